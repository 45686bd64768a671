/*
 * Wraps DAOMainCategory for main-category records as InfoMainCategory objects: a keyless single
 * lookup, a list filtered by type, and insert and update. Each method opens a new SQLiteDBManager,
 * delegates once, and closes it in finally, so calls never share a connection; exceptions are
 * rethrown as they are.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOMainCategory;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;

import java.util.ArrayList;

public class MainCategory {

    /**
     * No key is passed; the DAO alone decides which row getInfo returns.
     */
    public InfoMainCategory getInfo() throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOMainCategory(dbManager)).getInfo();
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The type value is passed through with no 0 special case; CategoryList.getMainCategoryList
     * reaches the same DAO class but returns the InfoCategoryList shape.
     */
    public ArrayList<InfoMainCategory> getInfoList(int type) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOMainCategory(dbManager)).getInfoList(type);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public boolean insert(InfoMainCategory obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOMainCategory(dbManager)).insert(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public boolean update(InfoMainCategory obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOMainCategory(dbManager)).update(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

}
