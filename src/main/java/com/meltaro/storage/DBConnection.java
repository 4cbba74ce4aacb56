package com.meltaro.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltaro.AppActivity;
import com.meltaro.utility.L;

import java.io.File;
import java.io.IOException;

/**
 * This helper manages the favorites database in the context's database folder. DB_PATH is static,
 * so the most recently constructed instance sets it for all instances.
 */
public class DBConnection  extends SQLiteOpenHelper
{
	private static final String TAG = "DBConnection";
	
	 //The Android's default system path of your application database.
	private static String DB_PATH = "";
    
    /** Database name. */
    private static final String DB_NAME = "Guru Nanak Wallpaper";
 
    private SQLiteDatabase myDataBase; 
 
    private Context context;
    
    private AppActivity myContext;
    
    /**
     * Store error message while operating databse
     */
    public String errorMsg;
    
    
    /** Table names*/
    public static final String TABLE_FAVORITES = "tblFavorites";
    
    
    /** Table Queries*/    
    private static final String CREATE_TABLE_FAVORITES		= "create table IF NOT EXISTS " + 
    	    																   TABLE_FAVORITES + " " +
												    	    				   "(ID integer primary key autoincrement, " +
												    	    				   "ImageResourceID text" +
												    	    				   ");";
    
    /**
     * Constructor takes and keeps a reference of the passed context.
     * @param context	Context
     */
    public DBConnection(AppActivity context)
    {	    	
    	// The version is 1, and onCreate and onUpgrade are empty, so tables come from
    	// createTables() rather than from the helper callbacks.
    	super(context, DB_NAME, null, 1);    	
    	// Exactly one of myContext or context is set. createNewDataBase() uses whichever is
    	// non-null.
    	this.myContext = context;
    	DB_PATH=context.getDatabasePath(DB_NAME).getParent()+File.separator;
    }
       
    public DBConnection(Context context)
    {
    	super(context, DB_NAME, null, 1);
    	this.context = context;
    	DB_PATH=context.getDatabasePath(DB_NAME).getParent()+File.separator;    	    	
    }
    
    /**
     * Creates the database and its tables if it does not exist yet.
     * */
    public void createDataBase() throws IOException
    {
    	// The check also creates the favorites table when the file exists without it.
    	boolean dbExist = checkDataBase();
    	if(dbExist)
    	{
    		//do nothing - database already exist
    	}
    	else
    	{
    		//By calling this method an empty database will be created into the default system path of your application
        	this.getReadableDatabase();
        	try
        	{
    			createNewDataBase();
    		}
        	catch(Exception e)
        	{
        		e.printStackTrace(); 
        		throw new Error("Error creating database");
        	}
    	}    	 
    }
   /**
     * Check if the database already exists, creating missing tables when it does.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase()
    {    	     
    	try
    	{
    		String myPath = DB_PATH + DB_NAME;
    		// If the file is missing, this throws and myDataBase keeps its earlier value, normally
    		// null, so false is returned.
    		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    		
    		boolean flagFound = isAllTableAvailable();
    		
    		if(!flagFound)
    		{
    			createTables();
    		}
    	}
    	catch(SQLiteException e)
    	{
    		//database does't exist yet.	    		
    	}
    	catch(Exception exception)
    	{
    		Log.i("Log", "Exception while checkDatabase()...");
    	}
    	// The connection is closed before returning. When the database already existed, callers
    	// must call open() before querying.
    	if(myDataBase != null)
    	{
    		myDataBase.close();
    	}
    	// True means the file could be opened, not that a connection is still open.
    	return myDataBase != null;
    }
    
    /**
     * Check all application's required tables exists in the database or not
     * @return True if all tables exists, false otherwise
     */
    private boolean isAllTableAvailable()
    {
    	// Quotes are added because the name is pasted into an IN (...) list.
    	boolean tblFavoritesFlag = isTableExists("'" + TABLE_FAVORITES + "'",false);
    	        
    	L.debug("sTableName --> '" +TABLE_FAVORITES+ "'; All tables exists ? "+tblFavoritesFlag);
        return tblFavoritesFlag;
    }
    
