package com.meltaro.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.meltaro.config.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

/**
 * Class to handle the file operations 
 * 
 */

public class FileUtil 
{
	/**
	 * Each path stays empty if its step in init() throws.
	 */
	public static String APP_LOG_DIR = "";
	public static String APP_TEMP_DIR = "";

	 /**
	  * This runs on first use of the class, so the folders are set up before any method here runs.
	  */
	 static
	{
		init();
	}
	 
	public static void init()
	{
		try
		{
			// Initialize Dir
			File dir = new File(Environment.getExternalStorageDirectory(), Constants.APP_NAME);		
			if (!dir.exists()) 
			{
				// mkdirs also creates any missing parent folders.
				dir.mkdirs();
				L.debug("APP folder does not exists and created...");
			}	
			APP_LOG_DIR = dir.getAbsolutePath();
		}
		catch(Exception e)
		{
			L.error(e);
		}
		
		try
		{
			// Create temp
			File dir = new File(APP_LOG_DIR,"temp");		
			if (!dir.exists()) 
			{
				dir.mkdirs();
				L.debug("Temp folder does not exists and created...");
			}	
			APP_TEMP_DIR = dir.getAbsolutePath();
		}
		catch(Exception e)
		{
			L.error(e);
		}
	}
	
	/**
	 * Method to write a data to an existing or new created file
	 * @param filename name of the file to which data need to be written
	 * @param data data which need to appended in the file, defined in a string format
	 * @return Absoule path of created file, null if it could not be created or written
	 */
	public static String appendToFile(String filename,String data)
	{
		try 
		{
			File file = new File(filename);
			if (!file.exists())
			{
				file.createNewFile();
			}

			// Passing true to FileWriter appends. Each call adds data plus a line separator.
			PrintWriter out=new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsoluteFile(), true)));			
			out.println(data); 
			out.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();			
			return null;
		}  
		return filename;
	}
	
	public static String writeToXMLFile(String filename,String data)
	{
		try 
		{
			File file = new File(filename);
			if (!file.exists())
			{
				file.createNewFile();
			}

			// This appends like appendToFile() and never overwrites existing content.
			PrintWriter out=new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsoluteFile(), true)));			
			out.println(data); 
			out.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();			
			return null;
		}  
		return filename;
	}
		
	public static boolean backupFile(File current,String fileName) 
	{			
		// The backup goes to the app folder with ".apk" appended, e.g. "wall" becomes "wall.apk".
		File backupFileTo	= new File(APP_LOG_DIR, fileName+".apk");
		if (!backupFileTo.exists())
		{
			try
			{
				backupFileTo.createNewFile();
			}
			catch (IOException ioExcep)
			{
				L.error(ioExcep);				
			}

		}
	
		FileChannel	src		= null;
		FileChannel	dst		= null;
	
		try
		{
			src = new FileInputStream(current).getChannel();	
			// FileOutputStream truncates the backup first, so the copy replaces any old content.
			dst = new FileOutputStream(backupFileTo).getChannel();
			if (dst != null && src != null)
			{
				dst.transferFrom(src, 0, src.size());
			}
		
			// This returns true once the copy call returns; the finally block still closes both
			// channels.
			return true;
		} 
		catch (FileNotFoundException fileNotFoundException) 
		{
			L.error(fileNotFoundException);
		}
		catch (IOException ioException) 
		{
			L.error(ioException);
		}
		finally
		{
			if (src != null)
			{
				try
				{
					src.close();
				}
				catch (IOException ioException)
				{
					L.error(ioException);
				}
			}
			if (dst != null)
			{
				try
				{
					dst.close();
				}
				catch (IOException ioException)
				{
					L.error(ioException);
				}
			}
		}

		return false;
	}
	
	/**
	 * Method to write a data to an existing or new created file. 
	 * @param filePath file path to which data need to be written
	 * @param data data which need to appended in the file, defined in a string format
	 * @return Absoule path of created file, null if it could not be created or written
	 */
	public static String writeToSDFile(String filePath, String data)
	{
		OutputStream dataStream = null;
	    //create the target file
		try
		{
		    File targetFile = new File(filePath);
		    targetFile.createNewFile();		    	    	  
		    // Opening without append truncates the file, unlike appendToFile().
		    dataStream = new FileOutputStream(filePath);
		    byte[] buf = new byte[1024];
		    int len;	    
		    // getBytes() encodes with the platform default charset.
		    InputStream inputStream = new DataInputStream(new ByteArrayInputStream(data.getBytes()));
		    while((len = inputStream.read(buf)) > 0)
		    {
		    	dataStream.write(buf, 0, len);
		    }
		    inputStream.close();
		    dataStream.flush();
		    dataStream.close();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
		finally
		{
			if (dataStream != null)
			{
				try
				{
					dataStream.close();
				}
				catch (IOException ioException)
				{
					L.error(ioException);
				}
			}
		}
		
		return filePath;
	}
	
	
	/**
	 * To read a file data and convert it to a string.
	 * @param filePath Absolute path of the file which need to be read.
	 * @return file data defined in a string format, null if the file does not exists or can't be read
	 */
	public static String readFile(String filePath) 
	{
		String data = null;
		File file = new File(filePath);
		// A missing file or a read error gives null.
		if(file.exists())
		{
			StringBuilder contents = new StringBuilder();
			String line = null;
			// Open reference to requested file
			BufferedReader input = null;
	 		try 
	 		{	 		
	 			// readLine strips line breaks, so lines are joined with no separator.
	 			input = new BufferedReader( new FileReader(file));
	 			
	 			//Read lines from file
	 			while ((line = input.readLine()) != null) 
	 			{
	 				// Store the requested info in a stringbuilder
	 				contents.append(line);
	 			}
	     	} 
	 		catch (IOException e) 
	 		{
	 			L.error(e);
	 			return null;
	     	}
	 		finally
	 		{
	 			if (input != null)
	 			{
	 				try
	 				{
	 					input.close();
	 				}
	 				catch (IOException ioException)
	 				{
	 					L.error(ioException);
	 				}
	 			}
	 		}
			
			data = contents.toString();
		}
		return data;
	}
	
	/**
	 * To clear all files of a directory
	 * @param file Directory file to be deleted
	 */
	public static void clearDirectory(File file)
	{
		// Only files are deleted. The directories, including this one, are kept.
		if(file.isDirectory())
		{
			for(File f : file.listFiles())
			{
				clearDirectory(f);
			}
		}
		if(file.isFile())
		{
			file.delete();
		}
	}
	
	/**
	 * Delete a file 
	 * @param filePath File path
	 */
	public static void delete(String filePath)
	{
		File file = new File(filePath);
		if(file.exists())
		{			
			file.delete();
		}
	}
	
	/**
	 * To generate a readable file size from bytes
	 * @param size Size of file in bytes
	 * @return file size with external notation
	 */
	public static String readableFileSize(long size)
	{
		// Zero or negative sizes give "0" with no unit.
		if(size <= 0)
		{
			return "0";
		}
		final String[] units = new String[]
		{
				"B", "KB", "MB", "GB", "TB"
		};
		
		// This counts the 1024 steps. For example, 1536 gives log10(1536)/log10(1024) ≈ 1.06, so
		// 1, and the result is "1.5 KB".
		final int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	public static String readFromAssetFile(String assetFileName, Context context) 
	{
		StringBuilder contents = new StringBuilder();
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader input = null;
		String line = null;
 		try
 		{
 			// Lines are joined without line breaks. Any failure is logged and returns what was
 			// read so far, possibly empty.
 			inputStream	= context.getResources().getAssets().open(assetFileName, AssetManager.ACCESS_RANDOM);			
 			inputStreamReader = new InputStreamReader(inputStream);
 			input = new BufferedReader( inputStreamReader);
     		while ( (line = input.readLine()) != null) 
     		{
     			contents.append(line);
     		}
     	}
 		catch(Exception exception)
 		{
 			L.error(exception);
 		}finally {
 			
 			try {
 				
 				if(inputStreamReader!=null){
 					inputStreamReader.close();
 				}
 				if(inputStream!=null){
 					inputStream.close();
 				}
 				if(input!=null){
 					input.close();
 				}
 			}
 			catch(Exception exception)
 	 		{
 	 			exception.getMessage();
 	 		}
 		}
		return contents.toString();
	}
	
    public static String getAssetData(String filePath, Context context) {

        String str = "";

        try {
            InputStream stream=context.getResources().getAssets().open(filePath);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            // This decodes with the platform default charset. An IOException leaves "" as the
            // result.
            str = new String(buffer);
        }
        catch (IOException e) {
            // return empty string on failure
        }

        return str;
    }
}
