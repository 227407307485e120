/*
 * Provides a panel of named counters that users change with buttons, the mouse wheel or a typed
 * value, and can also rename, reset and delete, all backed by one ThumbClickerState.
 * buildExtensionContent creates one Row per key in the state's map, and the context menu adds
 * counters and toggles game-log output. A Row keeps no count of its own: it reads and writes the
 * state through the outer _state field, using its name label's text as the key. closeExtension
 * turns the state into XML bytes and loadState replaces it from such bytes.
 */
package com.ralvavia.ext.thumbclicker;

import com.ralvavia.plugin.api.ExtensionPlugin_Abstract;
import com.mindgene.d20.LAF;
import com.mindgene.d20.common.D20LF;
import com.mindgene.d20.common.gamelog.GameLogEntryToken;
import com.mindgene.d20.common.gamelog.GameLogTokenFactory;
import com.sengent.common.control.exception.UserCancelledException;
import com.sengent.jadvanced.event.ButtonMimicAdapter;
import com.sengent.jadvanced.panel.PanelFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

public class ExtensionPlugin_ThumbClicker extends ExtensionPlugin_Abstract {

	/**
	 * loadState replaces this wholesale; rows look it up on every use rather than holding a
	 * reference, so they follow the replacement.
	 */
	private ThumbClickerState _state;



	public ExtensionPlugin_ThumbClicker() {
		_state = new ThumbClickerState();
	}

	@Override
	public String getPluginName() {
		return "Thumb Clicker";
	}

	/**
	 * The row's key is its name label's text, so the label and the map entry must be renamed
	 * together to stay in step.
	 */
	private class Row extends JComponent {
		private final JLabel _labelCount, _labelName;

