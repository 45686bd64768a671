package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.common.CategoryType;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;

import java.util.ArrayList;

/**This class is used to perform to all operations related with the Main Category table
 * like fetching the main category table, deleting all record form
 * the main category table, inserting records into the main category.
 */
public class DAOMainCategory extends DAO<InfoMainCategory> {
	/**
	 * Names here must match the columns of the main_category table; the columns array below fixes
	 * their order, which updateRecord and readRecord index by position.
	 */
	private  final String field_m_category_key = "m_category_key", field_m_category_id = "m_category_id",
			field_type_key = "type_key", field_type_id = "type_id", field_desc = "description";

	public DAOMainCategory(SQLiteDBManager p_SQLiteDBManager) {
		tableName = "main_category";
		// Order matters: readRecord reads cursor index 0 to 4 and updateRecord writes columns[0]
		// to [4] in this same order.
		columns = new String[] { field_m_category_key, field_m_category_id, field_type_key,
				field_type_id, field_desc };
		info=new InfoMainCategory();
		this.db=p_SQLiteDBManager.getDB();
	}
	/**
	 * This method will insert a single record to Main Category table
	 * @param p_info contains single record to add 
	 */
	@Override
	public boolean insert(InfoMainCategory p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so any positive id
		// counts as success.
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
	public boolean update(InfoMainCategory p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		// Only the main category with the given record's key is overwritten.
		if(db.update(tableName, local_contentValues, field_m_category_key+"=?", new String[]{String.valueOf(p_info.getM_category_key())}) > 0){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * This method deletes all the records for the Main Category
	 */
	@Override
	public boolean delete() throws SQLException {
		// With the always-true criteria this clears the whole table; it returns false when the
		// table was already empty.
		if (db.delete(tableName, prepareCri(), null) > 0)
			return true;
		return false;
	}

	/**
	 * Returns Information object of single Main Category 
	 * @return Information object of Main Category
	 */
	@Override
	public InfoMainCategory getInfo() throws SQLException {
		InfoMainCategory local_info = null;
		// No selection or order, so this returns whichever row SQLite yields first, or null on an
		// empty table.
		Cursor mCursor = db.query(tableName, columns, null, null, null, null, null);
		if (mCursor.moveToFirst())
			local_info = readRecord(mCursor);
		mCursor.close();
		return local_info;
	}

	/**
	 * Not supported for main categories
	 * @return always null
	 */
	@Override
	public ArrayList<InfoMainCategory> getInfoList()
			throws SQLException {
		return null;
	}

	/**
	 * This method will return the main categories of a type, ordered by id
	 * @param p_type_key key of the type
	 * @return list of main categories of the type
	 * @throws SQLException
	 */
	public ArrayList<InfoMainCategory> getInfoList(int p_type_key) throws SQLException {
		ArrayList<InfoMainCategory> local_list=new ArrayList<InfoMainCategory>();
		// The key is bound as a string argument; the result is sorted by category id ascending.
		Cursor mCursor=db.query(tableName, columns, field_type_key+"=?", new String[]{String.valueOf(p_type_key)}, null, null,field_m_category_id+" ASC");
		// An empty result returns an empty list, never null.
		if(mCursor!=null && mCursor.moveToFirst()){
			do {
				local_list.add(readRecord(mCursor));	
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return local_list;
	}
	
	/**
	 * Returns key and id pairs of the main categories of one type, each tagged MAIN_CATEGORY, in
	 * no set order.
	 */
	public  ArrayList<InfoCategoryList> getCategoryList(int p_Type_key) throws SQLException{
		ArrayList<InfoCategoryList> local_list=new ArrayList<InfoCategoryList>();
		// Only two columns are selected, so index 0 is the key and index 1 is the id.
		Cursor mCursor=db.query(tableName, new String[]{field_m_category_key,field_m_category_id}, field_type_key+"=?", new String[]{String.valueOf(p_Type_key)}, null, null,null);
		if(mCursor!=null && mCursor.moveToFirst()){
			do {
				InfoCategoryList categoryList=new InfoCategoryList();
				categoryList.setKey(mCursor.getInt(0));
				categoryList.setId(mCursor.getString(1));
				categoryList.setType(CategoryType.MAIN_CATEGORY);
				local_list.add(categoryList);	
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return local_list;
	}
	
	@Override
	protected void updateRecord(InfoMainCategory p_info,ContentValues p_contentValues) throws SQLException {
		p_contentValues.put(columns[0], p_info.getM_category_key());
		p_contentValues.put(columns[1], p_info.getM_category_id());
		p_contentValues.put(columns[2], p_info.getType_key());
		p_contentValues.put(columns[3], p_info.getType_id());
		p_contentValues.put(columns[4], p_info.getDescription());
	}

	@Override
	protected InfoMainCategory readRecord(Cursor p_cursor) throws SQLException {
		InfoMainCategory p_info=new InfoMainCategory();
		p_info.setM_category_key (p_cursor.getInt(0));
		p_info.setM_category_id (p_cursor.getString(1));
		p_info.setType_key(p_cursor.getInt(2));
		p_info.setType_id(p_cursor.getString(3));
		p_info.setDescription(p_cursor.getString(4));
		return p_info;
	}

	@Override
	protected String prepareCri() {
		// Always-true where clause, so delete acts on every row of the table.
		return " 1 = 1";
	}
	
	
}
