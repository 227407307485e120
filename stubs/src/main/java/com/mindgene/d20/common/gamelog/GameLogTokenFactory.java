// Stand-in for the host program's API: builds game log tokens.
package com.mindgene.d20.common.gamelog;

public class GameLogTokenFactory {
	public static GameLogEntryToken buildText(String text) {
		return new GameLogEntryToken(text);
	}
}
