/*
 * Writes debug messages under the app's name as tag only while the debug constant is set. Errors
 * are always written, with their stack trace.
 */
package com.meltaro.utility;

import android.util.Log;

import com.meltaro.config.Constants;

/**
 * Debug log of the application
 */
public class L
{
	/**
	 * Log tag
	 */
	private static final String TAG = Constants.APP_NAME;
	
	/**
	 * Log a debug message while debugging is on
	 * @param message Message
	 */
	public static void debug(String message)
	{
		if(Constants.DEBUG)
		{
			Log.d(TAG, message);
		}
	}
	
	/**
	 * Log an error with its stack trace
	 * @param exception Exception
	 */
	public static void error(Exception exception)
	{
		Log.e(TAG, exception.toString(), exception);
	}
}
