/*
 * Base for table access objects over an SQLite database: a subclass sets db, tableName and columns
 * in its constructor. Insert and update then pass the record through updateRecord into
 * ContentValues, and reads turn cursor rows into records through readRecord.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public abstract class DAO<T> {
	public T info;
	protected SQLiteDatabase db;
	protected String tableName;
	protected String[] columns;

	public abstract boolean insert(T info) throws SQLException;

	public abstract boolean update(T info) throws SQLException;

	/**
	 * Takes no record; which rows go is decided only by prepareCri.
	 */
	public abstract boolean delete() throws SQLException;

	public abstract T getInfo() throws SQLException;

	public abstract ArrayList<T> getInfoList() throws SQLException;

	protected abstract void updateRecord(T info, ContentValues cv)
			throws SQLException;

	protected abstract T readRecord(Cursor c) throws SQLException;

	/**
	 * Returns the WHERE clause used by delete (and by the setting table's update), with no bound
	 * arguments.
	 */
	protected abstract String prepareCri();
}
