/*
 * Holds one entry of a category or sub-category list: its key, its id shown as the name, and a
 * type that can be set but has no getter.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoCategoryList {
	//class attributes
	private int key = 0;
	private String id = "";
	private int type = 0;

	//get-er and set-ter
	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
