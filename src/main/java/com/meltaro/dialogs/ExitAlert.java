package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Constructing this builder shows the dialog immediately, and it cannot be dismissed without
 * choosing.
 */
public class ExitAlert extends AlertDialog.Builder{
	/**
	 * Exit application confirmation dialog
	 * @param ctx Context
	 */
	public ExitAlert(Context ctx) 			
	{
		super (ctx);
		setTitle ("Guru Nanak Wallpaper"); 
		setMessage ("Confirm to close application?");
		setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			
			public void onClick (DialogInterface dialog, int which)
			{
				// System.exit ends the whole process directly, skipping activity callbacks such as
				// onDestroy.
				System.exit(0);	// Exit the app		
			}
		});		
		setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			
			public void onClick (DialogInterface dialog, int which)
			{
				cancelClickListener();
			}
		});
		setCancelable(false);
		show();
	}
	/**
	 * Cancel button click listener
	 */
	public void cancelClickListener() 
	{
		
	}
	/**
	 * Ok button click listener
	 */
	public void okClickListener() 
	{
		
	}
	/**
	 * Ok button click listener with position of selected item
	 * @param selectedIndex Selected position
	 */
	public void okClickListener(int selectedIndex) 
	{
		
	}
}
