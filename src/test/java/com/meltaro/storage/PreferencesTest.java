/*
 * Checks that a value stored through a Preferences built on the activity is read back through one
 * built on the application context, and that a missing key yields the given default.
 */
package com.meltaro.storage;

import static org.junit.Assert.assertEquals;

import com.meltaro.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Preferences of the started application
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest
{
	@Test
	public void valuePutThroughOneConstructorIsReadThroughAnother()
	{
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		new Preferences(activity).putValue("wallpaper", "wall_7");
		
		Preferences preferences = new Preferences(activity.getApplicationContext());
		assertEquals("wall_7", preferences.getValue("wallpaper", ""));
		assertEquals("none", preferences.getValue("missing", "none"));
	}
}
