package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builder for application alert dialogs
 * 
 */
public class AppAlert extends AlertDialog.Builder
{
	/**	
	 * Constants
	 */
	public static final String APP_NAME = "Guru Nanak Wallpaper"; // set application name
	
	/**
	 * Only this exact inputType value adds a numeric input box; any other string shows a plain
	 * message dialog with an OK button.
	 */
	public static final String TYPE_INPUT_NUMBER = "Numeric";
	
	/**
	 * EditText View if dialog need to show input box
	 */
	EditText input=null;
	
	/**
	 * Alert dialog box to show alert
	 * @param context Context
	 * @param message Message
	 */
	public AppAlert(Context context,String message)
	{
		// Every constructor ends with show(), so constructing an AppAlert displays it at once.
		// Override the listener methods in a subclass to react to clicks.
		super(context);
		
		setTitle(APP_NAME); // set dialog title	
		
		setMessage(message); // set message
		setPositiveButton("OK", new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				okClickListener();				
			}
		});		
		// The back key cannot dismiss this dialog, so it closes only through OK, which calls
		// okClickListener().
		setCancelable(false); // set alert dismiss status
		show(); // show alert
	}
	/**
	 * Alert dialog box to show alert with input type
	 * @param context Context
	 * @param message Message
	 * @param inputType Input type
	 */
	public AppAlert(Context context,String message,String inputType)
	{
		super(context);
		
		setTitle(APP_NAME); // set dialog title	
		
		setMessage(message); // set message
		
		// inputType must not be null, because equals is called on it.
		if(inputType.equals(TYPE_INPUT_NUMBER))
		{
			input = new EditText(context); 
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			// The filter stops typing after five characters, so the largest value is 99999.
			setEditTextMaxLength(input,5); // maximum length of edittext set to 5
						
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			LinearLayout ll = new LinearLayout(context);
	        ll.setPadding(20, 0, 20, 0); // 20 = padding in pixels
	        
			input.setLayoutParams(lp);
			ll.addView(input);
		    			
		    setView(ll);
		}
		
		setPositiveButton("OK", new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// input is set only for the numeric type. Other types get the no-argument
				// callback, and the numeric text may be empty.
				if(input != null)
				{
					String inputValue = input.getText().toString();
					okClickListener(inputValue);
				}
				else
				{
					okClickListener();
				}
			}
		});		
		// The back key dismisses this dialog without calling any listener.
		setCancelable(true);// set alert dismiss status
		show(); // show alert		
	}
	
	/**
	 * Modified Alert box
	 * @param context Context
	 * @param title Title
	 * @param message Message
	 * @param isAlertDialog Is alert dialog
	 */
	public AppAlert(Context context,String title,String message,boolean isAlertDialog)	
	{
		super(context);
		
		// The title follows the app name, e.g. "Guru Nanak Wallpaper : Delete".
		setTitle(APP_NAME+" : "+title); // set dialog title	
		setMessage(message); // set message
		
		setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				okClickListener();				
			}
		});
		setNegativeButton("No", new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				cancelClickListener();				
			}
		});
		setCancelable(false);
		show(); // show dialog
	}
	
	/**
	 * This is a Yes/No confirmation titled with the app name only. Because it is not cancelable,
	 * one of the two callbacks always runs.
	 */
	public AppAlert(Context context,String message,boolean yesNo)
	{
		super(context);
		
		setTitle(APP_NAME); // set dialog title	
		
		setMessage(message); // set message
		setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				okClickListener();				
			}
		});
		setNegativeButton("No", new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				cancelClickListener();				
			}
		});
		setCancelable(false);
		show(); // show alert
	}
	
	/**
	 * Alert to show actions
	 * @param context Context
	 * @param title Title
	 * @param items Action items
	 */
	public AppAlert(Context context,String title,String[] items)
	{
		super(context);
		
		setTitle(title);
		
		// which is the zero-based index into items.
		setItems(items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				okClickListener(which);
			}
		});
		
		// Unlike the numeric-input dialog, dismissing this list reports through
		// cancelClickListener().
		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				cancelClickListener();
			}
		});
		
		setCancelable( true );		
		show(); // show alert
	}
	
	/**
	 * Set maximum length for edit text box
	 * @param field  EditText view
	 * @param limit String limit
	 */
	public void setEditTextMaxLength(EditText field,int limit)
	{
		// This replaces any filters already on the field.
		field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(limit)});
	}
	
	/**
	 * Can be overridden when required cancel button pressed event
	 */
	public void cancelClickListener()
	{
		
	}
	
	/**
	 * Can be overridden when ok button pressed event required
	 */
	public void okClickListener()
	{
		
	}
	/**
	 * It receives the raw text, which may be empty. Only the numeric-input constructor calls it.
	 */
	public void okClickListener( String inputValue)
	{
		
	}
	/**
	 * Can be overridden when ok button pressed event required
	 */
	public void okClickListener( int selectedIndex)
	{
		
	}
}
