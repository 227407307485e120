// Stand-in for the host program's API: what the host calls on an extension plugin.
package com.ralvavia.plugin.api;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public interface ExtensionPlugin {
	String getPluginName();

	/** Opens the plugin with the bytes its last closeExtension gave, or null the first time. */
	void openExtension(ExtensionService svc, byte[] data);

	JComponent buildExtensionContent();

	List<JMenuItem> buildExtensionContextMenu();

	byte[] closeExtension();
}
