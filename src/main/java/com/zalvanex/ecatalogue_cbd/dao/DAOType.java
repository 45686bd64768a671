package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.info.InfoType;

import java.util.ArrayList;

/**This class is used to perform to all operations related with the Type table
 * like fetching the type table,inserting all record into
 * the type table.
 */
public class DAOType extends DAO<InfoType> {

	/**
	 * Column names of the type table; their order in columns drives readRecord and updateRecord.
	 */
	private final String field_type_key = "type_key", field_type_id = "type_id",
			field_desc = "description";

	public DAOType(SQLiteDBManager p_SQLiteDBManager) {
		tableName = "type";
		columns = new String[] { field_type_key, field_type_id, field_desc };
		info=new InfoType();
		this.db=p_SQLiteDBManager.getDB();
	}
	/**
	 * This method will insert a single record to Type table
	 * @param p_info contains single record to add 
	 */
	@Override
	public boolean insert(InfoType p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		long result = db.insert(tableName, null, local_contentValues);
		if(result > 0)
			return true;
		return false;
	}
	/**
	 * This method update the existing record in the  table
	 * @param p_info contains single record to add
	 */
	@Override
	public boolean update(InfoType p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		// Only the type with the given record's key is overwritten.
		if(db.update(tableName, local_contentValues, field_type_key+"=?", new String[]{String.valueOf(p_info.getType_key())}) > 0){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * This method deletes all the records for the Type
	 */
	@Override
	public boolean delete() throws SQLException {
		// Deletes all types; returns false when the table was already empty.
		if (db.delete(tableName, prepareCri(), null) > 0)
			return true;
		return false;
	}

	/**
	 * Returns Information object of Type
	 * @return Information object of Type
	 */
	@Override
	public InfoType getInfo() throws SQLException {
		InfoType local_info = null;
		// Reads only the first row, or returns null on an empty table.
		Cursor mCursor = db.query(tableName, columns, null, null, null, null,
				null);
		if (mCursor.moveToFirst())
			local_info = readRecord(mCursor);
		mCursor.close();
		return local_info;
	}

	/**
	 * Returns Information objects of Type
	 * @return list of Information object of Type
	 */
	@Override
	public ArrayList<InfoType> getInfoList() throws SQLException {
		ArrayList<InfoType> local_list=new ArrayList<InfoType>();
		Cursor mCursor=db.query(tableName, columns, null, null, null, null, null);
		// An empty result returns an empty list.
		if(mCursor!=null && mCursor.moveToFirst()){
			do {
				local_list.add(readRecord(mCursor));	
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return local_list;
	}


	@Override
	protected void updateRecord(InfoType p_info,ContentValues p_contentValues) throws SQLException {
		p_contentValues.put(columns[0], p_info.getType_key());
		p_contentValues.put(columns[1], p_info.getType_id());
		p_contentValues.put(columns[2], p_info.getDescription());
	}

	@Override
	protected InfoType readRecord(Cursor p_cursor) throws SQLException {
		InfoType p_info=new InfoType();
		p_info.setType_key(p_cursor.getInt(0));
		p_info.setType_id(p_cursor.getString(1));
		p_info.setDescription(p_cursor.getString(2));
		return p_info;
	}

	@Override
	protected String prepareCri() {
		// Always-true criteria, used by delete for the whole table.
		return " 1 = 1";
	}
}
