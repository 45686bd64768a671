/*
 * Holds the connection settings: a server address, a database name, a user id and a password, plus
 * an auto_download value kept as an int. The strings start empty and auto_download starts at 0
 * until set.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoSetting {
	//class attributes
	private String ip_address = "";
	private String db_name = "";
	private String user_id = "";
	private String password = "";
	private int auto_download = 0;

	//get-er and set-ter
	public String getIp_address() {
		return ip_address;
	}
	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}
	public String getDb_name() {
		return db_name;
	}
	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getAuto_download() {
		return auto_download;
	}
	public void setAuto_download(int auto_download) {
		this.auto_download = auto_download;
	}
}
