// Stand-in for the host program: starts each plugin in a window and keeps its state in a file.
package com.ralvavia.plugin.api;

import com.mindgene.d20.common.gamelog.GameLogEntryToken;
import com.ralvavia.ext.thumbclicker.CommandFactoryImpl;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class ExtensionHost {
	/** The optional argument is the folder of the state files; the working folder by default. */
	public static void main(String[] args) {
		final File dir = new File(args.length > 0 ? args[0] : ".");
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				for(ExtensionPlugin plugin : new CommandFactoryImpl().getPlugins())
					start(plugin, new File(dir, plugin.getPluginName() + ".xml"));
			}
		});
	}

	private static void start(final ExtensionPlugin plugin, final File file) {
		final JFrame frame = new JFrame(plugin.getPluginName());
		byte[] data = null;
		try {
			if(file.exists())
				data = Files.readAllBytes(file.toPath());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		plugin.openExtension(new ExtensionService() {
			@Override
			public void pack() {
				frame.pack();
			}

			@Override
			public void addToGameLog(String category, GameLogEntryToken[] tokens) {
				StringBuilder line = new StringBuilder(category + ":");
				for(GameLogEntryToken token : tokens)
					line.append(' ').append(token);
				System.out.println(line);
			}
		}, data);
		frame.add(plugin.buildExtensionContent());
		JMenu menu = new JMenu("Menu");
		for(JMenuItem item : plugin.buildExtensionContextMenu())
			menu.add(item);
		frame.setJMenuBar(new JMenuBar());
		frame.getJMenuBar().add(menu);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					Files.write(file.toPath(), plugin.closeExtension());
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
