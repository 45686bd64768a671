/*
 * Wraps DAOType for InfoType records: a single record, the full list, and insert and update. Each
 * method opens a new SQLiteDBManager, delegates one call, and closes it in finally, passing any
 * exception through unchanged.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOType;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoType;

import java.util.ArrayList;

public class Type {

    /**
     * Named getType but backed by DAOType.getInfo, which takes no key, so the DAO decides which
     * record is returned.
     */
    public InfoType getType() throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOType(dbManager)).getInfo();
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public ArrayList<InfoType> getInfoList() throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOType(dbManager)).getInfoList();
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public boolean insert(InfoType obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOType(dbManager)).insert(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The returned flag is DAOType.update's result, and the connection is already closed by the
     * time the caller reads it.
     */
    public boolean update(InfoType obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOType(dbManager)).update(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

}
