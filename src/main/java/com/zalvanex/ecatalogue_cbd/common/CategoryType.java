/*
 * Integer codes for four catalogue levels and three contact levels, the contact codes reusing 1 to
 * 3.
 */
package com.zalvanex.ecatalogue_cbd.common;

public class CategoryType {
	public static int MAIN_CATEGORY = 1;
	public static int CATEGORY = 2;
	public static int SUB_CATEGORY = 3;
	public static int ITEMS = 4;
	public static int CONTACT_CATEGORY = 1;
	public static int CONTACT_COMPANY = 2;
	public static int CONTACT_DETAIL = 3;
}
