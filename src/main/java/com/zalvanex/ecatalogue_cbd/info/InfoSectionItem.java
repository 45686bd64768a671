/*
 * Groups a list of InfoItem objects under one category key and id.
 */
package com.zalvanex.ecatalogue_cbd.info;

import java.util.ArrayList;

public class InfoSectionItem { 
	//class attributes
	private int category_key;
	private String category_id;
	private ArrayList<InfoItem> allItemsInSection;
	
	//default constructor
	public InfoSectionItem(){
		super();
		this.category_key = 0;
		this.category_id = "";
		// The default constructor gives an empty list, so getAllItemsInSection returns null only
		// if null is set or passed in.
		this.allItemsInSection = new ArrayList<InfoItem>();
	}
	
	//constructor
	public InfoSectionItem(int category_key, String category_id, ArrayList<InfoItem> allItemsInSection) {
		super();
		this.category_key = category_key;
		this.category_id = category_id;
		// The list passed in is stored as is, not copied, so items the caller later adds to it
		// also appear in this section.
		this.allItemsInSection = allItemsInSection;
	}
	
	//get-er and set-er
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
	public ArrayList<InfoItem> getAllItemsInSection() {
		return allItemsInSection;
	}
	public void setAllItemsInSection(ArrayList<InfoItem> allItemsInSection) {
		this.allItemsInSection = allItemsInSection;
	}
	
	
}
