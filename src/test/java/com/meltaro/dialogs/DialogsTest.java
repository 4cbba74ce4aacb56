/*
 * Drives AppAlert through a subclass that records which listener each button reaches, and drives
 * ExitAlert too, on a freshly started activity. Each test builds an alert, clicks or cancels the
 * latest dialog that Robolectric's shadows report, then compares the recorded list of calls. The
 * exit test swaps in a security manager so that ending the process becomes an exception it can
 * catch.
 */
package com.meltaro.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.InputType;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Alerts and the exit confirmation shown on the started application
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
	/**
	 * Set anew before each test, as every alert is built against it.
	 */
	private AppActivity activity;
	
	/**
	 * Listener calls, in order
	 */
	private final List<String> calls = new ArrayList<String>();
	
	/**
	 * AppAlert that records its listener calls
	 */
	private class RecordedAlert extends AppAlert
	{
		/**
		 * Each constructor hands the test's activity to one AppAlert constructor, so this one
		 * subclass covers every alert form.
		 */
		RecordedAlert(String message)
		{
			super(activity, message);
		}
		
		RecordedAlert(String message, String inputType)
		{
			super(activity, message, inputType);
		}
		
		RecordedAlert(String title, String message, boolean isAlertDialog)
		{
			super(activity, title, message, isAlertDialog);
		}
		
		RecordedAlert(String message, boolean yesNo)
		{
			super(activity, message, yesNo);
		}
		
		RecordedAlert(String title, String[] items)
		{
			super(activity, title, items);
		}
		
		@Override
		public void cancelClickListener()
		{
			calls.add("cancel");
		}
		
		@Override
		public void okClickListener()
		{
			calls.add("ok");
		}
		
		@Override
		public void okClickListener(String inputValue)
		{
			calls.add("ok:" + inputValue);
		}
		
		/**
		 * Action lists report "ok:" plus the tapped index, so they are told apart from text
		 * prompts, which report "ok:" plus the typed text.
		 */
		@Override
		public void okClickListener(int selectedIndex)
		{
			calls.add("ok:" + selectedIndex);
		}
	}
	
	@Before
	public void startApp()
	{
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}
	
	private AlertDialog shown()
	{
		// Robolectric remembers the last alert dialog shown, so this is always the alert the test
		// has just built.
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private void click(int button)
	{
		shown().getButton(button).performClick();
		// Idling the main looper after the click runs any posted work before the calls list is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void messageAlertIsTitledWithAppNameAndClosesOnlyThroughOk()
	{
		new RecordedAlert("Wallpaper saved");
		assertEquals(Constants.APP_NAME, shadowOf(shown()).getTitle().toString());
		assertEquals("Wallpaper saved", shadowOf(shown()).getMessage().toString());
		
		// Back does not close a message alert, so only OK ends it, and OK reaches the no-argument
		// ok listener.
		shown().onBackPressed();
		assertTrue(shown().isShowing());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("ok"), calls);
	}
	
	@Test
	public void numberPromptTakesFiveDigitsAndOtherTypesShowAMessage()
	{
		RecordedAlert prompt = new RecordedAlert("Wallpaper number", AppAlert.TYPE_INPUT_NUMBER);
		assertEquals(InputType.TYPE_CLASS_NUMBER, prompt.input.getInputType());
		// Seven digits are typed but "ok:12345" is expected, so the number input keeps only five
		// characters.
		prompt.input.setText("1234567");
		click(AlertDialog.BUTTON_POSITIVE);
		
		// Left empty, the number prompt still calls ok, with an empty string.
		new RecordedAlert("Wallpaper number", AppAlert.TYPE_INPUT_NUMBER);
		click(AlertDialog.BUTTON_POSITIVE);
		
		// Any type other than the number type builds a plain message with no input field, and its
		// OK reaches the no-argument listener.
		assertNull(new RecordedAlert("Wallpaper saved", "Text").input);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("ok:12345", "ok:", "ok"), calls);
	}
	
	@Test
	public void yesNoConfirmationsCallOkOrCancel()
	{
		new RecordedAlert("Delete", "Remove this favorite?", true);
		// With a title, the dialog title is the app name, then " : ", then the title. Without one,
		// it is the app name alone.
		assertEquals(Constants.APP_NAME + " : Delete", shadowOf(shown()).getTitle().toString());
		// Confirmations cannot be cancelled, so only Yes or No can end them.
		assertFalse(shadowOf(shown()).isCancelable());
		click(AlertDialog.BUTTON_POSITIVE);
		new RecordedAlert("Delete", "Remove this favorite?", true);
		click(AlertDialog.BUTTON_NEGATIVE);
		
		new RecordedAlert("Remove all favorites?", true);
		assertEquals(Constants.APP_NAME, shadowOf(shown()).getTitle().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		new RecordedAlert("Remove all favorites?", true);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("ok", "cancel", "ok", "cancel"), calls);
	}
	
	@Test
	public void actionListHandsTheTappedItemOrTheCancel()
	{
		String[] items = new String[] {"Set", "Share", "Delete"};
		new RecordedAlert("Wallpaper", items);
		// Tapping the third item passes its zero-based index, 2.
		shadowOf(shown()).clickOnItem(2);
		
		new RecordedAlert("Wallpaper", items);
		// Cancelling the list instead of tapping an item reaches cancelClickListener.
		shown().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("ok:2", "cancel"), calls);
	}
	
	/**
	 * Thrown instead of ending the test's process
	 */
	private static class ExitCalled extends SecurityException
	{
		/**
		 * Exit status that was asked for, kept for the assertion.
		 */
		final int status;
		
		ExitCalled(int status)
		{
			this.status = status;
		}
	}
	
	@Test
	public void exitAlertCancelsOnNoAndEndsTheProcessOnYes()
	{
		// This anonymous subclass records only the No path. The message is the fixed exit text.
		new ExitAlert(activity)
		{
			@Override
			public void cancelClickListener()
			{
				calls.add("cancel");
			}
		};
		assertEquals("Confirm to close application?", shadowOf(shown()).getMessage().toString());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("cancel"), calls);
		
		// This second alert is built before the security manager is swapped, and the Yes click
		// goes to it.
		new ExitAlert(activity);
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so only checkExit interferes: it turns an exit of the
		// process into an ExitCalled that carries the status.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission permission)
			{
			}
			
			@Override
			public void checkExit(int status)
			{
				throw new ExitCalled(status);
			}
		});
		try
		{
			click(AlertDialog.BUTTON_POSITIVE);
			fail("Yes did not end the process");
		}
		catch(ExitCalled exitCalled)
		{
			// Status 0 shows that Yes ends the process normally.
			assertEquals(0, exitCalled.status);
		}
		finally
		{
			// The previous manager is put back even when an assertion fails, so later tests run
			// without this one.
			System.setSecurityManager(previous);
		}
	}
}
