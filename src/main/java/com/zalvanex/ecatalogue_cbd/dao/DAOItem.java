/*
 * Maps the local item table to InfoItem objects through the shared DAO base. The constructor fixes
 * the table name and a 26-entry column array. updateRecord copies an InfoItem into ContentValues
 * by column position, and readRecord rebuilds an InfoItem from a cursor using the same positions.
 * Insert, update and delete write through these methods. The query methods differ only in their
 * filter and sort: by item key, by category key, or a LIKE match on the item, main-category or
 * category code. getSearchList returns short SearchItem labels for a search box instead of full
 * records.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.info.InfoItem;

import java.util.ArrayList;

import org.cryse.widget.persistentsearch.SearchItem;

public class DAOItem extends DAO<InfoItem> {
	
	private final String field_item_key = "item_key";
	private final String field_item_id = "item_id";
	private final String field_type_key = "type_key";
	private final String field_type_id = "type_id";
	private final String field_m_category_key = "m_category_key";
	private final String field_m_category_id = "m_category_id";
	private final String field_category_key = "category_key";
	private final String field_category_id = "category_id";
	private final String field_s_category_key = "s_category_key";
	private final String field_s_category_id = "s_category_id";
	private final String field_brand = "brand";
	private final String field_model = "model";
	private final String field_year = "year";
	private final String field_desc = "description";
	private final String field_image = "image";
	private final String field_country = "country";
	private final String field_product_desc = "product_desc";
	private final String field_pros = "pros";
	private final String field_cons = "cons";
	private final String field_warranty = "warranty";
	private final String field_contact_point = "contact_point";
	private final String field_feature = "feature";
	private final String field_promotion = "promotion";
	private final String field_image_name = "image_name";
	private final String field_is_pdf = "is_pdf";
	private final String field_contact_key = "contact_key";
	
	public DAOItem(SQLiteDBManager dbManager){
		this.tableName = "item";
		// The order of this array is the contract for every index in updateRecord and readRecord;
		// adding or moving a column means changing all three in step.
		this.columns = new String[]{field_item_key, field_item_id, 
									field_type_key, field_type_id, 
									field_m_category_key, field_m_category_id, 
									field_category_key, field_category_id, 
									field_s_category_key, field_s_category_id, 
									field_brand, field_model, field_year, 
									field_desc, field_image, field_country, 
									field_product_desc, field_pros, field_cons, 
									field_warranty, field_contact_point, 
									field_feature, field_promotion,
									field_image_name, field_is_pdf, field_contact_key}; 
		this.info = new InfoItem();
		this.db = dbManager.getDB();
	}

	@Override
	public boolean insert(InfoItem info) throws SQLException {
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// SQLiteDatabase.insert returns the new row id or -1 on failure, so the comparison with
		// zero turns that into the boolean result.
		return db.insert(this.tableName, null, cv) > 0 ? true : false;
	}

	@Override
	public boolean update(InfoItem info) throws SQLException {
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// The row is matched on item_key, and every column is rewritten from the object, the key
		// included; the result is false when no row has that key.
		return db.update(this.tableName, cv, field_item_key + "=?", new String[]{ String.valueOf(info.getItem_key())}) > 0 ? true : false;
	}

	@Override
	public boolean delete() throws SQLException {
		// prepareCri gives a clause matching every row, and a non-null clause makes SQLite report
		// the real count, so the result is false only when the table was already empty.
		return db.delete(this.tableName, prepareCri(), null) > 0 ? true : false;
	}

	@Override
	public InfoItem getInfo() throws SQLException {
		InfoItem rs = null;
		// With no filter and no sort, which row counts as first is left to SQLite; an empty table
		// gives null.
		Cursor cur = db.query(this.tableName, this.columns, null, null, null, null, null);
		if(cur.moveToFirst()){
			rs = readRecord(cur);
		}
		cur.close();
		return rs;
	}
	
	public InfoItem getInfo(int itemkey) throws SQLException{
		InfoItem infoItem = null;
		String[] cond = new String[]{ String.valueOf(itemkey)};
		// Returns null when no row has this key.
		Cursor cur = db.query(this.tableName, this.columns, field_item_key + "=?", cond, null, null, null);
		if(cur.moveToFirst()){
			infoItem = readRecord(cur);
		}
		cur.close();
		return infoItem;
	}

	@Override
	public ArrayList<InfoItem> getInfoList() throws SQLException {
		ArrayList<InfoItem> rsList = new ArrayList<InfoItem>();
		// Sorted by category key so that items of one category sit together in the list.
		Cursor cur = db.query(this.tableName, this.columns, null, null, null, null, field_category_key + " ASC");
		if(cur != null && cur.moveToFirst()){
			do{
				rsList.add(readRecord(cur));
			}while(cur.moveToNext());
		}
		cur.close();
		return rsList;
	}
	
	public ArrayList<SearchItem> getSearchList(String strItemID) throws SQLException{
		ArrayList<SearchItem> rsList = new ArrayList<SearchItem>();
		Cursor cur;
		// The same term wrapped in % is bound once for each of the three placeholders; searching
		// "AB" binds "%AB%" three times and matches AB anywhere in any of the three codes.
		String[] cond = new String[]{ "%" + strItemID + "%" , "%" + strItemID + "%" , "%" + strItemID + "%" };
		
		// Only two columns are read, so cursor positions 0 and 1 follow this short array and not
		// this.columns.
		String[] fieldList = new String[] {field_category_id, field_item_id};
		// Rows can match on the main-category code, although that code is neither read nor shown
		// in the label.
		cur = db.query(this.tableName, fieldList, field_item_id + " like ? or " + field_m_category_id + " like ? or " + field_category_id + " like ?", cond, null, null, field_item_id + " ASC");
		if(cur != null && cur.moveToFirst()){
			do{
				String catCode = cur.getString(0);
				String name = cur.getString(1);
				// A row with category_id "C1" and item_id "X9" gives the label "C1 : X9", with
				// "X9" passed as the second argument and 1 as the third.
				SearchItem searchItem = new SearchItem(catCode + " : " + name, name, 1);
				
				rsList.add(searchItem);
			}while(cur.moveToNext());
		}
		cur.close();
		return rsList;
	}
	
	public ArrayList<InfoItem> getInfoListByCatKey(int categorykey) throws SQLException{
		ArrayList<InfoItem> rsList = new ArrayList<InfoItem>();
		String[] cond = new String[]{ String.valueOf(categorykey)};
		// Exact match on category key, ordered by item code; an unknown key gives an empty list
		// rather than null.
		Cursor cur = db.query(this.tableName, this.columns, field_category_key + "=?", cond, null, null, field_item_id + " ASC");
		if(cur != null && cur.moveToFirst()){
			do{
				rsList.add(readRecord(cur));
			}while(cur.moveToNext());
		}
		cur.close();
		return rsList;
	}
	
	public ArrayList<InfoItem> getInfoListByCri(String strItemID) throws SQLException{
		ArrayList<InfoItem> rsList = new ArrayList<InfoItem>();
		Cursor cur;		
		String[] cond = new String[]{ "%" + strItemID + "%" , "%" + strItemID + "%" , "%" + strItemID + "%" };
		// Same filter and bindings as getSearchList, but it returns full records through
		// readRecord.
		cur = db.query(this.tableName, this.columns, field_item_id + " like ? or " + field_m_category_id + " like ? or " + field_category_id + " like ?", cond, null, null, field_item_id + " ASC");
		if(cur != null && cur.moveToFirst()){
			do{
				rsList.add(readRecord(cur));
			}while(cur.moveToNext());
		}
		cur.close();
		return rsList;
	}
	
	

	@Override
	protected void updateRecord(InfoItem info, ContentValues cv) throws SQLException {
		// Columns 14 and 23 are separate: one takes the image data from getImage and the other
		// takes the file name from getImage_name.
		cv.put(this.columns[0], info.getItem_key());
		cv.put(this.columns[1], info.getItem_id());
		cv.put(this.columns[2], info.getType_key());
		cv.put(this.columns[3], info.getType_id());
		cv.put(this.columns[4], info.getM_category_key());
		cv.put(this.columns[5], info.getM_category_id());
		cv.put(this.columns[6], info.getCategory_key());
		cv.put(this.columns[7], info.getCategory_id());
		cv.put(this.columns[8], info.getS_category_key());
		cv.put(this.columns[9], info.getS_category_id());
		cv.put(this.columns[10], info.getBrand());
		cv.put(this.columns[11], info.getModel());
		cv.put(this.columns[12], info.getYear());
		cv.put(this.columns[13], info.getDescription());
		cv.put(this.columns[14], info.getImage());
		cv.put(this.columns[15], info.getCountry());
		cv.put(this.columns[16], info.getProduct_desc());
		cv.put(this.columns[17], info.getPros());
		cv.put(this.columns[18], info.getCons());
		cv.put(this.columns[19], info.getWarranty());
		cv.put(this.columns[20], info.getContact_point());
		cv.put(this.columns[21], info.getFeature());
		cv.put(this.columns[22], info.getPromotion());
		cv.put(this.columns[23], info.getImage_name());
		cv.put(this.columns[24], info.getIs_pdf());
		cv.put(this.columns[25], info.getContact_key());
	}

	@Override
	protected InfoItem readRecord(Cursor cur) throws SQLException {
		InfoItem info = new InfoItem();
		info.setItem_key(cur.getInt(0));
		info.setItem_id(cur.getString(1));
		info.setType_key(cur.getInt(2));
		info.setType_id(cur.getString(3));
		info.setM_category_key(cur.getInt(4));
		info.setM_category_id(cur.getString(5));
		info.setCategory_key(cur.getInt(6));
		info.setCategory_id(cur.getString(7));
		info.setS_category_key(cur.getInt(8));
		info.setS_category_id(cur.getString(9));
		info.setBrand(cur.getString(10));
		info.setModel(cur.getString(11));
		info.setYear(cur.getString(12));
		info.setDescription(cur.getString(13));
		// The image column is read as a blob, matching the value updateRecord stores from
		// getImage.
		info.setImage(cur.getBlob(14));
		info.setCountry(cur.getString(15));
		info.setProduct_desc(cur.getString(16));
		info.setPros(cur.getString(17));
		info.setCons(cur.getString(18));
		info.setWarranty(cur.getString(19));
		info.setContact_point(cur.getString(20));
		info.setFeature(cur.getString(21));
		info.setPromotion(cur.getString(22));
		info.setImage_name(cur.getString(23));
		info.setIs_pdf(cur.getInt(24));
		info.setContact_key(cur.getInt(25));
		return info;
	}

	@Override
	protected String prepareCri() {
		// This clause is always true, so delete has no filter and removes the whole table.
		return " 1 = 1";
	}
}
