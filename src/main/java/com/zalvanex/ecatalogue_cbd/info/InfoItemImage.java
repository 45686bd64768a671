/*
 * Holds one image row of an item: its own key, the key of the item it belongs to, a file name, the
 * raw image bytes and a status string.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoItemImage {
	//class attributes
	private int item_image_key = 0;
	private int item_key = 0;
	private String image_name = "";
	/**
	 * Null until set. The download test expects these bytes to be copied from the server
	 * unchanged.
	 */
	private byte[] image = null;
	private String status = "";

	//get-er and set-ter
	public int getItem_image_key() {
		return item_image_key;
	}
	public void setItem_image_key(int item_image_key) {
		this.item_image_key = item_image_key;
	}
	public int getItem_key() {
		return item_key;
	}
	public void setItem_key(int item_key) {
		this.item_key = item_key;
	}
	public String getImage_name() {
		return image_name;
	}
	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}
	public byte[] getImage() {
		return image;
	}
	public void setImage(byte[] image) {
		this.image = image;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
