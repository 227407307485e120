// Stand-in for the host program: starts each plugin in a window and keeps its state in a file.
package com.ralvavia.plugin.api;

import com.mindgene.d20.common.gamelog.GameLogEntryToken;
import com.ralvavia.ext.thumbclicker.CommandFactoryImpl;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class ExtensionHost {
	/** The optional argument is the folder of the state files, the working folder by default. */
	public static void main(String[] args) throws IOException {
		for(ExtensionPlugin plugin : new CommandFactoryImpl().getPlugins()) {
			Path file = new File(args.length > 0 ? args[0] : ".", plugin.getPluginName() + ".xml").toPath();
			byte[] data = file.toFile().exists() ? Files.readAllBytes(file) : null;
			SwingUtilities.invokeLater(() -> start(plugin, file, data));
		}
	}

	private static void start(ExtensionPlugin plugin, Path file, byte[] data) {
		JFrame frame = new JFrame(plugin.getPluginName());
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
					Files.write(file, plugin.closeExtension());
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