		Row(String key) {
			_labelCount = LAF.Label.common("###");
			_labelCount.setFont(D20LF.F.common(26f));
			_labelCount.setCursor(new Cursor(Cursor.HAND_CURSOR));
			new ButtonMimicAdapter(_labelCount, new ActionListener() {
				// Asks for a new count prefilled with text; input that will not parse shows an
				// error and prompts again with the bad entry, while cancelling leaves the value
				// unchanged.
				private void prompt(String text) {
					try {
						String input = D20LF.Dlg.showPromptForText(_labelCount, "New Value", text, 5).trim();
						
						try {
							pokeValue(Long.parseLong(input));
							updateValue(true);
						} catch (NumberFormatException nfe) {
							D20LF.Dlg.showError(_labelCount, "Please enter a valid whole number as the value");
							prompt(input);
						}
					} catch (UserCancelledException uce) {

					}
				}
				@Override
				public void actionPerformed(ActionEvent e) {
					prompt(_state.peekValue(_labelName.getText()).toString());
				}
			});

			_labelCount.addMouseWheelListener(new MouseWheelListener() {

				@Override
				public void mouseWheelMoved(MouseWheelEvent e) {
					// Rotation is negative when the wheel turns up, so one notch up from 5 gives 5
					// - (-1) = 6, and one notch down gives 4.
					pokeValue(peekValue() - e.getWheelRotation());
					updateValue(true);
				}			
			});

			_labelName = LAF.Label.left(key);
			_labelName.setFont(D20LF.F.common(16f));
			D20LF.F.goBold(_labelName);
			_labelName.setCursor(new Cursor(Cursor.HAND_CURSOR));
			new ButtonMimicAdapter(_labelName, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						// Cancelling the name prompt leaves both the map and the label untouched.
						String oldName = peekKey();

						String name = chooseValidName(Row.this, oldName);

						_state.rename(oldName, name);

						_labelName.setText(name);
					} catch (UserCancelledException ignore) {

					} 
				}
			});


			// The size passed here is measured from the "###" placeholder, because updateValue
			// sets the real count only afterwards.
			JComponent areaCount = new LAF.Area.MinSizeArea(_labelCount, _labelCount.getPreferredSize());
			areaCount.add(_labelCount);

			// Shows the starting count without writing a log entry.
			updateValue(false);

			JButton buttonPlus = LAF.Button.common(new DeltaAction("+", 1));
			JButton buttonMinus = LAF.Button.common(new DeltaAction("-", -1));
			PanelFactory.matchSize(new JComponent[] { buttonPlus, buttonMinus });
			JComponent areaFlow = Box.createHorizontalBox();
			areaFlow.add(Box.createHorizontalStrut(2));
			areaFlow.add(buttonMinus);
			areaFlow.add(areaCount);
			areaFlow.add(buttonPlus);
			areaFlow.add(Box.createHorizontalStrut(4));

			JComponent areaRight = Box.createHorizontalBox();
			class ResetAction extends AbstractAction {
				
				ResetAction() {
					super("Reset");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// Sets the counter to zero and logs the change when logging is on.
					_state.pokeValue(peekKey(), 0);
					updateValue(true);
				}
			}
			areaRight.add(LAF.Button.commonSmall(new ResetAction()));
			areaRight.add(Box.createHorizontalStrut(2));

			class DeleteAction extends AbstractAction {
				@Override
				public void actionPerformed(ActionEvent e) {
					// After confirmation the key leaves the state map, the row leaves the panel,
					// and the host is repacked.
					if(D20LF.Dlg.showConfirmation(Row.this, "Are you sure you wish to delete this clicker?")) {
						_state.getValues().remove(peekKey());

						_area.remove(Row.this);

						svc().pack();
					}
				}
			}
			areaRight.add(LAF.Button.miniX(new DeleteAction()));


			// Minus, count and plus sit on the left, the name takes the centre, and reset and
			// delete sit on the right.
			setLayout(new BorderLayout());
			add(areaFlow, BorderLayout.WEST);
			add(_labelName);
			add(areaRight, BorderLayout.EAST);
		}

		/**
		 * Every lookup in this row goes through this label text.
		 */
		private String peekKey() {
			return _labelName.getText();
		}

		private long peekValue() {
			return _state.peekValue(peekKey());
		}

		private void pokeValue(long value) {
			_state.pokeValue(_labelName.getText(), value);
		}

		private class DeltaAction extends AbstractAction {
			private final int _delta;

			DeltaAction(String name, int delta) {
				super(name);
				_delta = delta;
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Adds the delta to the current value, so 3 with "-" becomes 2, then refreshes the
				// label.
				_state.pokeValue(peekKey(), peekValue() + _delta);
				updateValue(true);
			}
		}
		/**
		 * Refreshes the label from the state; when log is true and logging is enabled it also
		 * appends text such as "Count = 6" to the "Game Events" log.
		 */
		private void updateValue(boolean log) {
			String value = Long.toString(peekValue());
			_labelCount.setText(value);
			if(log && _state.isWriteToLog()) {
				svc().addToGameLog("Game Events",
						new GameLogEntryToken[] { GameLogTokenFactory.buildText(peekKey() + " = " + value) });
			}
		}
	}

	/**
	 * Loops until the trimmed name is non-empty and not already a key in the state. A taken name
	 * becomes the next prompt's suggestion, while an empty one keeps the earlier suggestion.
	 * Cancelling throws UserCancelledException to the caller.
	 */
	private String chooseValidName(JComponent anchor, String suggestion) throws UserCancelledException {
		String input;
		while(true) {
			input = D20LF.Dlg.showPromptForText(anchor, "Name Clicker", suggestion, 12).trim();
			if(input.isEmpty()) {
				D20LF.Dlg.showInfo(anchor, "Please enter a name.");
			} else if(_state.getValues().containsKey(input)) {
				D20LF.Dlg.showInfo(anchor, input + " is already taken by another clicker, please try again.");
				suggestion = input;
			} else {
				break;
			}
		}

		return input;
	}

	/**
	 * buildExtensionContent sets this vertical box of Rows; the add and delete actions then add
	 * rows to it and remove rows from it.
	 */
	private JComponent _area;

	@Override
	public JComponent buildExtensionContent() {
		_area = Box.createVerticalBox();
		// Rows follow the state map's insertion order.
		for(String key : _state.getValues().keySet()) {
			_area.add(new Row(key));
		}
		
		return _area;
	}

	@Override
	public List<JMenuItem> buildExtensionContextMenu() {
		List<JMenuItem> menu = new ArrayList<JMenuItem>();

		class AddAction extends AbstractAction {
			AddAction() {
				super("Create Clicker...");
			}
			@Override
			public void actionPerformed(ActionEvent ae) {
				try {
					String name = chooseValidName(_area, "");
					// The new counter starts at zero and its row is added at the bottom of the
					// panel.
					_state.pokeValue(name, 0);
					
					_area.add(new Row(name));
					svc().pack();
				} catch (UserCancelledException uce) {

				} 
			}
		}
		menu.add(D20LF.Mn.menuItem(new AddAction()));

		class MasterLogToggleAction extends AbstractAction {
			MasterLogToggleAction() {
				super("Write updates to Game Log");
			}
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Flips the shared flag; the check mark below shows the flag as it was when the
				// menu was built.
				_state.setWriteToLog(!_state.isWriteToLog());
			}
		}
		JCheckBoxMenuItem checkToggle = D20LF.Mn.menuCheckBoxItem(new MasterLogToggleAction());
		if(_state.isWriteToLog())
			checkToggle.setSelected(true);
		menu.add(checkToggle);

		return menu;
	}

	@Override
	public byte[] closeExtension() {
		// These bytes are the saved state, which loadState decodes back into a ThumbClickerState.
		return encodeXML(_state);
	}

	@Override
	protected void loadState(byte[] data) {
		// Rows that are already built keep working, because they read _state on each use.
		_state = (ThumbClickerState)decodeXML(data, _state);
	}
}
