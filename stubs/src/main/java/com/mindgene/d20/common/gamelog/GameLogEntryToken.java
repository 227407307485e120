// Stand-in for the host program's API: one piece of a game log entry's text.
package com.mindgene.d20.common.gamelog;

public class GameLogEntryToken {
	private final String _text;

	GameLogEntryToken(String text) {
		_text = text;
	}

	@Override
	public String toString() {
		return _text;
	}
}
