/*
 * Reads contact data through DAOContacts: one contact by key, the contacts of a category, and a
 * company listing. Each call opens a new SQLiteDBManager, delegates once, and closes it in
 * finally, so the returned objects must be complete before the connection goes away.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOContacts;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;
import com.zalvanex.ecatalogue_cbd.info.InfoContacts;

import java.util.ArrayList;

public class Contacts {

    public InfoContacts getInfo(int contactkey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOContacts(dbManager)).getInfo(contactkey);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public ArrayList<InfoContacts> getInfoList(int category) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOContacts(dbManager)).getInfoList(category);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The argument goes straight to DAOContacts.getInfoCompanyList, and the rows come back in the
     * category-list shape rather than as InfoContacts.
     */
    public ArrayList<InfoCategoryList> getInfoCompanyList(int compnay) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOContacts(dbManager)).getInfoCompanyList(compnay);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

}
