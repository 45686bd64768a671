/*
 * Holds one offline URL entry as three strings (url, database id and database password), read and
 * written through plain getters and setters.
 */
package com.zalvanex.ecatalogue_cbd.dao;

/**
 * This class encapsulates offline url table information
 */
public class InfoOfflineUrl {
	private String url, database_id, database_password;
	
	public InfoOfflineUrl() {
		clearProperties();
	}
	/**
	 * Resets all three fields to empty strings, so a new object returns "" rather than null until
	 * a setter runs.
	 */
	public void clearProperties() {
		url = "";
		database_id = "";
		database_password = "";
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDatabase_id() {
		return database_id;
	}
	public void setDatabase_id(String database_id) {
		this.database_id = database_id;
	}
	public String getDatabase_password() {
		return database_password;
	}
	public void setDatabase_password(String database_password) {
		this.database_password = database_password;
	}
}
