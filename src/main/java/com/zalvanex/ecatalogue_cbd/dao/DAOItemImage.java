/*
 * Maps the local item_image table to InfoItemImage objects through the shared DAO base, with five
 * columns held in a fixed order. updateRecord and readRecord convert between object and row by
 * position in that array. Rows are looked up by their own image key or listed for one item key,
 * and delete always empties the whole table.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;

import java.util.ArrayList;

public class DAOItemImage extends DAO<InfoItemImage> {
	
	private final String field_item_image_key = "item_image_key";
	private final String field_item_key = "item_key";
	private final String field_image_name = "image_name";
	private final String field_image = "image";
	private final String field_status = "status";
		
	public DAOItemImage(SQLiteDBManager dbManager){
		this.tableName = "item_image";
		// The positions here are the indices used in updateRecord and readRecord; a new column
		// must be added to all three.
		this.columns = new String[]{field_item_image_key, field_item_key, field_image_name, field_image, field_status}; 
		this.info = new InfoItemImage();
		this.db = dbManager.getDB();
	}

	@Override
	public boolean insert(InfoItemImage info) throws SQLException {
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		return db.insert(this.tableName, null, cv) > 0 ? true : false;
	}

	@Override
	public boolean update(InfoItemImage info) throws SQLException {
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// Matches on item_image_key; the result is false when no row has that key.
		return db.update(this.tableName, cv, field_item_image_key + "=?", new String[]{ String.valueOf(info.getItem_image_key())}) > 0 ? true : false;
	}

	@Override
	public boolean delete() throws SQLException {
		// prepareCri's always-true clause removes every row, and the result is true only if at
		// least one row existed.
		return db.delete(this.tableName, prepareCri(), null) > 0 ? true : false;
	}

	@Override
	public InfoItemImage getInfo() throws SQLException {
		InfoItemImage rs = null;
		Cursor cur = db.query(this.tableName, this.columns, null, null, null, null, null);
		if(cur.moveToFirst()){
			rs = readRecord(cur);
		}
		cur.close();
		return rs;
	}

	public InfoItemImage getInfo(int itemImageKey) throws SQLException{
		InfoItemImage rs = null;
		String[] cond = new String[]{ String.valueOf(itemImageKey)};
		// Returns null when no image has this key.
		Cursor cur = db.query(this.tableName, this.columns, field_item_image_key + "=?", cond, null, null, null);
		if(cur.moveToFirst()){
			rs = readRecord(cur);
		}
		cur.close();
		return rs;
	}

	@Override
	public ArrayList<InfoItemImage> getInfoList() throws SQLException {
		ArrayList<InfoItemImage> rsList = new ArrayList<InfoItemImage>();
		// No sort is given, so the rows come back in whatever order SQLite returns them.
		Cursor cur = db.query(this.tableName, this.columns, null, null, null, null, null);
		if(cur != null && cur.moveToFirst()){
			do{
				rsList.add(readRecord(cur));
			}while(cur.moveToNext());
		}
		cur.close();
		return rsList;
	}
	
	public ArrayList<InfoItemImage> getInfoList(int itemKey) throws SQLException{
		ArrayList<InfoItemImage> rsList = new ArrayList<InfoItemImage>();
		String[] cond = new String[]{ String.valueOf(itemKey)};
		// Filters on the owning item's key, giving every image for one item; an item with no
		// images yields an empty list.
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
	protected void updateRecord(InfoItemImage info, ContentValues cv) throws SQLException {
		cv.put(this.columns[0], info.getItem_image_key());
		cv.put(this.columns[1], info.getItem_key());
		cv.put(this.columns[2], info.getImage_name());
		// The image column stores getImage, not the file name, which goes into column 2.
		cv.put(this.columns[3], info.getImage());
		cv.put(this.columns[4], info.getStatus());
	}

	@Override
	protected InfoItemImage readRecord(Cursor cur) throws SQLException {
		InfoItemImage info = new InfoItemImage();
		info.setItem_image_key(cur.getInt(0));
		info.setItem_key(cur.getInt(1));
		info.setImage_name(cur.getString(2));
		// Read back as a blob from the same column position updateRecord wrote.
		info.setImage(cur.getBlob(3));
		info.setStatus(cur.getString(4));
		return info;
	}

	@Override
	protected String prepareCri() {
		return " 1 = 1";
	}
}
