/*
 * Supplies the extension host with plugins: each call returns a new list holding one newly built
 * thumb-clicker extension plugin.
 */
package com.ralvavia.ext.thumbclicker;

import com.ralvavia.plugin.api.ExtensionPlugin;
import com.mindgene.common.plugin.Factory;

import java.util.ArrayList;
import java.util.List;

public class CommandFactoryImpl implements Factory<ExtensionPlugin> {

	@Override
	public List<ExtensionPlugin> getPlugins() {
		List<ExtensionPlugin> plugins = new ArrayList<ExtensionPlugin>();

		plugins.add(new ExtensionPlugin_ThumbClicker());

		return plugins;
	}

}
