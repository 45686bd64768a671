/*
 * Holds one item record: int key and String id pairs for the item and for each level it sits under
 * (type, m_category, category, s_category), plus text fields, an image as bytes with its file
 * name, an is_pdf value and a contact key. Every field has a default, and every member is a plain
 * getter or setter with no checks, so values pass through unchanged.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoItem {

	//class attributes
	private int item_key = 0;
	private String item_id = "";
	
	private int type_key = 0;
	private String type_id = "";
	
	private int m_category_key = 0;
	private String m_category_id = "";
	
	/**
	 * The category and s_category ids start as "---", unlike the type and m_category ids above, so
	 * an item read without them shows that placeholder rather than an empty string.
	 */
	private int category_key = 0;
	private String category_id = "---";
	
	private int s_category_key = 0;
	private String s_category_id = "---";
	
	/**
	 * Every text field from here defaults to "---", so an item whose brand was never set returns
	 * "---" from getBrand, not null or empty.
	 */
	private String brand = "---";
	private String model = "---";
	private String year = "---";
	private String description = "---";
	/**
	 * This is the only field that starts null. getImage returns this same array, so changes a
	 * caller makes to it show up in the item.
	 */
	private byte[] image = null;
	private String country = "---";
	private String product_desc = "---";
	private String pros = "---";
	private String cons = "---";
	private String warranty = "---";
	private String contact_point = "---";
	private String feature = "---";
	private String promotion = "---";
	/**
	 * Empty by default, unlike the "---" text fields, so an empty string here means no name was
	 * set.
	 */
	private String image_name = "";
	/**
	 * Stored as an int and defaulting to 0; no value is checked or limited here.
	 */
	private int is_pdf = 0;
	/**
	 * Zero by default, like every key field here; the setter accepts any int.
	 */
	private int contact_key = 0;
	
	//get-er and set-ter
	public int getItem_key() {
		return item_key;
	}
	public void setItem_key(int item_key) {
		this.item_key = item_key;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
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
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public byte[] getImage() {
		return image;
	}
	public void setImage(byte[] image) {
		this.image = image;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getProduct_desc() {
		return product_desc;
	}
	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}
	public String getPros() {
		return pros;
	}
	public void setPros(String pros) {
		this.pros = pros;
	}
	public String getCons() {
		return cons;
	}
	public void setCons(String cons) {
		this.cons = cons;
	}
	public String getWarranty() {
		return warranty;
	}
	public void setWarranty(String warranty) {
		this.warranty = warranty;
	}
	public String getContact_point() {
		return contact_point;
	}
	public void setContact_point(String contact_point) {
		this.contact_point = contact_point;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getPromotion() {
		return promotion;
	}
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public String getImage_name() {
		return image_name;
	}
	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}
	public int getIs_pdf() {
		return is_pdf;
	}
	public void setIs_pdf(int is_pdf) {
		this.is_pdf = is_pdf;
	}
	public int getContact_key() {
		return contact_key;
	}
	public void setContact_key(int contact_key) {
		this.contact_key = contact_key;
	}
}
