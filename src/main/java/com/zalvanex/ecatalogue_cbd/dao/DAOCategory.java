/*
 * Reads and writes the category table through the DAO contract. The constructor fixes the column
 * order, and updateRecord, readRecord and getCategoryList address columns by that position, so the
 * array and those indexes must change together. getCategoryList lists the key and id of the
 * categories under one main category.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.common.CategoryType;
import com.zalvanex.ecatalogue_cbd.info.InfoCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;

import java.util.ArrayList;

public class DAOCategory extends DAO<InfoCategory> {

	private final String field_category_key = "category_key";
	private final String field_category_id = "category_id";
	private final String field_type_key = "type_key";
	private final String field_type_id = "type_id";
	private final String field_m_category_key = "m_category_key";
	private final String field_m_category_id = "m_category_id";
	private final String field_desc = "description";

	public DAOCategory(SQLiteDBManager dbManager) {
		tableName = "category";
		columns = new String[] { field_category_key, field_category_id,
				field_type_key, field_type_id, field_m_category_key,
				field_m_category_id, field_desc };
		info = new InfoCategory();
		db = dbManager.getDB();
	}

	@Override
	public boolean insert(InfoCategory info) throws SQLException {
		boolean result = false;
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// SQLite's insert yields the new row id, or -1 on failure, so a positive id means the row
		// was added.
		result = db.insert(tableName, null, cv) > 0;
		return result;
	}

	@Override
	public boolean update(InfoCategory info) throws SQLException {
		boolean result = false;
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// Only the row with this record's key is overwritten.
		result = db.update(tableName, cv, field_category_key + "=?", new String[] { String.valueOf(info.getCategory_key()) }) > 0;
		return result;
	}

	@Override
	public boolean delete() throws SQLException {
		boolean result = false;
		// Because the criterion matches every row, this empties the table and returns false only
		// when it was already empty.
		result = db.delete(tableName, prepareCri(), null) > 0;
		return result;
	}

	@Override
	public InfoCategory getInfo() throws SQLException {
		InfoCategory result = null;
		// With no selection or order, this returns whichever row SQLite yields first, or null when
		// the table is empty.
		Cursor c = db.query(tableName, columns, null, null, null, null, null);
		if (c.moveToFirst()) {
			result = readRecord(c);
		}
		c.close();
		return result;
	}

	@Override
	public ArrayList<InfoCategory> getInfoList() throws SQLException {
		ArrayList<InfoCategory> result = null;
		return result;
	}

	public ArrayList<InfoCategoryList> getCategoryList(int m_category_key)
			throws SQLException {
		ArrayList<InfoCategoryList> result = new ArrayList<InfoCategoryList>();
		// Fetches key then id for rows whose m_category_key matches, sorted by category_id; two
		// rows with ids B and A under key 5 come back as A then B.
		Cursor c = db.query(tableName, new String[] { columns[0], columns[1] },
				field_m_category_key + "=?",
				new String[] { String.valueOf(m_category_key) }, null, null,
				field_category_id+" ASC");
		if (c != null && c.moveToFirst()) {
			InfoCategoryList info = null;
			do {
				info = new InfoCategoryList();
				info.setKey(c.getInt(0));
				info.setId(c.getString(1));
				// Each entry is tagged CATEGORY, value 2; an unmatched key yields an empty list,
				// not null.
				info.setType(CategoryType.CATEGORY);
				result.add(info);
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}

	@Override
	protected void updateRecord(InfoCategory info, ContentValues cv)
			throws SQLException {
		// The key is written too, so insert stores the caller's key and update rewrites it with
		// the same value it matches on.
		cv.put(columns[0], info.getCategory_key());
		cv.put(columns[1], info.getCategory_id());
		cv.put(columns[2], info.getType_key());
		cv.put(columns[3], info.getType_id());
		cv.put(columns[4], info.getM_category_key());
		cv.put(columns[5], info.getM_category_id());
		cv.put(columns[6], info.getDescription());
	}

	@Override
	protected InfoCategory readRecord(Cursor c) throws SQLException {
		InfoCategory info = new InfoCategory();
		// These indexes assume a query over the full columns array in its declared order.
		info.setCategory_key(c.getInt(0));
		info.setCategory_id(c.getString(1));
		info.setType_key(c.getInt(2));
		info.setType_id(c.getString(3));
		info.setM_category_key(c.getInt(4));
		info.setM_category_id(c.getString(5));
		info.setDescription(c.getString(6));
		return info;
	}

	@Override
	protected String prepareCri() {
		// Always true, so delete applies to the whole table.
		return " 1 = 1";
	}

}
