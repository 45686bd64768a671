/*
 * Copies catalogue data from the JDBC connection held by an SQLDBManager into a second store
 * reached through an SQLiteDBManager. Each copy runs one SELECT on the source. If the result
 * passes a check, it creates the matching DAO for the target and calls that DAO's delete once. It
 * then builds one Info object per row and passes it to the DAO's insert. donwload chains six such
 * copies, and each insert method runs one copy alone; only insertItemImage copies images. All
 * methods share the statement and result-set fields, which closeStatement resets in every finally
 * block, and each returns true on success or rethrows the failure.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import com.zalvanex.ecatalogue_cbd.info.InfoCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;
import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;
import com.zalvanex.ecatalogue_cbd.info.InfoItemSpec;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoSubCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoType;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds no catalogue data itself. It reads from the source connection and hands each row to a
 * target DAO built from the SQLiteDBManager passed to each method.
 */
public class DAODownload {

    /**
     * SQL text of the copy in progress. It is overwritten before each prepareStatement and kept
     * only while that step runs.
     */
    private String l_query = "";
    /**
     * Statement of the current step, shared by every method of this instance. Two copies must
     * therefore not run at the same time on one instance, or one would replace and close the
     * other's statement.
     */
    private PreparedStatement l_pstmt = null;
    /**
     * Result set of the current step. It is read row by row while the target DAO inserts, so the
     * source cursor stays open for the whole loop.
     */
    private ResultSet l_rs = null;
    /**
     * Source connection taken from the manager. No method in this class opens, commits or closes
     * it; that is left to whoever owns the SQLDBManager.
     */
    private Connection conn;

    /**
     * Keeps only the manager's conn field. A manager whose connection is later replaced will not
     * affect this instance, which still holds the old reference.
     */
    public DAODownload(SQLDBManager conn) {
        this.conn = conn.conn;
    }

    /**
     * Closes the last result set and statement and drops the references, so the next method starts
     * with none left over, also when a copy failed partway.
     */
    private void closeStatement() throws SQLException {
        if (l_rs != null) {
            l_rs.close();
            l_rs = null;
        }

        if (l_pstmt != null) {
            l_pstmt.close();
            l_pstmt = null;
        }

    }

