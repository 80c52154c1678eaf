/*
 * Sends the given message to Timber at debug level.
 */
package com.talnoria.api.mobile;

import timber.log.Timber;

public class Debug {

	public static void log(String msg) {
		Timber.d(msg);
	}
	
}
