/*
 * Wraps android.util.Log, adding the caller's file, line and method to each message and dropping
 * any call whose level is below the shared logLevel. logLevel starts at 2 (Log.VERBOSE), so every
 * level prints until NoLog or switchLogONOFF(false) raises it to 999. The one-argument overloads
 * log under TAG, and the others use the caller's tag.
 */
package com.dalvilia.tmas.common;

import android.util.Log;

public final class TMASLogMsg
{
    private final static String TAG = "SecLog";
    /**
     * Log constants are VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6, and a call prints only when
     * its level is at least logLevel. For example, logLevel 4 drops d (3) but prints w (5).
     */
    private static int logLevel = 2;
	
	public static void NoLog()
	{
		// 999 is above every Log level, so all calls return early.
		logLevel = 999;
	}

    private static String formatLogMessage(String message, StackTraceElement[] stackTrace)
    {
        // The Throwable is created inside the public log method, so element 0 is that method and
        // element 1 is its caller. The output looks like "[Foo.java:42][bar()]" followed by a
        // newline and " #[message]#".
        return "[" + stackTrace[1].getFileName() + ":" + stackTrace[1].getLineNumber() + "][" + stackTrace[1].getMethodName() + "()]\n #[" + message + "]#";
    }

    public static void d(String message)
    {
    	// The level is checked before the Throwable is built, so suppressed calls skip the cost of
    	// capturing the stack.
    	if(Log.DEBUG < logLevel)
        {
    		return;
    	}

        Log.d(TAG, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void d(String tag, String message)
    {
    	if(Log.DEBUG < logLevel)
        {
    		return;
    	}
    	
        Log.d(tag, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void d(String tag, String message, Throwable tr)
    {
    	if(Log.DEBUG < logLevel)
        {
    		return;
    	}
    	
        Log.d(tag, formatLogMessage(message, new Throwable().getStackTrace()), tr);
    }
    
    public static void e(String message)
    {
    	if(Log.ERROR < logLevel)
        {
    		return;
    	}
    	
        Log.e(TAG, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void e(String tag, String message)
    {
    	if(Log.ERROR < logLevel)
        {
    		return;
    	}
    	
        Log.e(tag, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void e(String tag, String message, Throwable tr)
    {
    	if(Log.ERROR < logLevel)
        {
    		return;
    	}
    	
        Log.e(tag, formatLogMessage(message, new Throwable().getStackTrace()), tr);
    }
    
    public static void i(String message)
    {
    	if(Log.INFO < logLevel)
        {
    		return;
    	}
    	
        Log.i(TAG, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void i(String tag, String message)
    {
    	if(Log.INFO < logLevel)
        {
    		return;
    	}
    	
        Log.i(tag, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void i(String tag, String message, Throwable tr)
    {
    	if(Log.INFO < logLevel)
        {
    		return;
    	}
    	
        Log.i(tag, formatLogMessage(message, new Throwable().getStackTrace()), tr);
    }
    
	public static void switchLogONOFF(boolean logOnOff)
	{
		if(logOnOff)
		{
			// VERBOSE is the lowest level, so every log call prints.
			TMASLogMsg.logLevel = Log.VERBOSE;
		}
		else
		{
			TMASLogMsg.logLevel = 999;
		}
	}
    
    public static void v(String message)
    {
    	if(Log.VERBOSE < logLevel)
        {
    		return;
    	}
    	
        Log.v(TAG, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void v(String tag, String message)
    {
    	if(Log.VERBOSE < logLevel)
        {
    		return;
    	}
    	
        Log.v(tag, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void v(String tag, String message, Throwable tr)
    {
    	if(Log.VERBOSE < logLevel)
        {
    		return;
    	}
    	
        Log.v(tag, formatLogMessage(message, new Throwable().getStackTrace()), tr);
    }
    
    public static void w(String message)
    {
    	if(Log.WARN < logLevel)
        {
    		return;
    	}
    	
        Log.w(TAG, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void w(String tag, String message)
    {
    	if(Log.WARN < logLevel)
        {
    		return;
    	}
    	
        Log.w(tag, formatLogMessage(message, new Throwable().getStackTrace()));
    }
    
    public static void w(String tag, String message, Throwable tr)
    {
    	if(Log.WARN < logLevel)
        {
    		return;
    	}
    	
        Log.w(tag, formatLogMessage(message, new Throwable().getStackTrace()), tr);
    }
}
