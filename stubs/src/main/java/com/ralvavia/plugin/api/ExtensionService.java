// Stand-in for the host program's API: what the host does for a plugin.
package com.ralvavia.plugin.api;

import com.mindgene.d20.common.gamelog.GameLogEntryToken;

public interface ExtensionService {
	/** Lays out the host's window again. */
	void pack();

	void addToGameLog(String category, GameLogEntryToken[] tokens);
}
