/*
 * Serves the three levels of the category tree as InfoCategoryList rows: main categories by type
 * key, categories by main-category key and sub-categories by category key. Every method opens its
 * own SQLiteDBManager, hands it to a new DAO, and closes it in a finally block, so calls never
 * share a connection.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOCategory;
import com.zalvanex.ecatalogue_cbd.dao.DAOMainCategory;
import com.zalvanex.ecatalogue_cbd.dao.DAOSubCategory;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;

import java.util.ArrayList;

public class CategoryList {

    /**
     * The finally block closes the connection even when openDB or the DAO throws, and the catch
     * rethrows the same exception unchanged, so callers see the original error.
     */
    public ArrayList<InfoCategoryList> getMainCategoryList(int typekey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();
        try {
            dbManager.openDB();
            return (new DAOMainCategory(dbManager)).getCategoryList(typekey);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public ArrayList<InfoCategoryList> getCategoryList(int mcatkey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();
        try {
            dbManager.openDB();
            return (new DAOCategory(dbManager)).getCategoryList(mcatkey);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public ArrayList<InfoCategoryList> getSubCategoryList(int catkey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();
        try {
            dbManager.openDB();
            return (new DAOSubCategory(dbManager)).getSubCategoryList(catkey);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }
}
