package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOMainCategory;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;

import java.util.ArrayList;

/**
 * Each method opens a connection for one DAOMainCategory call and closes it in finally.
 */
public class MainCategory {

    public InfoMainCategory getInfo() throws Exception {
        SQLiteDBManager SQLiteDBManager = new SQLiteDBManager();

        try {
            SQLiteDBManager.openDB();

            return (new DAOMainCategory(SQLiteDBManager)).getInfo();
        } catch (Exception error) {
            throw error;
        } finally {
            SQLiteDBManager.close();
        }
    }

    /**
     * type is forwarded to the DAO unchanged; values of 0 or below get no special handling here.
     */
    public ArrayList<InfoMainCategory> getInfoList(int type) throws Exception {
        SQLiteDBManager SQLiteDBManager = new SQLiteDBManager();

        try {
            SQLiteDBManager.openDB();

            return (new DAOMainCategory(SQLiteDBManager)).getInfoList(type);
        } catch (Exception error) {
            throw error;
        } finally {
            SQLiteDBManager.close();
        }
    }

    /**
     * insert and update return the DAO's own success flag without checking obj first.
     */
    public boolean insert(InfoMainCategory obj) throws Exception {
        SQLiteDBManager SQLiteDBManager = new SQLiteDBManager();

        try {
            SQLiteDBManager.openDB();

            return (new DAOMainCategory(SQLiteDBManager)).insert(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            SQLiteDBManager.close();
        }
    }

    public boolean update(InfoMainCategory obj) throws Exception {
        SQLiteDBManager SQLiteDBManager = new SQLiteDBManager();

        try {
            SQLiteDBManager.openDB();

            return (new DAOMainCategory(SQLiteDBManager)).update(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            SQLiteDBManager.close();
        }
    }

}
