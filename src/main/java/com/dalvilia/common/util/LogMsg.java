/*
 * Static Android logging helpers that prefix each message with the caller's file, line and method,
 * and drop messages below a shared minimum level. Every v, d, i, w and e overload compares its
 * fixed level with the static logLevel, builds the text through buildMessage from a fresh stack
 * trace, and forwards it to android.util.Log. The one-argument overloads use the tag TMCM. NoLog
 * and switchLogONOFF change logLevel for every later call in the process.
 */
package com.dalvilia.common.util;

import android.util.Log;

public final class LogMsg
{
	// define log level
	private static int logLevel = Log.VERBOSE;

	private static String buildMessage(String pMessage, StackTraceElement[] pStackTraceElements)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[" + pStackTraceElements[1].getFileName() + ":" + pStackTraceElements[1].getLineNumber() +
				"][" + pStackTraceElements[1].getMethodName() + "()]");
		buffer.append("\n").append(" #[" + pMessage + "]#");

		return buffer.toString();
	}

	public static void v(String logMsg)
	{
		// logLevel is only ever VERBOSE or 999, so each gate passes all levels or drops them all
		// together.
		if (Log.VERBOSE < logLevel)
	    {
	        return;
	    }

		Log.v("TMCM", buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void v(String logTag, String logMsg)
	{
		if (Log.VERBOSE < logLevel)
	    {
	        return;
	    }

		Log.v(logTag, buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void v(String logTag, String logMsg, Throwable throwable)
	{
		if (Log.VERBOSE < logLevel)
	    {
	        return;
	    }

		// Passing the throwable lets Log append its stack trace after the built message.
		Log.v(logTag, buildMessage(logMsg, new Throwable().getStackTrace()), throwable);
	}

	public static void d(String logMsg)
	{
		if (Log.DEBUG < logLevel)
	    {
	        return;
	    }

		Log.d("TMCM", buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void d(String logTag, String logMsg)
	{
		if (Log.DEBUG < logLevel)
	    {
	        return;
	    }

		Log.d(logTag, buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void d(String logTag, String logMsg, Throwable throwable)
	{
		if (Log.DEBUG < logLevel)
	    {
	        return;
	    }

		Log.d(logTag, buildMessage(logMsg, new Throwable().getStackTrace()), throwable);
	}

	public static void i(String logMsg)
	{
		if (Log.INFO < logLevel)
	    {
	        return;
	    }

		Log.i("TMCM", buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void i(String logTag, String logMsg)
	{
		if (Log.INFO < logLevel)
	    {
	        return;
	    }

		Log.i(logTag, buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void i(String logTag, String logMsg, Throwable throwable)
	{
		if (Log.INFO < logLevel)
	    {
	        return;
	    }

		Log.i(logTag, buildMessage(logMsg, new Throwable().getStackTrace()), throwable);
	}

	public static void w(String logMsg)
	{
		if (Log.WARN < logLevel)
	    {
	        return;
	    }

		Log.w("TMCM", buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void w(String logTag, String logMsg)
	{
		if (Log.WARN < logLevel)
	    {
	        return;
	    }

		Log.w(logTag, buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void w(String logTag, String logMsg, Throwable throwable)
	{
		if (Log.WARN < logLevel)
	    {
	        return;
	    }

		Log.w(logTag, buildMessage(logMsg, new Throwable().getStackTrace()), throwable);
	}

	public static void e(String logMsg)
	{
		if (Log.ERROR < logLevel)
	    {
	        return;
	    }

		Log.e("TMCM", buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void e(String logTag, String logMsg)
	{
		if (Log.ERROR < logLevel)
	    {
	        return;
	    }

		Log.e(logTag, buildMessage(logMsg, new Throwable().getStackTrace()));
	}

	public static void e(String logTag, String logMsg, Throwable throwable)
	{
		if (Log.ERROR < logLevel)
	    {
	        return;
	    }

		Log.e(logTag, buildMessage(logMsg, new Throwable().getStackTrace()), throwable);
	}
	

	/***************************************************************************
	 * Control Log
	 ***************************************************************************/
	
	/**
	 * Stops all logging.
	 */
	public static void NoLog()
	{
		// 999 is above ERROR, the highest level any wrapper checks, so every wrapper returns
		// early.
		logLevel = 999;
	}

	/**
	 * log on-off
	 * @param enable
	 */
	public static void switchLogONOFF(boolean enable)
	{
		// true restores the default VERBOSE, letting every level through; false works the same as
		// NoLog.
		logLevel = (true == enable) ? Log.VERBOSE : 999;
	}
}
