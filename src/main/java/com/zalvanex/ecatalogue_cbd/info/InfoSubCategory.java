/*
 * Holds an s_category record: its own int key and String id, the key and id of its type,
 * m_category and category, and a description. Every field starts at 0 or an empty string. Each
 * getter and setter reads or writes one field with no checks, so setting a key does not change its
 * id.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoSubCategory {
	//class attributes
	private int s_category_key = 0;
	private String s_category_id = "";
	
	private int type_key = 0;
	private String type_id = "";
	
	private int m_category_key = 0;
	private String m_category_id = "";
	
	/**
	 * Unlike InfoItem, whose category_id starts as "---", this record's category_id starts empty.
	 */
	private int category_key = 0;
	private String category_id = "";
	
	private String description = "";

	//get-er and set-ter
	public int getS_category_key() {
		return s_category_key;
	}

	public void setS_category_key(int s_category_key) {
		this.s_category_key = s_category_key;
	}

	public String getS_category_id() {
		return s_category_id;
	}

	public void setS_category_id(String s_category_id) {
		this.s_category_id = s_category_id;
	}

	public int getType_key() {
		return type_key;
	}

	public void setType_key(int type_key) {
		this.type_key = type_key;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public int getM_category_key() {
		return m_category_key;
	}

	public void setM_category_key(int m_category_key) {
		this.m_category_key = m_category_key;
	}

	public String getM_category_id() {
		return m_category_id;
	}

	public void setM_category_id(String m_category_id) {
		this.m_category_id = m_category_id;
	}

	public int getCategory_key() {
		return category_key;
	}

	public void setCategory_key(int category_key) {
		this.category_key = category_key;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
