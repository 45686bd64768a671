/*
 * Holds a drawer entry's label, which MainActivity matches by text, and its icon's drawable
 * resource id.
 */
package com.zalvanex.ecatalogue_cbd.info;

public class InfoMenu {
	//member attributes
	private String menu;
	private int image;

	//constructor
	public InfoMenu(String menu, int image) {
		super();
		this.menu = menu;
		this.image = image;
	}

	//get-er
	public String getMenu() {
		return menu;
	}

	public int getImage() {
		return image;
	}
}
