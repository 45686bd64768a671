/*
 * Handles item data: a single lookup, a keyword search for the search widget, listings by category
 * or by a criteria string, and insert and update. Each method opens a private SQLiteDBManager,
 * builds a DAOItem on it, returns that DAO's result, and closes the connection in finally whether
 * or not the call threw. Exceptions are rethrown unchanged, so callers must handle them.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOItem;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;

import java.util.ArrayList;

import org.cryse.widget.persistentsearch.SearchItem;

public class Item {

    public InfoItem getInfo(int itemkey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItem(dbManager)).getInfo(itemkey);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The result is already in the persistent-search widget's SearchItem form, so it can be handed
     * to that widget without conversion.
     */
    public ArrayList<SearchItem> getSearchList(String keyword) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItem(dbManager)).getSearchList(keyword);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public ArrayList<InfoItem> getInfoListByCatKey(int catkey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            DAOItem dao = new DAOItem(dbManager);

            // A key of 0 means no category filter and switches to the unfiltered getInfoList, so 0
            // returns the whole list while, say, 5 asks only for items of category 5.
            if (catkey == 0) {
                return dao.getInfoList();
            } else {
                return dao.getInfoListByCatKey(catkey);
            }
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public ArrayList<InfoItem> getInfoListByCri(String criteria) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItem(dbManager)).getInfoListByCri(criteria);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * Insert and update each run on their own connection, so this class does not group two writes
     * into one transaction.
     */
    public boolean insert(InfoItem obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItem(dbManager)).insert(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public boolean update(InfoItem obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItem(dbManager)).update(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }
}
