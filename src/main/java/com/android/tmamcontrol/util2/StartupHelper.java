/*
 * Provides an init hook whose body does nothing.
 */
package com.android.tmamcontrol.util2;

import android.content.Context;

import java.util.ArrayList;

public final class StartupHelper {
	static {
		new ArrayList<>();
	}

	public static void init(Context context) {
	}

}
