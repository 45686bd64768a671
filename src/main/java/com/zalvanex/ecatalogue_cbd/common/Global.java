/*
 * Holds app-wide static settings: the database name and version, server address parts, local
 * folder names, the catalogue title and type, and two flags; all fields but the first three are
 * mutable and shared by every reader.
 */
package com.zalvanex.ecatalogue_cbd.common;

import android.view.View;

public class Global {
	public static final String APPVESION = "2.1";
	public static final String DBNAME = "umgdb_cbd";
	public static final int DBVERSION = 3;
	public static String DOMAIN = "http://203.0.113.10:9090";
	public static String DATA_URL = "ecatalogue_cbd/";
	public static String API_URL = "umgapi_cbd/";
	/**
	 * Has no initializer, so it stays null until some code assigns it.
	 */
	public static String data_Path;
	public static String FOLDER = ".UMG_CBD";
	public static String IMAGE = ".images";
	public static String PDF = ".pdfs";
	public static String IMAGE_PATH = "";
	public static String PDF_PATH = "";
	public static String title = "Acme Catalogue";
	public static int type = 1;
	public static boolean isupdate = false;
	public static boolean db_change = false;
	public static View pview;

}
