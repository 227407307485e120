/*
 * Drives the thumb clicker plugin the way its host would, through real Swing on the event thread,
 * and checks the rows, the menu, the game log and the saved bytes. Each action is queued with
 * invokeLater so that a modal dialog it opens does not block the test thread. answer then polls
 * for that dialog and closes it with a chosen option, and rows reads the result with
 * invokeAndWait, which runs only after the queued actions. The fields hold the open plugin and its
 * built views, and open replaces them, so a test can close and reopen within one run.
 */
package com.ralvavia.ext.thumbclicker;

import static javax.swing.JOptionPane.CANCEL_OPTION;
import static javax.swing.JOptionPane.NO_OPTION;
import static javax.swing.JOptionPane.OK_OPTION;
import static javax.swing.JOptionPane.YES_OPTION;
import static javax.swing.SwingUtilities.invokeAndWait;
import static javax.swing.SwingUtilities.invokeLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mindgene.d20.common.gamelog.GameLogEntryToken;
import com.ralvavia.plugin.api.ExtensionPlugin;
import com.ralvavia.plugin.api.ExtensionService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Each job through the plugin as the host joins it. The dialogs are real: the test answers the
 * showing JOptionPane.
 */
public class ThumbClickerTest {
	/**
	 * Game log lines as "category: first token". The list is kept across open calls within one
	 * test, so a reopened plugin adds to the same list.
	 */
	private final List<String> _log = new ArrayList<String>();
	private ExtensionPlugin _plugin;
	private JComponent _area;
	private List<JMenuItem> _menu;

	private void open(byte[] data) throws Exception {
		// Each call makes a new factory and so a fresh plugin. In open(_plugin.closeExtension())
		// the argument is evaluated first, so the old plugin is closed before this field is
		// replaced.
		_plugin = new CommandFactoryImpl().getPlugins().get(0);
		// Built on the event thread and awaited, so the fields are set before the test goes on.
		invokeAndWait(() -> {
			_plugin.openExtension(new ExtensionService() {
				@Override
				public void pack() {
				}

				@Override
				public void addToGameLog(String category, GameLogEntryToken[] tokens) {
					// Only the first token is kept; the expected entries such as "Count = 1" show
					// the whole text in that token.
					_log.add(category + ": " + tokens[0]);
				}
			}, data);
			_area = _plugin.buildExtensionContent();
			_menu = _plugin.buildExtensionContextMenu();
		});
	}

	/**
	 * Walks the tree depth first, each parent before its children, in component order. Each child
	 * is cast to Container, which holds for Swing components.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for(Component child : c.getComponents()) {
			if(type.isInstance(child))
				found.add(type.cast(child));
			found.addAll(find((Container)child, type));
		}
		return found;
	}

	/** The rows as "name=value", once the actions asked for have run. */
	private String rows() throws Exception {
		StringBuilder text = new StringBuilder();
		invokeAndWait(() -> {
			// Each child of the content area is one row, read top to bottom; with two rows the
			// result looks like "Count=0 A=0".
			for(int i = 0; i < _area.getComponentCount(); i++)
				text.append(label(i, 1).getText() + "=" + label(i, 0).getText() + " ");
		});
		return text.toString().trim();
	}

	/** Label 0 of a row shows its value, label 1 its name. */
	private JLabel label(int row, int i) {
		// The indexes follow find's depth-first order within the row.
		return find((Container)_area.getComponent(row), JLabel.class).get(i);
	}

	private JButton button(int row, String text) {
		for(JButton button : find((Container)_area.getComponent(row), JButton.class))
			if(text.equals(button.getText()))
				return button;
		// A missing button fails the test with its text as the message.
		throw new AssertionError(text);
	}

	private static void click(AbstractButton button) {
		// Queued rather than run here, because a modal dialog opened by the action would otherwise
		// block the very thread that must answer it.
		invokeLater(button::doClick);
	}

