// Stand-in for the host program's look and feel: fonts, modal JOptionPane dialogs and menu items.
package com.mindgene.d20.common;

import com.sengent.common.control.exception.UserCancelledException;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class D20LF {
	public static class F {
		public static Font common(float size) {
			return new Font(Font.DIALOG, Font.PLAIN, 1).deriveFont(size);
		}

		public static void goBold(JComponent comp) {
			comp.setFont(comp.getFont().deriveFont(Font.BOLD));
		}
	}

	public static class Dlg {
		/** Returns the typed text; Cancel throws UserCancelledException. */
		public static String showPromptForText(Component anchor, String title, String text, int columns)
				throws UserCancelledException {
			JTextField field = new JTextField(text, columns);
			if(JOptionPane.showConfirmDialog(anchor, field, title, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				throw new UserCancelledException();
			return field.getText();
		}

		public static void showError(Component anchor, String message) {
			JOptionPane.showMessageDialog(anchor, message, "Error", JOptionPane.ERROR_MESSAGE);
		}

		public static void showInfo(Component anchor, String message) {
			JOptionPane.showMessageDialog(anchor, message, "Info", JOptionPane.INFORMATION_MESSAGE);
		}

		/** True on Yes. */
		public static boolean showConfirmation(Component anchor, String message) {
			return JOptionPane.showConfirmDialog(anchor, message, "Confirm",
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		}
	}

	public static class Mn {
		public static JMenuItem menuItem(Action action) {
			return new JMenuItem(action);
		}

		public static JCheckBoxMenuItem menuCheckBoxItem(Action action) {
			return new JCheckBoxMenuItem(action);
		}
	}
}
