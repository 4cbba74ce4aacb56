/*
 * Opens the favorites database when the activity is created, keeps that one connection for the
 * activity's whole life and closes it when the activity is destroyed. The back key raises an exit
 * confirmation instead of finishing the activity.
 */
package com.meltaro;

import android.app.Activity;
import android.os.Bundle;

import com.meltaro.dialogs.ExitAlert;
import com.meltaro.storage.DBConnection;
import com.meltaro.utility.L;

/**
 * Start of the application: prepares the favorites database and confirms before closing
 */
public class AppActivity extends Activity
{
	/**
	 * Connection to the favorites database
	 */
	private DBConnection dbConnection;
	
	/**
	 * Creates the favorites database, or finds the existing one, and opens it
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The connection is set before the try, so onDestroy can always close this same instance.
		// A failure below is only logged, and the activity still starts.
		dbConnection = new DBConnection(this);
		try
		{
			dbConnection.createDataBase();
			dbConnection.open();
		}
		catch(Exception exception)
		{
			L.error(exception);
		}
	}
	
	/**
	 * Back key asks before closing the application
	 */
	@Override
	public void onBackPressed()
	{
		new ExitAlert(this);
	}
	
	/**
	 * Closes the favorites database
	 */
	@Override
	protected void onDestroy()
	{
		dbConnection.close();
		super.onDestroy();
	}
}