	private void clickLabel(int row, int i) {
		JLabel label = label(row, i);
		// A single-click MOUSE_CLICKED event, as a click listener on the label would receive it.
		invokeLater(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
	}

	/** Waits for the dialog, types text into a prompt (null for a message), answers, and gives what it showed. */
	private static String answer(String text, int option) throws Exception {
		String[] shown = new String[1];
		for(int i = 0; null == shown[0]; i++) {
			// Up to 500 tries of 20 ms, about ten seconds, before the test fails.
			assertTrue("no dialog", i < 500);
			Thread.sleep(20);
			invokeAndWait(() -> {
				for(Window w : Window.getWindows()) {
					if(w.isShowing() && w instanceof JDialog) {
						JOptionPane pane = find(w, JOptionPane.class).get(0);
						// For a message dialog this is its text. A prompt's message is the text
						// field itself, so its current text is returned instead, e.g. "0" when a
						// new count's value is edited.
						shown[0] = pane.getMessage().toString();
						if(null != text) {
							JTextField field = (JTextField)pane.getMessage();
							shown[0] = field.getText();
							field.setText(text);
						}
						// Setting the pane's value ends the modal wait of showConfirmDialog or
						// showMessageDialog and closes the dialog.
						pane.setValue(option);
					}
				}
			});
		}
		// The answered action goes on after its dialog closes.
		invokeAndWait(() -> {
		});
		return shown[0];
	}

	private void create(String name) throws Exception {
		click(_menu.get(0));
		// The name prompt opens empty.
		assertEquals("", answer(name, OK_OPTION));
	}

	@Test
	public void opensWithCountAndMenu() throws Exception {
		open(null);
		assertEquals(1, new CommandFactoryImpl().getPlugins().size());
		assertEquals("Thumb Clicker", _plugin.getPluginName());
		assertEquals("Count=0", rows());
		assertEquals("Create Clicker...", _menu.get(0).getText());
		assertEquals("Write updates to Game Log", _menu.get(1).getText());
		assertTrue(_menu.get(1).isSelected());
	}

	@Test
	public void plusAndMinusLog() throws Exception {
		open(null);
		click(button(0, "+"));
		click(button(0, "+"));
		click(button(0, "-"));
		assertEquals("Count=1", rows());
		assertEquals("[Game Events: Count = 1, Game Events: Count = 2, Game Events: Count = 1]", _log.toString());
	}

	@Test
	public void valueIsTypedAndAskedAgain() throws Exception {
		open(null);
		clickLabel(0, 0);
		assertEquals("0", answer("x1", OK_OPTION));
		assertEquals("Please enter a valid whole number as the value", answer(null, OK_OPTION));
		assertEquals("x1", answer(" 42 ", OK_OPTION));
		clickLabel(0, 0);
		assertEquals("42", answer("7", CANCEL_OPTION));
		assertEquals("Count=42", rows());
		assertEquals("[Game Events: Count = 42]", _log.toString());
	}

	@Test
	public void wheelUpAddsDownTakes() throws Exception {
		open(null);
		JLabel label = label(0, 0);
		for(int rotation : new int[] { -1, 2 })
			invokeLater(() -> label.dispatchEvent(new MouseWheelEvent(label, MouseEvent.MOUSE_WHEEL, 0, 0, 1, 1, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
		assertEquals("Count=-1", rows());
		assertEquals("[Game Events: Count = 1, Game Events: Count = -1]", _log.toString());
	}

	@Test
	public void nameIsRenamed() throws Exception {
		open(null);
		create("A");
		click(button(0, "+"));
		clickLabel(0, 1);
		assertEquals("Count", answer(" ", OK_OPTION));
		assertEquals("Please enter a name.", answer(null, OK_OPTION));
		assertEquals("Count", answer("Count", OK_OPTION));
		assertEquals("Count is already taken by another clicker, please try again.", answer(null, OK_OPTION));
		assertEquals("Count", answer("Hits", OK_OPTION));
		clickLabel(0, 1);
		answer("B", CANCEL_OPTION);
		click(button(0, "+"));
		assertEquals("Hits=2 A=0", rows());
		assertEquals("Game Events: Hits = 2", _log.get(1));
	}

	@Test
	public void resetSetsZero() throws Exception {
		open(null);
		click(button(0, "+"));
		click(button(0, "Reset"));
		assertEquals("Count=0", rows());
		assertEquals("Game Events: Count = 0", _log.get(1));
	}

	@Test
	public void deleteAsksFirst() throws Exception {
		open(null);
		create("A");
		click(button(0, "X"));
		assertEquals("Are you sure you wish to delete this clicker?", answer(null, NO_OPTION));
		assertEquals("Count=0 A=0", rows());
		click(button(0, "X"));
		answer(null, YES_OPTION);
		assertEquals("A=0", rows());
		open(_plugin.closeExtension());
		assertEquals("A=0", rows());
	}

	@Test
	public void createAddsAtTheBottom() throws Exception {
		open(null);
		create("A");
		create("B");
		click(_menu.get(0));
		answer("C", CANCEL_OPTION);
		assertEquals("Count=0 A=0 B=0", rows());
	}

	@Test
	public void logSwitch() throws Exception {
		open(null);
		click(_menu.get(1));
		click(button(0, "+"));
		assertEquals("Count=1", rows());
		assertTrue(_log.isEmpty());
		open(_plugin.closeExtension());
		assertFalse(_menu.get(1).isSelected());
		click(_menu.get(1));
		click(button(0, "+"));
		assertEquals("Count=2", rows());
		assertEquals("[Game Events: Count = 2]", _log.toString());
	}

	@Test
	public void closeAndOpenKeepsState() throws Exception {
		open(null);
		create("A");
		create("B");
		click(button(2, "+"));
		click(button(0, "-"));
		assertEquals("Count=-1 A=0 B=1", rows());
		byte[] data = _plugin.closeExtension();
		assertTrue(new String(data, "UTF-8").startsWith("<?xml"));
		open(data);
		assertEquals("Count=-1 A=0 B=1", rows());
		assertTrue(_menu.get(1).isSelected());
	}

	@Test
	public void stateRenameKeepsPlaceAndPeekStoresZero() {
		ThumbClickerState state = new ThumbClickerState();
		state.pokeValue("Count", 3);
		state.pokeValue("A", 5);
		state.rename("Count", "B");
		assertEquals("{B=3, A=5}", state.getValues().toString());
		assertEquals(Long.valueOf(0), state.peekValue("C"));
		assertEquals("{B=3, A=5, C=0}", state.getValues().toString());
	}
}
