/*
 * Holds the named counters and the game-log switch that the clicker panel shares. Counters live in
 * an insertion-ordered map; a new state starts with a single "Count" counter at zero and logging
 * on.
 */
package com.ralvavia.ext.thumbclicker;

import com.sengent.common.logging.LoggingManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores state for ensuing Thumb Clickers
 *
 */
public class ThumbClickerState {
	private Map<String, Long> _values;

	private boolean _writeToLog;

	public ThumbClickerState() {
		_values = new LinkedHashMap<String, Long>();
		_values.put("Count", Long.valueOf(0));

		_writeToLog = true;
	}

	void pokeValue(String key, long val) {
		_values.put(key, Long.valueOf(val));
	}

	/**
	 * A missing key is logged as severe, stored as zero and returned as zero, so this never
	 * returns null.
	 */
	Long peekValue(String key) {
		Long val = _values.get(key);

		if(null == val) {
			LoggingManager.severe(ThumbClickerState.class, "No value found for key: " + key);
			val = Long.valueOf(0);
			_values.put(key, val);
		}

		return val;
	}

	public Map<String, Long> getValues() {
		return _values;
	}

	public void setValues(Map<String, Long> values) {
		_values = values;
	}

	/**
	 * Rebuilds the map entry by entry so the renamed counter keeps its position; an absent oldKey
	 * leaves the contents unchanged.
	 */
	public void rename(String oldKey, String newKey) {
		Map<String, Long> values = new LinkedHashMap<String, Long>();

		for(Map.Entry<String, Long> entry : _values.entrySet()) {
			String key = entry.getKey();
			if(key.equals(oldKey))
				key = newKey;
			values.put(key, entry.getValue());
		}

		_values = values;
	}

	public boolean isWriteToLog() {
		return _writeToLog;
	}

	public void setWriteToLog(boolean writeToLog) {
		_writeToLog = writeToLog;
	}
}
