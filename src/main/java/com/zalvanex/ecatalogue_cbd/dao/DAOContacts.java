/*
 * Reads and writes the contacts table through the DAO contract, mapping each row to an
 * InfoContacts record by the column positions fixed in the constructor. Lookups come by contact
 * key, by main category key, or over the whole table. getInfoCompanyList reduces the contacts of
 * one main category to key and id pairs.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.ecatalogue_cbd.common.CategoryType;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;
import com.zalvanex.ecatalogue_cbd.info.InfoContacts;

import java.util.ArrayList;

public class DAOContacts extends DAO<InfoContacts> {
	private final String field_contact_key = "contact_key";
	private final String field_bu_id = "bu_id";
	private final String field_m_category_key = "m_category_key";
	private final String field_address = "address";
	private final String field_telphone = "telphone";
	private final String field_fax = "fax";
	private final String field_hphone = "hphone";
	private final String field_email = "email";

	public DAOContacts(SQLiteDBManager dbManager) {
		tableName = "contacts";
		// Positions matter: readRecord and getInfoCompanyList read index 0 as contact_key and
		// index 1 as bu_id, and updateRecord writes by the same indexes.
		columns = new String[] { field_contact_key, field_bu_id,
				field_m_category_key, field_address, field_telphone, field_fax,
				field_hphone, field_email };
		info = new InfoContacts();
		db = dbManager.getDB();
	}

	@Override
	public boolean insert(InfoContacts info) throws SQLException {
		boolean result = false;
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// A positive row id means the insert succeeded; SQLite's insert returns -1 on failure.
		result = db.insert(tableName, null, cv) > 0;
		return result;
	}

	@Override
	public boolean update(InfoContacts info) throws SQLException {
		boolean result = false;
		ContentValues cv = new ContentValues();
		updateRecord(info, cv);
		// Only the contact with this record's key receives these values.
		result = db.update(tableName, cv, field_contact_key + "=?", new String[] {String.valueOf(info.getContact_key())}) > 0;
		return result;
	}

	@Override
	public boolean delete() throws SQLException {
		boolean result = false;
		// Returns true when at least one row was removed, so an already empty table gives false.
		result = db.delete(tableName, prepareCri(), null) > 0;
		return result;
	}

	@Override
	public InfoContacts getInfo() throws SQLException {
		InfoContacts result = null;
		// Unfiltered and unordered, so the first row is whichever SQLite returns; null when there
		// are no contacts.
		Cursor c = db.query(tableName, columns, null, null, null, null, null);
		if (c.moveToFirst()) {
			result = readRecord(c);
		}
		c.close();
		return result;
	}

	public InfoContacts getInfo(int contact_key) throws SQLException {
		InfoContacts result = null;
		// Null when no contact has this key; if several did, only the first is read.
		Cursor c = db.query(tableName, columns, field_contact_key+ "=?", new String[] {String.valueOf(contact_key)}, null, null, null);
		if (c.moveToFirst()) {
			result = readRecord(c);
		}
		c.close();
		return result;
	}
	
	@Override
	public ArrayList<InfoContacts> getInfoList() throws SQLException {
		ArrayList<InfoContacts> result = new ArrayList<InfoContacts>();
		// Every contact in no set order; the list is empty, not null, when the table has none.
		Cursor c = db.query(tableName, columns, null, null, null, null, null);
		if (c != null && c.moveToFirst()) {
			do {
				result.add(readRecord(c));
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}
	
	public ArrayList<InfoContacts> getInfoList(int cate_id) throws SQLException {
		ArrayList<InfoContacts> result = new ArrayList<InfoContacts>();
		// The cate_id argument is matched against m_category_key, so the contacts of that main
		// category come back.
		Cursor c = db.query(tableName, columns, field_m_category_key+ "=?", new String[] {String.valueOf(cate_id)}, null, null, null);
		if (c != null && c.moveToFirst()) {
			do {
				result.add(readRecord(c));
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}

	public ArrayList<InfoCategoryList> getInfoCompanyList(int bu_id)
			throws SQLException {
		ArrayList<InfoCategoryList> result = new ArrayList<InfoCategoryList>();
		// The argument is compared with m_category_key; for example an argument of 7 lists every
		// contact whose m_category_key is 7.
		Cursor c = db
				.query(tableName,columns,field_m_category_key
								+ "=?", new String[] { String.valueOf(bu_id) },
						null, null, null);
		if (c != null && c.moveToFirst()) {
			InfoCategoryList info = null;
			do {
				info = new InfoCategoryList();
				// Column 0 is contact_key and column 1 is bu_id, so each entry pairs the contact
				// key with its bu_id, tagged CATEGORY (value 2).
				info.setKey(c.getInt(0));
				info.setId(c.getString(1));
				info.setType(CategoryType.CATEGORY);
				result.add(info);
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}

	@Override
	protected void updateRecord(InfoContacts info, ContentValues cv)
			throws SQLException {
		// contact_key is written too, so update also sets the key column to the same value it
		// matches on.
		cv.put(columns[0], info.getContact_key());
		cv.put(columns[1], info.getBu_id());
		cv.put(columns[2], info.getM_category_key());
		cv.put(columns[3], info.getAddress());
		cv.put(columns[4], info.getTelPhone());
		cv.put(columns[5], info.getFax());
		cv.put(columns[6], info.getHphone());
		cv.put(columns[7], info.getEmail());
	}

	@Override
	protected InfoContacts readRecord(Cursor c) throws SQLException {
		InfoContacts info = new InfoContacts();
		// Assumes a query over the full columns array; bu_id is read back as text.
		info.setContact_key(c.getInt(0));
		info.setBu_id(c.getString(1));
		info.setM_category_key(c.getInt(2));
		info.setAddress(c.getString(3));
		info.setTelPhone(c.getString(4));
		info.setFax(c.getString(5));
		info.setHphone(c.getString(6));
		info.setEmail(c.getString(7));
		return info;
	}

	@Override
	protected String prepareCri() {
		// Always true, so delete is never limited to one contact.
		return " 1 = 1";
	}

}
