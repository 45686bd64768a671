package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.info.InfoSetting;

import java.util.ArrayList;

/**This class is used to perform to all operations related with the Setting table
 * like fetching the setting table, deleting all record form
 * the setting table, inserting records into the setting.
 */
public class DAOSetting extends DAO<InfoSetting> {
	/**
	 * Column names of the setting table; the columns array order drives readRecord and
	 * updateRecord indices.
	 */
	private final String field_ip_address = "ip_address", field_db_name = "db_name",
	 field_user_id="user_id",  field_password="password", field_auto_download="auto_download";
	
	public DAOSetting(SQLiteDBManager p_SQLiteDBManager) {
		tableName = "setting";
		columns = new String[] { field_ip_address, field_db_name, 
				field_user_id, field_password, field_auto_download};
		info=new InfoSetting();
		this.db=p_SQLiteDBManager.getDB();
	}
	/**
	 * This method will insert a single record to setting table
	 * @param p_info contains single record to add 
	 */
	@Override
	public boolean insert(InfoSetting p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		long result = db.insert(tableName, null, local_contentValues);
		if(result > 0) 
			return true;
		return false;
	}

	@Override
	public boolean update(InfoSetting p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		// Overwrites every setting row, since prepareCri matches all rows; returns false if the
		// table is empty.
		if(db.update(tableName, local_contentValues, prepareCri(), null) > 0){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * This method deletes all the records from setting
	 */
	@Override
	public boolean delete() throws SQLException {
		if (db.delete(tableName, prepareCri(), null) > 0)
			return true;
		return false;
	}

	/**
	 * Returns Information object of setting 
	 * @return Information object of setting
	 */
	@Override
	public InfoSetting getInfo() throws SQLException {
		InfoSetting local_info = null;
		// Only the first row is read; null comes back when no setting has been stored yet.
		Cursor mCursor = db.query(tableName, columns, null, null, null, null, null);
		if (mCursor.moveToFirst())
			local_info = readRecord(mCursor);
		mCursor.close();
		return local_info;
	}

	/**
	 * Returns Information objects of settings
	 * @return list of Information object of settings
	 */
	@Override
	public ArrayList<InfoSetting> getInfoList()
			throws SQLException {
		ArrayList<InfoSetting> local_list=new ArrayList<InfoSetting>();
		Cursor mCursor=db.query(tableName, columns, null, null, null, null, null);
		// An empty table yields an empty list.
		if(mCursor!=null && mCursor.moveToFirst()){
			do {
				local_list.add(readRecord(mCursor));	
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return local_list;
	}

	@Override
	protected void updateRecord(InfoSetting p_info,ContentValues p_contentValues) throws SQLException {
		p_contentValues.put(columns[0], p_info.getIp_address());
		p_contentValues.put(columns[1], p_info.getDb_name());
		p_contentValues.put(columns[2], p_info.getUser_id());
		p_contentValues.put(columns[3], p_info.getPassword());
		p_contentValues.put(columns[4], p_info.getAuto_download());	
	}

	@Override
	protected InfoSetting readRecord(Cursor p_cursor) throws SQLException {
		InfoSetting p_info=new InfoSetting();
		p_info.setIp_address (p_cursor.getString(0));
		p_info.setDb_name(p_cursor.getString(1));
		p_info.setUser_id(p_cursor.getString(2));
		p_info.setPassword(p_cursor.getString(3));
		// auto_download is read as an int, in position 4 of the columns array.
		p_info.setAuto_download(p_cursor.getInt(4));
		return p_info;
	}

	@Override
	protected String prepareCri() {
		// Always-true criteria; update and delete act on the whole setting table.
		return " 1 = 1";
	}
	
	
}
