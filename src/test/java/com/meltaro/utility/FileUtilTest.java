/*
 * Points external storage at one temporary folder kept for the whole run. The tests check where
 * FileUtil puts its folders, text and XML writing, backups, clearing, size formatting and asset
 * reading. FileUtil's folder paths are fixed on first use, so every test must see the same
 * storage. An open-descriptor count catches any stream left open after reading.
 */
package com.meltaro.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Files, folders and assets of the started application
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest
{
	/**
	 * One external storage for all tests, as FileUtil sets its folders up only on first use
	 */
	private static Path storage;
	
	@Before
	public void keepExternalStorage() throws IOException
	{
		// Created only once, because FileUtil's folder paths would still point at the first
		// directory.
		if(storage == null)
		{
			storage = Files.createTempDirectory("external-storage");
		}
		// Set again before every test, since the shadow environment setting does not carry over
		// between tests.
		ShadowEnvironment.setExternalStorageDirectory(storage);
	}
	
	private static File temp(String name)
	{
		return new File(FileUtil.APP_TEMP_DIR, name);
	}
	
	/**
	 * Number of this process's open descriptors on a file
	 */
	private static int openHandles(File file) throws IOException
	{
		int count = 0;
		// /proc/self/fd lists this process's open descriptors as links. Each one is resolved and
		// compared with the file, so this count works only on Linux.
		for(File descriptor : new File("/proc/self/fd").listFiles())
		{
			if(descriptor.getCanonicalPath().equals(file.getCanonicalPath()))
			{
				count++;
			}
		}
		return count;
	}
	
	@Test
	public void appFoldersAreMadeOnExternalStorageOnFirstUse()
	{
		File appDir = new File(Environment.getExternalStorageDirectory(), Constants.APP_NAME);
		// The log folder is the app-named folder itself, and temp lies inside it.
		assertEquals(appDir.getAbsolutePath(), FileUtil.APP_LOG_DIR);
		assertEquals(new File(appDir, "temp").getAbsolutePath(), FileUtil.APP_TEMP_DIR);
		assertTrue(new File(FileUtil.APP_TEMP_DIR).isDirectory());
	}
	
	@Test
	public void textFilesAreAppendedOverwrittenAndRead() throws IOException
	{
		String log = temp("log.txt").getPath();
		// Each appended text ends up on its own line, while readFile joins the lines without
		// breaks, giving "firstsecond".
		FileUtil.appendToFile(log, "first");
		FileUtil.appendToFile(log, "second");
		assertEquals(Arrays.asList("first", "second"), Files.readAllLines(temp("log.txt").toPath()));
		assertEquals("firstsecond", FileUtil.readFile(log));
		// No descriptors left after reading means readFile closed what it opened.
		assertEquals(0, openHandles(temp("log.txt")));
		
		String xml = temp("favorites.xml").getPath();
		FileUtil.writeToXMLFile(xml, "<a/>");
		// writeToXMLFile also appends rather than replacing.
		FileUtil.writeToXMLFile(xml, "<b/>");
		assertEquals(Arrays.asList("<a/>", "<b/>"), Files.readAllLines(temp("favorites.xml").toPath()));
		
		// writeToSDFile replaces the whole content.
		FileUtil.writeToSDFile(log, "replaced");
		assertEquals("replaced", FileUtil.readFile(log));
		// A missing file reads as null, not as an empty string.
		assertNull(FileUtil.readFile(temp("missing.txt").getPath()));
	}
	
	@Test
	public void backupReplacesOlderCopyAndFailsWithoutSource()
	{
		File backup = new File(FileUtil.APP_LOG_DIR, "wall.apk");
		// The older backup is longer than the new source, so an exact match proves the old copy
		// was replaced and no old tail is left.
		FileUtil.writeToSDFile(backup.getPath(), "older and longer content");
		// writeToSDFile returns the written path, which is used here to build the source File.
		File source = new File(FileUtil.writeToSDFile(temp("wall").getPath(), "wallpaper"));
		
		// The backup lands in the log folder as the given name plus ".apk".
		assertTrue(FileUtil.backupFile(source, "wall"));
		assertEquals("wallpaper", FileUtil.readFile(backup.getPath()));
		assertFalse(FileUtil.backupFile(temp("missing"), "missing"));
	}
	
	@Test
	public void clearDirectoryKeepsFoldersAndDeleteRemovesAFile()
	{
		File folder = temp("clear");
		File sub = new File(folder, "sub");
		sub.mkdirs();
		File top = new File(FileUtil.writeToSDFile(new File(folder, "top.txt").getPath(), "top"));
		File inner = new File(FileUtil.writeToSDFile(new File(sub, "inner.txt").getPath(), "inner"));
		
		// clearDirectory deletes files at every depth but leaves the folders.
		FileUtil.clearDirectory(folder);
		assertFalse(top.exists());
		assertFalse(inner.exists());
		assertTrue(sub.isDirectory());
		
		File single = new File(FileUtil.writeToSDFile(temp("single.txt").getPath(), "single"));
		FileUtil.delete(single.getPath());
		assertFalse(single.exists());
	}
	
	@Test
	public void readableFileSizeUsesTheLargestUnit()
	{
		assertEquals("0", FileUtil.readableFileSize(0));
		// 1536 is 1.5 × 1024, so it shows as "1.5 KB". Whole values drop the decimal, as in "5
		// MB", and 0 shows with no unit.
		assertEquals("1.5 KB", FileUtil.readableFileSize(1536));
		assertEquals("5 MB", FileUtil.readableFileSize(5 * 1024 * 1024));
	}
	
	@Test
	public void packedAssetIsReadJoinedOrWhole()
	{
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// readFromAssetFile joins the lines without breaks, while getAssetData keeps the line
		// breaks. A missing asset gives an empty string from both.
		assertEquals("First lineSecond line", FileUtil.readFromAssetFile("sample.txt", activity));
		assertEquals("First line\nSecond line\n", FileUtil.getAssetData("sample.txt", activity));
		assertEquals("", FileUtil.readFromAssetFile("missing.txt", activity));
		assertEquals("", FileUtil.getAssetData("missing.txt", activity));
	}
}
