// Stand-in for the host program's library: a click on the component fires the listener.
package com.sengent.jadvanced.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class ButtonMimicAdapter extends MouseAdapter {
	private final ActionListener _listener;

	public ButtonMimicAdapter(JComponent comp, ActionListener listener) {
		_listener = listener;
		comp.addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		_listener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
	}
}
