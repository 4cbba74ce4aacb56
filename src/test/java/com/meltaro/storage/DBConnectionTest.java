/*
 * Opens its own connection on the database that a started activity has prepared, and closes it
 * after every test. The tests check inserts, ordered queries, counts and deletes, then check how
 * bad SQL and missing tables are reported. They also check that createDataBase leaves an existing
 * database alone but remakes a dropped favorites table.
 */
package com.meltaro.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Favorites storage on the started application's database
 */
@RunWith(RobolectricTestRunner.class)
public class DBConnectionTest
{
	private AppActivity activity;
	
	private DBConnection db;
	
	@Before
	public void openStartedAppDatabase()
	{
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		db = new DBConnection(activity);
		db.open();
	}
	
	@After
	public void closeDatabase()
	{
		db.close();
	}
	
	private void addFavorite(String imageResourceID)
	{
		// The value is joined into the SQL text, so only plain names without quotes fit here.
		assertTrue(db.executeUpdate("insert into tblFavorites (ImageResourceID) values ('" + imageResourceID + "')"));
	}
	
	@Test
	public void favoritesAreAddedListedCountedAndRemoved()
	{
		addFavorite("wall_1");
		addFavorite("wall_2");
		addFavorite("wall_3");
		
		List<String> listed = new ArrayList<String>();
		// Ordering by ID returns the rows in the order they were inserted.
		Cursor cursor = db.executeQuery("select ImageResourceID from tblFavorites order by ID");
		while(cursor.moveToNext())
		{
			listed.add(cursor.getString(0));
		}
		cursor.close();
		assertEquals(Arrays.asList("wall_1", "wall_2", "wall_3"), listed);
		// The query's SQL is logged with a "sql --> " prefix under the app's tag, where ShadowLog
		// captures it.
		assertTrue(ShadowLog.getLogsForTag(Constants.APP_NAME).stream().anyMatch(log -> log.msg.startsWith("sql --> select")));
		
		assertEquals(3, db.countRecords(DBConnection.TABLE_FAVORITES));
		// The second argument is a where condition, and only wall_2 matches it.
		assertEquals(1, db.countRecords(DBConnection.TABLE_FAVORITES, "ImageResourceID = 'wall_2'"));
		assertTrue(db.executeUpdate("delete from tblFavorites where ImageResourceID = 'wall_2'"));
		assertEquals(2, db.countRecords(DBConnection.TABLE_FAVORITES));
	}
	
	@Test
	public void badSqlAndMissingTableAreReported()
	{
		// Failures return false or null rather than throwing, and the SQLite message is left in
		// errorMsg.
		assertFalse(db.executeUpdate("insert into tblMissing values (1)"));
		assertTrue(db.errorMsg, db.errorMsg.contains("no such table: tblMissing"));
		assertNull(db.executeQuery("select from tblFavorites"));
		assertTrue(db.errorMsg, db.errorMsg.contains("syntax error"));
		// Counting a missing table gives -1, not 0, so it can be told apart from an empty table.
		assertEquals(-1, db.countRecords("tblMissing"));
		assertFalse(db.isTableExists("'tblMissing'", true));
	}
	
	@Test
	public void createDataBaseKeepsRowsAndRestoresAMissingTable() throws Exception
	{
		addFavorite("wall_1");
		// A second connection built from the application context reaches the same database file
		// and sees the row.
		DBConnection other = new DBConnection(activity.getApplicationContext());
		other.createDataBase();
		other.open();
		assertEquals(1, other.countRecords(DBConnection.TABLE_FAVORITES));
		
		assertTrue(other.executeUpdate("drop table tblFavorites"));
		other.createDataBase();
		other.open();
		// After the drop, createDataBase brings the table back, empty.
		assertEquals(0, other.countRecords(DBConnection.TABLE_FAVORITES));
		other.close();
	}
}
