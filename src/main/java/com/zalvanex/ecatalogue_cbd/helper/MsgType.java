/*
 * Byte codes MessageBox switches on to style its dialogs.
 */
package com.zalvanex.ecatalogue_cbd.helper;

public class MsgType {
	public static final byte information = 1;
	public static final byte invalid = 2;
	public static final byte error = 3;
	public static final byte confirm = 4;
}
