/*
 * Wraps DAOItemSpec for item specifications: a single record, lists per item, and insert and
 * update. Every method opens a new SQLiteDBManager, calls the DAO once, and closes it in finally;
 * exceptions pass through unchanged.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOItemSpec;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoItemSpec;

import java.util.ArrayList;

public class ItemSpec {

    /**
     * No key is passed, so which record comes back is decided entirely inside DAOItemSpec.getInfo.
     */
    public InfoItemSpec getInfo() throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItemSpec(dbManager)).getInfo();
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public ArrayList<InfoItemSpec> getInfoList(int itemkey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            DAOItemSpec dao = new DAOItemSpec(dbManager);

            // Key 0 selects the no-argument overload, which lists specs without an item filter;
            // any other value, e.g. 12, lists only the specs of item 12.
            if (itemkey == 0) {
                return dao.getInfoList();
            } else {
                return dao.getInfoList(itemkey);
            }
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public boolean insert(InfoItemSpec obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItemSpec(dbManager)).insert(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Same open, delegate and close steps as insert; the result is whatever DAOItemSpec.update
     * reports.
     */
    public boolean update(InfoItemSpec obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItemSpec(dbManager)).update(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

}
