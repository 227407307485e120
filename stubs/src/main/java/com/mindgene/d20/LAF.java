// Stand-in for the host program's look and feel: plain Swing labels, buttons and areas.
package com.mindgene.d20;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class LAF {
	public static class Label {
		public static JLabel common(String text) {
			return new JLabel(text, SwingConstants.CENTER);
		}

		public static JLabel left(String text) {
			return new JLabel(text, SwingConstants.LEFT);
		}
	}

	public static class Button {
		public static JButton common(Action action) {
			return new JButton(action);
		}

		public static JButton commonSmall(Action action) {
			return new JButton(action);
		}

		/** The small delete button; its action has no name, so it shows an X. */
		public static JButton miniX(Action action) {
			JButton button = commonSmall(action);
			button.setText("X");
			return button;
		}
	}

	public static class Area {
		/** Holds the component and never asks for less than the given size. */
		public static class MinSizeArea extends JComponent {
			private final Dimension _min;

			public MinSizeArea(JComponent comp, Dimension min) {
				_min = min;
				setLayout(new BorderLayout());
				add(comp);
			}

			@Override
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				return new Dimension(Math.max(d.width, _min.width), Math.max(d.height, _min.height));
			}

			@Override
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		}
	}
}
