package com.zalvanex.ecatalogue_cbd.dao;

public class DBVersion {
	
	
	/**
	 * Opens and closes the database so that a create or upgrade is detected
	 * @throws Exception
	 */
	public static void updateDB() throws Exception{
		// Relies on the static context, name and version set in SQLiteDBManager; opening runs
		// onCreate or onUpgrade, which set isUpdate.
		SQLiteDBManager ldb= new SQLiteDBManager();
		ldb.openDB();
		ldb.close();
	}

}