    /**
     * Check whether table exist in the database or not
     * @param sTableName Table name
     * @param flagReOpen Open new connection if required
     * @return the validity status
     */
    public boolean isTableExists(String sTableName, boolean flagReOpen)
    {	    	
		// sTableName is raw SQL for the IN list, e.g. "'tblFavorites'". The count must be exactly
		// 1, so passing two names that both exist returns false.
		boolean rt = true;
		Cursor c = null;
		// With flagReOpen false, myDataBase must already be open.
		if(flagReOpen)
    	{
    		if(myDataBase == null || !myDataBase.isOpen())
    		{
	    		myDataBase=getReadableDatabase();
    		}		    		
	    	if(!myDataBase.isReadOnly()) 
	        {
	    		myDataBase.close();
	    		myDataBase=getReadableDatabase();
	        }
    	}
    	
		String sQry = "select count(tbl_name) from sqlite_master where tbl_name IN (" + sTableName + ")";
		L.debug("sQry --> " + sQry);
		
		c = myDataBase.rawQuery(sQry, null);
		if (c != null && c.moveToNext())
		{			
			int count = c.getInt(0);
			L.debug("count --> " + count);		
	        if(count == 1)
	        {
	        	rt = true;
	        }
	        else
	        {
	        	rt = false;
	        }
		}
		else
		{
			rt = false;
		}
		if (c != null)
		{
			c.close();
		}
		return rt;	  
    }
    
    
    /**
     * Creates all required tables
     */
    public void createTables()
    {
    	L.debug("Creating neccessary tables....");
    	// IF NOT EXISTS makes repeat calls a no-op. A failure is recorded in errorMsg, not thrown.
    	executeUpdate(CREATE_TABLE_FAVORITES);    	
    }
    
    /**
     * Creates the database file, opens it and creates the required tables.
     * */
    void createNewDataBase() 
    {    	
    	SQLiteDatabase dbMaster ;
    	
    	try
    	{
	    	if(myContext != null)
	    	{	    		
	    		// The file is created with MODE_PRIVATE and closed at once; open() then reopens it
	    		// by path.
	    		dbMaster = myContext.openOrCreateDatabase(DB_NAME,Context.MODE_PRIVATE, null);
	    	}
	    	else
	    	{
	    		dbMaster = context.openOrCreateDatabase(DB_NAME,Context.MODE_PRIVATE, null);
	    	}
	    	
	    	dbMaster.close();
	    	open();
	    	createTables();
    	}
    	catch(Exception exception)
    	{
    		exception.printStackTrace();
    		throw new SQLException("Error creating database", exception);
    	}
    }
 
    public void open() throws SQLException
    {
    	//Open the database
        String myPath = DB_PATH + DB_NAME;  
        // OPEN_READWRITE without a create flag throws if the file does not exist yet.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
 
    @Override
	public synchronized void close() 
    {
    	    // This closes the directly opened connection as well as any connection the helper
    	    // opened.
    	    if(myDataBase != null)
    	    {
    	    	myDataBase.close();
    	    }
    	    super.close();
	}
    
	@Override
	public void onCreate(SQLiteDatabase dbDatabase) 
	{
					
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase dbDatabase, int iOldVersion, int iNewVersion)
	{	
		
	}
	
	/**
	 * Execute query to get return data
	 * @param query SQL Query
	 * @return Cursor view of queried data
	 * @throws SQLException Exception
	 */
	public Cursor executeQuery(String query) throws SQLException
	{				
		L.debug("sql --> "+query);
		Cursor cursor = null;
		try
		{
			// errorMsg is reset on every call, so it reflects only the latest statement. A failed
			// query returns a null cursor.
			errorMsg = "";
			cursor = myDataBase.rawQuery(query, null);	
					
		}
		catch (Exception exception) 
		{
			errorMsg +=exception.toString();						
			exception.printStackTrace();						
		}		
		return cursor;
	}	
	
	/**
	 * Execute an SQL statement that returns no data
	 * @param query SQL statement
	 * @return True if the statement was executed, false otherwise
	 * @throws SQLException Exception
	 */
	public boolean executeUpdate(String query) throws SQLException
	{				
		L.debug("DBConnection::executeUpdate()::sql --> "+query);
		boolean flag = false;
		try
		{
			errorMsg = "";
			// A failure returns false and leaves the exception text in errorMsg.
			myDataBase.execSQL(query);
			flag = true;			
		}
		catch (Exception exception) 
		{
			errorMsg +=exception.toString();						
			exception.printStackTrace();
			flag = false;						
		}		
		return flag;
	}	
	
	/**
	 * Get total numeber of records for argument table
	 * @param table Table name
	 * @return Count of records
	 */
	public int countRecords(String table) 
    {
		return countRecords(table, "");
	}
	/**
	 * Get total numeber of records for argument table
	 * @param table Table name
	 * @param qry WHERE condition string
	 * @return Count of records
	 */
	public int countRecords(String table, String qry) 
    {
		String sql = "SELECT COUNT(*) FROM " + table;
		// qry is appended raw after WHERE, e.g. countRecords("tblFavorites", "ID > 3").
		if(qry != null && qry.trim().length() > 0)
		{
			sql += " WHERE "+qry;
		}
		// -1 is returned when the query failed.
		int nCount = -1;
		Cursor cursor = executeQuery(sql);
        if(cursor != null)
        {
        	// COUNT(*) always yields exactly one row.
        	cursor.moveToNext();
        	nCount = cursor.getInt(0);
        	cursor.close();
        }
		return nCount;
	}
 
}
