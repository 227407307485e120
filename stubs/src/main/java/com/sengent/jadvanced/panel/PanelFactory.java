// Stand-in for the host program's library: gives components the largest preferred size among them.
package com.sengent.jadvanced.panel;

import java.awt.Dimension;

import javax.swing.JComponent;

public class PanelFactory {
	public static void matchSize(JComponent[] comps) {
		Dimension max = new Dimension();
		for(JComponent c : comps) {
			Dimension d = c.getPreferredSize();
			max.setSize(Math.max(max.width, d.width), Math.max(max.height, d.height));
		}
		for(JComponent c : comps) {
			c.setPreferredSize(max);
			c.setMaximumSize(max);
		}
	}
}
