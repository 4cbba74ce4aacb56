/*
 * Launches the activity twice through Robolectric. The first launch must create an empty favorites
 * table, a row added there must still be present in the second launch, and the back key must raise
 * the exit confirmation.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.meltaro.storage.DBConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The application's start as the host launches it
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	@Test
	public void startCreatesFavoritesKeepsThemAndConfirmsExit()
	{
		ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
		DBConnection db = new DBConnection(first.get());
		db.open();
		// The table name is passed already wrapped in single quotes, the form isTableExists is
		// given here.
		assertTrue(db.isTableExists("'" + DBConnection.TABLE_FAVORITES + "'", false));
		assertEquals(0, db.countRecords(DBConnection.TABLE_FAVORITES));
		db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('wall_1')");
		db.close();
		// Destroying the first activity closes its own connection, but the database file stays, so
		// the second launch must find the row.
		first.pause().stop().destroy();
		
		ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).setup();
		db = new DBConnection(second.get());
		db.open();
		assertEquals(1, db.countRecords(DBConnection.TABLE_FAVORITES));
		db.close();
		
		// Both down and up are sent because Activity calls onBackPressed on the up event of the
		// back key.
		second.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		second.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling the main looper runs any posted work, so the dialog is showing before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Confirm to close application?", shadowOf(dialog).getMessage().toString());
	}
}