    /**
     * Runs six copies in a fixed order: type, main_category, category, sub_category, items,
     * item_specification. Each step uses the same shape as the single-table methods below. A
     * failure stops the chain at that step, and the tables copied before it keep their new rows,
     * because nothing here rolls them back. Item images are not part of this chain;
     * insertItemImage copies them separately.
     */
    public boolean donwload(SQLiteDBManager dbManager) throws Exception {
        try {

            // Plain column list with no join, so every type row is copied, including types with no
            // categories.
            l_query = "SELECT type_key, type_id, description"
                    + " FROM type";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            // Rows are copied only when the result set is non-null and its toString is neither
            // empty nor the text null. When the check fails, no DAO is created and delete is not
            // called, so the target keeps whatever it held.
            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOType dao = new DAOType(dbManager);
                // delete is called once, before the first insert, and even when the query returned
                // no rows. The inserts that follow add one call per source row.
                dao.delete();
                while (l_rs.next()) {
                    InfoType info = new InfoType();
                    // Columns are read by position, so the order of the SELECT list must match
                    // these indexes: 1 key, 2 id, 3 description.
                    info.setType_key(l_rs.getInt(1));
                    info.setType_id(l_rs.getString(2));
                    info.setDescription(l_rs.getString(3));

                    dao.insert(info);
                }
            }

            // Closing the statement also closes its current result set under JDBC, so the next
            // prepareStatement starts with no cursor left open from this step.
            l_pstmt.close();

            // The INNER JOIN drops any main category whose type_key has no row in type. Such a row
            // is not copied, and the inserted row carries the type id taken from the joined table.
            l_query = "SELECT t1.m_category_key, t1.m_category_id, t2.type_key, t2.type_id,"
                    + " t1.description"
                    + " FROM main_category t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOMainCategory dao = new DAOMainCategory(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoMainCategory info = new InfoMainCategory();
                    info.setM_category_key(l_rs.getInt(1));
                    info.setM_category_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setDescription(l_rs.getString(5));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

            // A category is copied only when both its type_key and its m_category_key match rows
            // in the source. One missing parent is enough to leave it out.
            l_query = "SELECT t1.category_key, t1.category_id, t2.type_key, t2.type_id,"
                    + " t3.m_category_key, t3.m_category_id,"
                    + " t1.description"
                    + " FROM category t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key"
                    + " INNER JOIN main_category t3"
                    + " ON t1.m_category_key = t3.m_category_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOCategory dao = new DAOCategory(dbManager);
                dao.delete();

                while (l_rs.next()) {
                    InfoCategory info = new InfoCategory();
                    info.setCategory_key(l_rs.getInt(1));
                    info.setCategory_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setM_category_key(l_rs.getInt(5));
                    info.setM_category_id(l_rs.getString(6));
                    info.setDescription(l_rs.getString(7));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

            // Sub categories need matches in all three parent tables. For example, a row whose
            // category_key matches no category row is not selected, even if its type and main
            // category exist.
            l_query = "SELECT t1.s_category_key, t1.s_category_id, t2.type_key, t2.type_id,"
                    + " t3.m_category_key, t3.m_category_id,"
                    + " t4.category_key, t4.category_id,"
                    + " t1.description"
                    + " FROM sub_category t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key"
                    + " INNER JOIN main_category t3"
                    + " ON t1.m_category_key = t3.m_category_key"
                    + " INNER JOIN category t4"
                    + " ON t1.category_key = t4.category_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOSubCategory dao = new DAOSubCategory(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoSubCategory info = new InfoSubCategory();
                    info.setS_category_key(l_rs.getInt(1));
                    info.setS_category_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setM_category_key(l_rs.getInt(5));
                    info.setM_category_id(l_rs.getString(6));
                    info.setCategory_key(l_rs.getInt(7));
                    info.setCategory_id(l_rs.getString(8));
                    info.setDescription(l_rs.getString(9));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

            // Type and main category are INNER JOINs, so an item must have both to be copied.
            // Category and sub category are LEFT JOINs, so an item without them is still copied,
            // with nulls in columns 7 to 10. Column 15 is a literal placeholder that keeps the
            // later positions fixed; it is never read.
            l_query = "SELECT t1.item_key, t1.item_id, t2.type_key, t2.type_id,"
                    + " t3.m_category_key, t3.m_category_id,"
                    + " t4.category_key, t4.category_id, t5.s_category_key, t5.s_category_id,"
                    + " t1.brand, t1.model, t1.year, t1.description,"
                    + " '', t1.country_origin,"
                    + " t1.detail_description, t1.pros, t1.cons, t1.warranty,"
                    + " t1.contact_point, t1.features, t1.promotions"
                    + " FROM items t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key"
                    + " INNER JOIN main_category t3"
                    + " ON t1.m_category_key = t3.m_category_key"
                    + " LEFT JOIN category t4"
                    + " ON t1.category_key = t4.category_key"
                    + " LEFT JOIN sub_category t5"
                    + " ON t1.s_category_key = t5.s_category_key ";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOItem dao = new DAOItem(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoItem info = new InfoItem();
                    info.setItem_key(l_rs.getInt(1));
                    info.setItem_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setM_category_key(l_rs.getInt(5));
                    info.setM_category_id(l_rs.getString(6));
                    // With the LEFT JOIN and no matching category, getInt returns 0 for the SQL
                    // NULL key and getString returns null for the id. The item is then inserted
                    // with category key 0 and a null category id; the same holds for columns 9 and
                    // 10.
                    info.setCategory_key(l_rs.getInt(7));
                    info.setCategory_id(l_rs.getString(8));
                    info.setS_category_key(l_rs.getInt(9));
                    info.setS_category_id(l_rs.getString(10));

                    info.setBrand(l_rs.getString(11));
                    info.setModel(l_rs.getString(12));
                    // year is read as a String, whatever the source column type, so the JDBC
                    // driver does the conversion.
                    info.setYear(l_rs.getString(13));
                    info.setDescription(l_rs.getString(14));

                    // Index 15 is skipped on purpose: column 16 is country_origin, and the
                    // positions from here to 23 follow the SELECT list one for one.
                    info.setCountry(l_rs.getString(16));
                    info.setProduct_desc(l_rs.getString(17));
                    info.setPros(l_rs.getString(18));
                    info.setCons(l_rs.getString(19));
                    info.setWarranty(l_rs.getString(20));
                    info.setContact_point(l_rs.getString(21));
                    info.setFeature(l_rs.getString(22));
                    info.setPromotion(l_rs.getString(23));
                    dao.insert(info);
                }
            }

            l_pstmt.close();

            // Specifications are copied only for items present in the source items table. Rows
            // whose item_key matches no item are left out.
            l_query = "SELECT t1.item_spec_key, t1.item_key, t1.spec_name,"
                    + " t1.spec, t1.sort_order"
                    + " FROM item_specification t1"
                    + " INNER JOIN items t2"
                    + " ON t1.item_key = t2.item_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOItemSpec dao = new DAOItemSpec(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoItemSpec info = new InfoItemSpec();
                    info.setItem_spec_key(l_rs.getInt(1));
                    info.setItem_key(l_rs.getInt(2));
                    info.setSpec_name(l_rs.getString(3));
                    info.setSpec(l_rs.getString(4));
                    info.setSort_order(l_rs.getInt(5));

                    dao.insert(info);
                }
            }

            // Same close step as above. The finally block then finds l_rs non-null and closes it
            // again, which JDBC treats as a no-op on an already closed result set.
            l_pstmt.close();

        } catch (Exception e) {
            // Rethrows the same exception unchanged. The finally block still runs first, so the
            // caller sees the original error with the statement already released.
            throw e;
        } finally {
            // Runs on success and on failure, so the shared fields are null again before the next
            // method call on this instance.
            closeStatement();
        }

        // Reached only when every step finished. A failure never returns false; it always leaves
        // through the exception.
        return true;
    }

    /**
     * Runs the type step of donwload alone, with the same check, delete and per-row insert.
     */
    public boolean insertType(SQLiteDBManager dbManager) throws Exception {
        try {

            l_query = "SELECT type_key, type_id, description"
                    + " FROM type";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOType dao = new DAOType(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoType info = new InfoType();
                    info.setType_key(l_rs.getInt(1));
                    info.setType_id(l_rs.getString(2));
                    info.setDescription(l_rs.getString(3));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

        } catch (Exception e) {
            throw e;
        } finally {
            closeStatement();
        }

        return true;
    }

    /**
     * Runs the main category step alone. Its INNER JOIN on type means main categories are best
     * copied after their types exist in the source.
     */
    public boolean insertMainCategory(SQLiteDBManager dbManager) throws Exception {
        try {
            l_query = "SELECT t1.m_category_key, t1.m_category_id, t2.type_key, t2.type_id,"
                    + " t1.description"
                    + " FROM main_category t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOMainCategory dao = new DAOMainCategory(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoMainCategory info = new InfoMainCategory();
                    info.setM_category_key(l_rs.getInt(1));
                    info.setM_category_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setDescription(l_rs.getString(5));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

        } catch (Exception e) {
            throw e;

        } finally {
            closeStatement();
        }

        return true;
    }

    /**
     * Runs the category step alone. It has the same INNER JOINs as in donwload, so only categories
     * whose type and main category exist in the source are copied.
     */
    public boolean insertCategory(SQLiteDBManager dbManager) throws Exception {
        try {
            l_query = "SELECT t1.category_key, t1.category_id, t2.type_key, t2.type_id,"
                    + " t3.m_category_key, t3.m_category_id,"
                    + " t1.description"
                    + " FROM category t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key"
                    + " INNER JOIN main_category t3"
                    + " ON t1.m_category_key = t3.m_category_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOCategory dao = new DAOCategory(dbManager);
                dao.delete();

                while (l_rs.next()) {
                    InfoCategory info = new InfoCategory();
                    info.setCategory_key(l_rs.getInt(1));
                    info.setCategory_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setM_category_key(l_rs.getInt(5));
                    info.setM_category_id(l_rs.getString(6));
                    info.setDescription(l_rs.getString(7));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

        } catch (Exception e) {
            throw e;
        } finally {
            closeStatement();
        }

        return true;
    }

    /**
     * Runs the sub category step alone. All three parent joins are INNER, so a missing category,
     * main category or type drops the row.
     */
    public boolean insertSubCategory(SQLiteDBManager dbManager) throws Exception {
        try {
            l_query = "SELECT t1.s_category_key, t1.s_category_id, t2.type_key, t2.type_id,"
                    + " t3.m_category_key, t3.m_category_id,"
                    + " t4.category_key, t4.category_id,"
                    + " t1.description"
                    + " FROM sub_category t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key"
                    + " INNER JOIN main_category t3"
                    + " ON t1.m_category_key = t3.m_category_key"
                    + " INNER JOIN category t4"
                    + " ON t1.category_key = t4.category_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOSubCategory dao = new DAOSubCategory(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoSubCategory info = new InfoSubCategory();
                    info.setS_category_key(l_rs.getInt(1));
                    info.setS_category_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setM_category_key(l_rs.getInt(5));
                    info.setM_category_id(l_rs.getString(6));
                    info.setCategory_key(l_rs.getInt(7));
                    info.setCategory_id(l_rs.getString(8));
                    info.setDescription(l_rs.getString(9));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

        } catch (Exception e) {
            throw e;
        } finally {
            closeStatement();
        }

        return true;
    }

    /**
     * Runs the item step alone, with the same 23-column query. Column 15 is unread, and the LEFT
     * JOINed category and sub category columns may be null.
     */
    public boolean insertItems(SQLiteDBManager dbManager) throws Exception {
        try {
            l_query = "SELECT t1.item_key, t1.item_id, t2.type_key, t2.type_id,"
                    + " t3.m_category_key, t3.m_category_id,"
                    + " t4.category_key, t4.category_id, t5.s_category_key, t5.s_category_id,"
                    + " t1.brand, t1.model, t1.year, t1.description,"
                    + " '', t1.country_origin,"
                    + " t1.detail_description, t1.pros, t1.cons, t1.warranty,"
                    + " t1.contact_point, t1.features, t1.promotions"
                    + " FROM items t1"
                    + " INNER JOIN type t2"
                    + " ON t1.type_key = t2.type_key"
                    + " INNER JOIN main_category t3"
                    + " ON t1.m_category_key = t3.m_category_key"
                    + " LEFT JOIN category t4"
                    + " ON t1.category_key = t4.category_key"
                    + " LEFT JOIN sub_category t5"
                    + " ON t1.s_category_key = t5.s_category_key ";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOItem dao = new DAOItem(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoItem info = new InfoItem();
                    info.setItem_key(l_rs.getInt(1));
                    info.setItem_id(l_rs.getString(2));
                    info.setType_key(l_rs.getInt(3));
                    info.setType_id(l_rs.getString(4));
                    info.setM_category_key(l_rs.getInt(5));
                    info.setM_category_id(l_rs.getString(6));
                    info.setCategory_key(l_rs.getInt(7));
                    info.setCategory_id(l_rs.getString(8));
                    info.setS_category_key(l_rs.getInt(9));
                    info.setS_category_id(l_rs.getString(10));

                    info.setBrand(l_rs.getString(11));
                    info.setModel(l_rs.getString(12));
                    info.setYear(l_rs.getString(13));
                    info.setDescription(l_rs.getString(14));

                    info.setCountry(l_rs.getString(16));
                    info.setProduct_desc(l_rs.getString(17));
                    info.setPros(l_rs.getString(18));
                    info.setCons(l_rs.getString(19));
                    info.setWarranty(l_rs.getString(20));
                    info.setContact_point(l_rs.getString(21));
                    info.setFeature(l_rs.getString(22));
                    info.setPromotion(l_rs.getString(23));

                    dao.insert(info);
                }
            }

            l_pstmt.close();

        } catch (Exception e) {
            throw e;
        } finally {
            closeStatement();
        }

        return true;
    }

    /**
     * Copies item images, which donwload does not do. Only images whose item_key exists in the
     * source items table are selected.
     */
    public boolean insertItemImage(SQLiteDBManager dbManager) throws Exception {
        try {
            l_query = "SELECT t1.item_image_key, t1.item_key, t1.image_name,"
                    + " t1.image, t1.status"
                    + " FROM item_image t1"
                    + " INNER JOIN items t2"
                    + " ON t1.item_key = t2.item_key ";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOItemImage dao = new DAOItemImage(dbManager);
                dao.delete();

                // Each row's image is read fully into memory before insert. The memory used per
                // row therefore grows with the size of that image.
                while (l_rs.next()) {

                    InfoItemImage info = new InfoItemImage();
                    info.setItem_image_key(l_rs.getInt(1));
                    info.setItem_key(l_rs.getInt(2));
                    info.setImage_name(l_rs.getString(3));
                    info.setStatus(l_rs.getString(5));

                    // Column 4 is read as a Blob, not as a String like the other columns, because
                    // the image is binary data.
                    Blob blob = l_rs.getBlob(4);
                    // Blob positions start at 1, so getBytes(1, length) returns every byte. The
                    // length is cast to int because getBytes takes an int count; for example, a
                    // 2048-byte image gives an array of 2048 bytes.
                    byte[] aBytes = blob.getBytes(1, (int) blob.length());
                    info.setImage(aBytes);

                    // Releases what the driver holds for this Blob once its bytes are copied. The
                    // blob is not used after this line; only the copied array goes to insert.
                    blob.free();
                    dao.insert(info);
                }
            }

            l_pstmt.close();

        } catch (Exception e) {
            throw e;

        } finally {
            closeStatement();
        }

        return true;
    }

    /**
     * Runs the item specification step alone. sort_order is copied as an int, and rows whose
     * item_key matches no item are left out.
     */
    public boolean insertItemSpec(SQLiteDBManager dbManager) throws Exception {
        try {

            l_query = "SELECT t1.item_spec_key, t1.item_key, t1.spec_name,"
                    + " t1.spec, t1.sort_order"
                    + " FROM item_specification t1"
                    + " INNER JOIN items t2"
                    + " ON t1.item_key = t2.item_key";

            l_pstmt = this.conn.prepareStatement(l_query);
            l_rs = l_pstmt.executeQuery();

            if (l_rs != null && !l_rs.toString().equals("")
                    && !l_rs.toString().equals("null")) {
                DAOItemSpec dao = new DAOItemSpec(dbManager);
                dao.delete();
                while (l_rs.next()) {
                    InfoItemSpec info = new InfoItemSpec();
                    info.setItem_spec_key(l_rs.getInt(1));
                    info.setItem_key(l_rs.getInt(2));
                    info.setSpec_name(l_rs.getString(3));
                    info.setSpec(l_rs.getString(4));
                    info.setSort_order(l_rs.getInt(5));

                    dao.insert(info);
                }
            }

            l_pstmt.close();
        } catch (Exception e) {
            throw e;
        } finally {
            // Same cleanup as in the other methods, so l_pstmt and l_rs are null when this call
            // returns or throws.
            closeStatement();
        }

        return true;
    }

}
