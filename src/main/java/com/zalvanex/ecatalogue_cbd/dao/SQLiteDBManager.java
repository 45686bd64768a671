package com.zalvanex.ecatalogue_cbd.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvanex.ecatalogue_cbd.common.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This Class is used for DB operations 
 */
public class SQLiteDBManager extends SQLiteOpenHelper {
	private SQLiteDatabase db;
	/**
	 * These statics must be set, as createDataBase does, before any instance is built, since the
	 * constructor passes them to the superclass.
	 */
	public static String dbName = "";
	public static int dbVersion = 0;
	public static Context context = null;
	public static boolean isUpdate = false;

	/**
	 * @return db object as SQLite database
	 */
	public SQLiteDatabase getDB() {
		return db;
	}

	public SQLiteDBManager() {
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {	
			// Only flags the change; createDataBase then replaces the file with the bundled asset
			// copy.
			isUpdate = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersionNumber, int newVersion) {
		isUpdate = true;
	}
	
	/**
	 * initiate the transaction
	 */
	
	public void beginTransaction() {
		if(db!=null && db.isOpen()){
			db.beginTransaction();
		}
	}
	
	
	/**
	 * commit the transaction
	 */
	
	public void commitTransaction() {
		if(db!=null && db.isOpen()){
			// Marking success before endTransaction commits; endTransaction alone rolls back.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	
	/**
	 * rollback the transaction
	 */
	
	public void endTransaction() {
		if(db!=null && db.isOpen()){
			db.endTransaction();
		}
	}

	/**
	 * @return: version of database
	 */
	public int oldVersion() {
		return db.getVersion();
	}

	/**
	 * Delete the Database
	 */
	public static void deleteDB() {
		context.deleteDatabase(SQLiteDBManager.dbName);
	}

	/**
	 * Open the existing database or create a new
	 * database in case it does not exist
	 */

	public SQLiteDatabase openDB() {
		db = getWritableDatabase();
		// Locking is turned off on this connection.
		db.setLockingEnabled(false);
		return db;
	}

	/**
	 * Close the class object which was used for
	 * communication with the database
	 */
	@Override
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Create Database
	 * 
	 * @param l_context
	 */
	public static void createDataBase(Context l_context) {
		context = l_context;
		dbName = Global.DBNAME;
		dbVersion = Global.DBVERSION;
		// The app's own data folder; the database folder sits below it.
		Global.data_Path = context.getApplicationInfo().dataDir;
		try {
			// First open detects a new or older database through onCreate or onUpgrade.
			DBVersion.updateDB();
			if (isUpdate) {
				Global.db_change = true;
				// The existing database is deleted before the asset copy is written in its place.
				deleteDB();
				String MY_DATABASE_PATH = Global.data_Path + "/databases";
				File database = new File(MY_DATABASE_PATH);
				if (!database.exists()) {
					database.mkdir();
					database.createNewFile();
					copyDB(l_context.getAssets().open(Global.DBNAME),
							new FileOutputStream(MY_DATABASE_PATH
									+ "/" + Global.DBNAME));
				} else {
					copyDB(l_context.getAssets().open(Global.DBNAME),
							new FileOutputStream(MY_DATABASE_PATH
									+ "/" + Global.DBNAME));
				}
				String MY_CONFIG_PATH = Global.data_Path + "/config";
				File config = new File(MY_CONFIG_PATH);
				if (!config.exists()) {
					config.mkdir();
					config.createNewFile();
					copyDB(l_context.getAssets().open(Global.DBNAME),
							new FileOutputStream(MY_CONFIG_PATH
									+ "/" + Global.DBNAME));
				} else {
					copyDB(l_context.getAssets().open(Global.DBNAME),
							new FileOutputStream(MY_CONFIG_PATH
									+ "/" + Global.DBNAME));
				}
				// Reopens so the copied file is stamped with the current version, then the flag is
				// cleared.
				DBVersion.updateDB();
				isUpdate = false;
			}
		} catch (Exception e) {
			// Errors are only printed; the caller is not told a copy failed.
			e.printStackTrace();
		}
	}

	private static void copyDB(InputStream myInput, OutputStream myOutput)
			throws IOException {
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		// Both streams are closed here, so callers must not reuse them.
		myOutput.close();
		myInput.close();
	}

}
