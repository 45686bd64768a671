/*
 * Holds one type record: its numeric key, its id text such as Vehicle, and a description, all
 * empty or 0 until set.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoType {
	//class attributes
	private int type_key = 0;
	private String type_id = "";
	private String description = "";

	//get-er and set-ter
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
