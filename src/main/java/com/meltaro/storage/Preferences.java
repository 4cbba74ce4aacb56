package com.meltaro.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

import com.meltaro.config.Constants;

/**
 * Every constructor opens the same private file, "Guru Nanak Wallpaper_PREFS_PRIVATE". Values are
 * therefore shared whichever constructor is used.
 */
public class Preferences 
{	
    private Activity activity = null;
    private Context context = null;
	private SharedPreferences prefsPrivate; 
	
	/**
	* Constants
	*/	
	public static final String PREFS_PRIVATE = Constants.APP_NAME+"_PREFS_PRIVATE"; // private mode
	
	/**
	 * Constructor
	 */
	public Preferences(Activity activity)
	{
		this.activity = activity;
		prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);		
	}
	
	/**
	 * Constructor
	 */
	public Preferences(Context context)
	{
		this.context = context;
		prefsPrivate = this.context.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);		
	}
	
	/**
	 * Constructor
	 */
	public Preferences(PreferenceActivity activity)
	{
		this.activity = activity;
		prefsPrivate = this.activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);	
	}
	
	/**
	 * Get stored value
	 * @param key Key of preference
	 * @param defValue Default value
	 * @return Stored value, or defValue if none
	 */
	public String getValue(String key,String defValue)
	{
		// Only strings are kept here. getString throws ClassCastException if the key holds another
		// type.
		return prefsPrivate.getString(key,defValue);
	}
	
	/**
	 * Put values to preference
	 * @param key Key of preference
	 * @param value Value to store
	 */
	public void putValue(String key,String value)
	{
		SharedPreferences.Editor editor = prefsPrivate.edit(); // initiate an editor
		
		editor.putString(key,value); // place your values
		// commit writes to disk before returning, so it blocks the calling thread.
		editor.commit(); // the changes are applied
	}
}
