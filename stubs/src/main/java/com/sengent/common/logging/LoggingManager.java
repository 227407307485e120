// Stand-in for the host program's library: hands log lines on to java.util.logging.
package com.sengent.common.logging;

import java.util.logging.Logger;

public class LoggingManager {
	public static void severe(Class<?> source, String message) {
		Logger.getLogger(source.getName()).severe(message);
	}
}
