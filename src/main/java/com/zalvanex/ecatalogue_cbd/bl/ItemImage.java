/*
 * Wraps DAOItemImage for item pictures: one image by its key, all images for an item key, and
 * insert and update. Each method opens its own SQLiteDBManager, delegates one call, and closes it
 * in finally, rethrowing any exception unchanged.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import com.zalvanex.ecatalogue_cbd.dao.DAOItemImage;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;

import java.util.ArrayList;

public class ItemImage {

    /**
     * Returns the image whose item_image_key is keyid, or null when there is none.
     */
    public InfoItemImage getInfo(int keyid) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItemImage(dbManager)).getInfo(keyid);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * itemkey is passed as is; unlike ItemSpec.getInfoList there is no special case for 0 here.
     */
    public ArrayList<InfoItemImage> getInfoList(int itemkey) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItemImage(dbManager)).getInfoList(itemkey);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    /**
     * The boolean is whatever DAOItemImage.insert reports; the connection is closed before the
     * caller sees it, so a follow-up read opens a fresh one.
     */
    public boolean insert(InfoItemImage obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItemImage(dbManager)).insert(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

    public boolean update(InfoItemImage obj) throws Exception {
        SQLiteDBManager dbManager = new SQLiteDBManager();

        try {
            dbManager.openDB();

            return (new DAOItemImage(dbManager)).update(obj);
        } catch (Exception error) {
            throw error;
        } finally {
            dbManager.close();
        }
    }

}
