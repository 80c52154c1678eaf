/*
 * Registers the device by starting a RegisterTask thread and polling the connected flag it sets,
 * every 100 ms for at most 100 tries, then maps the result string it leaves to a status code.
 */
package com.android.tmamcontrol.reg;

import android.content.Context;

import com.android.tmamcontrol.network.ApplicationVerifier;

public final class RegisterClient {
	Context context = null;
	boolean connected = false;
	String result = "NetWork";

	public final int register(Context context) {
		this.context = context;

		int netWorkMode = ApplicationVerifier.getNetworkStatus(context);
		// A network status of 200 skips the thread entirely and returns 204, the same code a
		// timeout gives.
		if (netWorkMode == 200) {
			return 204;
		}
		try {
			this.connected = false;
			new Thread(new RegisterTask(this)).start();
			int preCount = 0;
			// Poll for the worker thread's result, giving up after 100 attempts
			while (!this.connected && !this.connected) {
				if (preCount == 100) {
					this.result = "NetWork";
					break;
				}
				Thread.sleep(100L);
				preCount++;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// Tests run in order: e.g. "-203" fails the first two tests and returns 207, and any
		// unmatched string gives 203.
		if (this.result.length() == 67)
			return 0;
		if (this.result.compareTo("-201") == 0)
			return 206;
		if (this.result.compareTo("-203") == 0)
			return 207;
		if ((this.result.compareToIgnoreCase("-100") == 0) || (this.result.compareToIgnoreCase("-305") == 0)
				|| (this.result.compareToIgnoreCase("-306") == 0) || (this.result.compareToIgnoreCase("-103") == 0))
			return 214;
		if (this.result.compareToIgnoreCase("NetWork") == 0) {
			return 204;
		}
		return 203;
	}

	public final String getResult() {
		return this.result;
	}
}
