package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.common.CategoryType;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;
import com.zalvanex.ecatalogue_cbd.info.InfoSubCategory;

import java.util.ArrayList;

/**This class is used to perform to all operations related with the Sub Category table
 * like fetching the sub category table, deleting all record form
 * the sub category table, inserting records into the sub category.
 */
public class DAOSubCategory extends DAO<InfoSubCategory> {
	/**
	 * Column names of the sub_category table; the columns array fixes the positions used by
	 * readRecord and updateRecord.
	 */
	private final String field_s_category_key = "s_category_key", field_s_category_id = "s_category_id",
			field_type_key = "type_key", field_type_id = "type_id",field_m_category_key="m_category_key",
			field_m_category_id="m_category_id",field_category_key="category_key",field_category_id="category_id", 
			field_desc = "description";

	public DAOSubCategory(SQLiteDBManager p_SQLiteDBManager) {
		tableName = "sub_category";
		// Nine columns in this order; readRecord reads cursor indices 0 to 8 against it.
		columns = new String[] { field_s_category_key, field_s_category_id, 
				field_type_key, field_type_id,field_m_category_key,field_m_category_id,
				field_category_key, field_category_id,field_desc };
		info=new InfoSubCategory();
		this.db=p_SQLiteDBManager.getDB();
	}
	/**
	 * This method will insert a single record to Sub Category table
	 * @param p_info contains single record to add 
	 */
	@Override
	public boolean insert(InfoSubCategory p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		long result = db.insert(tableName, null, local_contentValues);
		if(result > 0) 
			return true;
		return false;
	}

	@Override
	public boolean update(InfoSubCategory p_info) throws SQLException {
		ContentValues local_contentValues = new ContentValues();
		updateRecord(p_info, local_contentValues);
		// Only the sub category with the given record's key is overwritten.
		if(db.update(tableName, local_contentValues, field_s_category_key+"=?", new String[]{String.valueOf(p_info.getS_category_key())}) > 0){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * This method deletes all the records for the Sub Category
	 */
	@Override
	public boolean delete() throws SQLException {
		// Clears every row; returns false when nothing was there to delete.
		if (db.delete(tableName, prepareCri(), null) > 0)
			return true;
		return false;
	}

	/**
	 * Returns Information object of single Sub Category 
	 * @return Information object of Sub Category
	 */
	@Override
	public InfoSubCategory getInfo() throws SQLException {
		InfoSubCategory local_info = null;
		// Unfiltered and unordered, so this gives the first row SQLite returns, or null when
		// empty.
		Cursor mCursor = db.query(tableName, columns, null, null, null, null, null);
		if (mCursor.moveToFirst())
			local_info = readRecord(mCursor);
		mCursor.close();
		return local_info;
	}

	/**
	 * Not supported for sub categories
	 * @return always null
	 */
	@Override
	public ArrayList<InfoSubCategory> getInfoList()
			throws SQLException {
		
		return null;
	}

	/**
	 * Returns key and id pairs of the sub categories whose category_key matches, each tagged
	 * SUB_CATEGORY.
	 */
	public  ArrayList<InfoCategoryList> getSubCategoryList(int p_Category_key) throws SQLException{
		ArrayList<InfoCategoryList> local_list=new ArrayList<InfoCategoryList>();
		// Only key and id are selected, so cursor indices 0 and 1 refer to them.
		Cursor mCursor=db.query(tableName, new String[]{field_s_category_key,field_s_category_id}, field_category_key+"=?", new String[]{String.valueOf(p_Category_key)}, null, null,null);
		if(mCursor!=null && mCursor.moveToFirst()){
			do {
				InfoCategoryList categoryList=new InfoCategoryList();
				categoryList.setKey(mCursor.getInt(0));
				categoryList.setId(mCursor.getString(1));
				categoryList.setType(CategoryType.SUB_CATEGORY);
				local_list.add(categoryList);	
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return local_list;
	}
	
	@Override
	protected void updateRecord(InfoSubCategory p_info,ContentValues p_contentValues) throws SQLException {
		p_contentValues.put(columns[0], p_info.getS_category_key());
		p_contentValues.put(columns[1], p_info.getS_category_id());
		p_contentValues.put(columns[2], p_info.getType_key());
		p_contentValues.put(columns[3], p_info.getType_id());
		p_contentValues.put(columns[4], p_info.getM_category_key());
		p_contentValues.put(columns[5], p_info.getM_category_id());
		p_contentValues.put(columns[6], p_info.getCategory_key());
		p_contentValues.put(columns[7], p_info.getCategory_id());
		p_contentValues.put(columns[8], p_info.getDescription());
	}

	@Override
	protected InfoSubCategory readRecord(Cursor p_cursor) throws SQLException {
		InfoSubCategory p_info=new InfoSubCategory();
		p_info.setS_category_key (p_cursor.getInt(0));
		p_info.setS_category_id (p_cursor.getString(1));
		p_info.setType_key(p_cursor.getInt(2));
		p_info.setType_id(p_cursor.getString(3));
		p_info.setM_category_key(p_cursor.getInt(4));
		p_info.setM_category_id(p_cursor.getString(5));
		p_info.setCategory_key(p_cursor.getInt(6));
		p_info.setCategory_id(p_cursor.getString(7));
		p_info.setDescription(p_cursor.getString(8));
		return p_info;
	}

	@Override
	protected String prepareCri() {
		// Always-true where clause, so delete covers the whole table.
		return " 1 = 1";
	}
	
	
}
