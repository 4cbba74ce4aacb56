package com.meltaro.config;

/**
 * APP_NAME also names the preferences file and the external storage folder.
 */
public class Constants
{	
	/**
	 * App name
	 */
	public static final String APP_NAME = "Guru Nanak Wallpaper";
	
	/**
	 * Debug status
	 */
	public static final boolean DEBUG = true;
	
	/**
	 * crash report email id
	 */
	public static final String CRASH_REPORT_EMAIL_ID = "crashreports@company.example";
	
	
}
