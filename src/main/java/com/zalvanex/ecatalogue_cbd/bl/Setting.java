/*
 * Wraps DAOSetting for InfoSetting records: a keyless single read, the full list, and insert and
 * update. Each method opens its own SQLiteDBManager, makes one DAO call, and closes the connection
 * in finally even when the call throws; the catch rethrows the exception unchanged.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOSetting;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoSetting;

import java.util.ArrayList;

public class Setting {

    public InfoSetting getInfo() throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOSetting(dbManager)).getInfo();
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Takes no filter, so the list is whatever DAOSetting.getInfoList selects.
     */
    public ArrayList<InfoSetting> getInfoList() throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOSetting(dbManager)).getInfoList();
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Insert and update each open a separate connection, so saving twice means two open and close
     * cycles rather than one batch.
     */
    public boolean insert(InfoSetting obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOSetting(dbManager)).insert(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public boolean update(InfoSetting obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOSetting(dbManager)).update(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

}
