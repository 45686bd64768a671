/*
 * Holds one contact record: its key, a bu_id, the main category it belongs to, and the address,
 * telephone, fax, hphone and email texts that DetailActivity shows. Each string starts empty and
 * each key starts at 0 until a setter runs.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoContacts {
	//class attributes
	private int contact_key = 0;
	private String bu_id = "";
	/**
	 * The main category of this contact; ItemScreensTest finds contacts by this key through
	 * Contacts.getInfoList.
	 */
	private int m_category_key = 0;
	private String address = "";
	private String telPhone = "";
	private String fax = "";
	private String hphone = "";
	private String email = "";

	//get-er and set-ter
	public int getContact_key() {
		return contact_key;
	}
	public void setContact_key(int contact_key) {
		this.contact_key = contact_key;
	}
	public String getBu_id() {
		return bu_id;
	}
	public void setBu_id(String bu_id) {
		this.bu_id = bu_id;
	}
	public int getM_category_key() {
		return m_category_key;
	}
	public void setM_category_key(int m_category_key) {
		this.m_category_key = m_category_key;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getHphone() {
		return hphone;
	}
	public void setHphone(String hphone) {
		this.hphone = hphone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
