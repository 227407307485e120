// Stand-in for the host program's API: the base of extension plugins.
package com.ralvavia.plugin.api;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public abstract class ExtensionPlugin_Abstract implements ExtensionPlugin {
	private ExtensionService _svc;

	@Override
	public void openExtension(ExtensionService svc, byte[] data) {
		_svc = svc;
		loadState(data);
	}

	protected ExtensionService svc() {
		return _svc;
	}

	protected abstract void loadState(byte[] data);

	protected byte[] encodeXML(Object obj) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLEncoder encoder = new XMLEncoder(out);
		encoder.writeObject(obj);
		encoder.close();
		return out.toByteArray();
	}

	/** Hands back fallback when there are no bytes. */
	protected Object decodeXML(byte[] data, Object fallback) {
		if(null == data || data.length == 0)
			return fallback;
		return new XMLDecoder(new ByteArrayInputStream(data)).readObject();
	}
}
