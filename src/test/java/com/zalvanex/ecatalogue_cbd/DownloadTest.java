package com.zalvanex.ecatalogue_cbd;

import static com.zalvanex.ecatalogue_cbd.TestSupport.*;
import static org.junit.Assert.*;

import com.zalvanex.ecatalogue_cbd.bl.CategoryList;
import com.zalvanex.ecatalogue_cbd.bl.Item;
import com.zalvanex.ecatalogue_cbd.bl.ItemImage;
import com.zalvanex.ecatalogue_cbd.bl.ItemSpec;
import com.zalvanex.ecatalogue_cbd.bl.MainCategory;
import com.zalvanex.ecatalogue_cbd.bl.Type;
import com.zalvanex.ecatalogue_cbd.dao.DAODownload;
import com.zalvanex.ecatalogue_cbd.dao.SQLDBManager;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.CatalogueServer;

/** Job 10: the direct copy of the server's database into the local one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private byte[] png;
    private SQLiteDBManager local;
    private SQLDBManager server;
    private DAODownload download;

    @Before
    public void setUp() throws Exception {
        freshApp();
        png = serverCatalogue();
        // The address is stored with spaces around it, and the tests still expect the connection
        // to reach the stub server.
        insert("setting", "ip_address", " 127.0.0.1 ", "db_name", "e_catalogue",
                "user_id", CatalogueServer.USER, "password", CatalogueServer.PASSWORD, "auto_download", 0);
        insert("type", "type_key", 5, "type_id", "Old");

        // As a caller does: the default connection goes to the server named by the stored setting,
        // and is copied into the open local database.
        local = new SQLiteDBManager();
        local.openDB();
        server = new SQLDBManager(local);
        server.openConnection();
        download = new DAODownload(server);
    }

    @After
    public void tearDown() throws Exception {
        server.closeConnection();
        local.close();
    }

    @Test
    public void donwloadCopiesEachTableThroughItsJoins() throws Exception {
        assertTrue(download.donwload(local));

        assertEquals(2, new Type().getInfoList().size());
        assertEquals("Vehicle", new Type().getInfoList().get(0).getType_id());
        // Lost's type is not on the server, so the inner join leaves it out.
        assertEquals(1, new MainCategory().getInfoList(1).size());
        assertEquals(0, new MainCategory().getInfoList(9).size());
        assertEquals("Sedan", new CategoryList().getCategoryList(1).get(0).getId());
        assertEquals("Saloon", new CategoryList().getSubCategoryList(1).get(0).getId());
        assertEquals("Japan", new Item().getInfo(1).getCountry());
        assertEquals("Vehicle", new Item().getInfo(1).getType_id());
        // An item with no category is kept by the left join, with category key 0.
        assertEquals(0, new Item().getInfo(2).getCategory_key());
        assertEquals("Power", new ItemSpec().getInfoList(1).get(0).getSpec_name());
    }

    @Test
    public void insertItemImageCopiesTheImageBytesWhole() throws Exception {
        // Images are copied by their own call, which this test runs alone.
        assertTrue(download.insertItemImage(local));

        assertEquals("CAR-001.JPG", new ItemImage().getInfoList(1).get(0).getImage_name());
        // The bytes read back equal the server's PNG byte for byte, so nothing cut or re-encoded
        // them.
        assertArrayEquals(png, new ItemImage().getInfoList(1).get(0).getImage());
    }
}
