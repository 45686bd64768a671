/*
 * Holds a category as an int key paired with a String id, set by the constructor and changeable
 * through setters.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class CategoryItem {
	//member attributes
	private int categorykey;
	private String categoryid;
	
	//constructor
	public CategoryItem(int categorykey, String categoryid) {
		super();
		this.categorykey = categorykey;
		this.categoryid = categoryid;
	}

	//get-er and set-ter
	public int getCategorykey() {
		return categorykey;
	}

	public void setCategorykey(int categorykey) {
		this.categorykey = categorykey;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
}
