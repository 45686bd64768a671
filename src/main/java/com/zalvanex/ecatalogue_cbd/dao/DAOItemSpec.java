/*
 * Maps the local item_spec table to InfoItemSpec objects through the shared DAO base, with five
 * columns in a fixed order. updateRecord and readRecord convert between object and row by
 * position. The specs of one item are fetched through getInfoList(itemKey), and delete always
 * empties the whole table.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.info.InfoItemSpec;

import java.util.ArrayList;

public class DAOItemSpec extends DAO<InfoItemSpec> {
	
	private final String field_item_spec_key = "item_spec_key";
	private final String field_item_key = "item_key";
	private final String field_spec_name = "spec_name";
	private final String field_spec = "spec";	
	private final String field_sort_order = "sort_order";
	
	public DAOItemSpec(SQLiteDBManager dbManager){
		this.tableName = "item_spec";
		// The array order fixes the indices in updateRecord and readRecord, so keep all three in
		// step.
		this.columns = new String[]{field_item_spec_key, field_item_key, field_spec_name, 
									field_spec, field_sort_order}; 
		this.info = new InfoItemSpec();
		this.db = dbManager.getDB();
	}

	@Override
	public boolean insert(InfoItemSpec info) throws SQLException {
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		return db.insert(this.tableName, null, cv) > 0 ? true : false;
	}

	@Override
	public boolean update(InfoItemSpec info) throws SQLException {
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// Matches on item_spec_key and rewrites every column; the result is false when no row has
		// that key.
		return db.update(this.tableName, cv, field_item_spec_key + "=?", new String[]{ String.valueOf(info.getItem_spec_key())}) > 0 ? true : false;
	}

	@Override
	public boolean delete() throws SQLException {
		// The always-true clause from prepareCri removes every row, and the result is false if the
		// table was already empty.
		return db.delete(this.tableName, prepareCri(), null) > 0 ? true : false;
	}

	@Override
	public InfoItemSpec getInfo() throws SQLException {
		InfoItemSpec rs = null;
		Cursor cur = db.query(this.tableName, this.columns, null, null, null, null, null);
		if(cur.moveToFirst()){
			rs = readRecord(cur);
		}
		cur.close();
		return rs;
	}

	@Override
	public ArrayList<InfoItemSpec> getInfoList() throws SQLException {
		return null;
	}
	
	public ArrayList<InfoItemSpec> getInfoList(int itemKey) throws SQLException{
		ArrayList<InfoItemSpec> rsList = new ArrayList<InfoItemSpec>();
		String[] cond = new String[]{ String.valueOf(itemKey)};
		// No sort is requested, so the stored sort_order column is not applied here and callers
		// get rows in SQLite's order.
		Cursor cur = db.query(this.tableName, this.columns, field_item_key + "=?", cond, null, null, null);
		if(cur != null && cur.moveToFirst()){
			do{
				rsList.add(readRecord(cur));
			}while(cur.moveToNext());
		}
		cur.close();
		return rsList;
	}

	@Override
	protected void updateRecord(InfoItemSpec info, ContentValues cv) throws SQLException {
		cv.put(this.columns[0], info.getItem_spec_key());
		cv.put(this.columns[1], info.getItem_key());
		cv.put(this.columns[2], info.getSpec_name());
		cv.put(this.columns[3], info.getSpec());
		cv.put(this.columns[4], info.getSort_order());
	}

	@Override
	protected InfoItemSpec readRecord(Cursor cur) throws SQLException {
		InfoItemSpec info = new InfoItemSpec();
		info.setItem_spec_key(cur.getInt(0));
		info.setItem_key(cur.getInt(1));
		info.setSpec_name(cur.getString(2));
		info.setSpec(cur.getString(3));
		// The column at position 4 is read as an integer, matching the int that updateRecord
		// writes from getSort_order.
		info.setSort_order(cur.getInt(4));
		return info;
	}

	@Override
	protected String prepareCri() {
		return " 1 = 1";
	}
}
