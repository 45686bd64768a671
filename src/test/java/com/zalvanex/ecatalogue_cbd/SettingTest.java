/*
 * Exercises the Setting screen's download, version check and no-network paths, and the MessageBox
 * dialogs, under Robolectric against a local HTTP server (CatalogueServer) whose data lives in a
 * JDBC database filled through TestSupport. setUp rebuilds the local app state, clears and refills
 * the server's tables with serverCatalogue, builds the server with port 0, points Global.DOMAIN at
 * the port it reports, and only then builds the Setting activity; tearDown stops the server. The
 * work behind each tap finishes after the click returns, so the tests run the main looper until a
 * toast, a dialog or a started activity shows up.
 */
package com.zalvanex.ecatalogue_cbd;

import static com.zalvanex.ecatalogue_cbd.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zalvanex.ecatalogue_cbd.bl.Contacts;
import com.zalvanex.ecatalogue_cbd.bl.Item;
import com.zalvanex.ecatalogue_cbd.bl.ItemImage;
import com.zalvanex.ecatalogue_cbd.bl.ItemSpec;
import com.zalvanex.ecatalogue_cbd.bl.MainCategory;
import com.zalvanex.ecatalogue_cbd.bl.SyncData;
import com.zalvanex.ecatalogue_cbd.bl.Type;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.helper.MessageBox;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stub.CatalogueServer;

/** Jobs 8 and 9: the Setting screen's buttons, against the catalogue server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private CatalogueServer server;
    /**
     * The bundled sample image's bytes, which serverCatalogue returns; tests reuse them as the
     * content of extra image rows.
     */
    private byte[] png;
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        freshApp();
        png = serverCatalogue();
        server = new CatalogueServer(0);
        // The tests here that download take the server address from Global.DOMAIN.
        Global.DOMAIN = "http://127.0.0.1:" + server.port();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, so the next setUp can start a new server.
        server.stop();
    }

    /**
     * Clicks the view with the id button, then waits until the latest toast's text is toast;
     * equals is called on the expected text, so a null latest toast just keeps the wait going.
     */
    private void tapAndWaitForToast(int button, final String toast) throws Exception {
        setting.findViewById(button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The confirm dialog, once shown (a progress dialog is an AlertDialog too). */
    private AlertDialog shownDialog() throws Exception {
        // Only a dialog that is still showing ends the wait, so a confirm dialog that was
        // dismissed earlier but is still the latest one does not count.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void downloadDataThenImagesReplacesTheCatalogueAndTheMainScreenShowsIt() throws Exception {
        // Two more images for item 1 besides the one serverCatalogue adds, so item 1 ends up with
        // three.
        serverRow("item_image", 2, 1, "../x", png, "A");
        serverRow("item_image", 3, 1, "KEPT.JPG", png, "A");
        // kept.jpg already exists with the text old, so it must not be overwritten by KEPT.JPG,
        // which lowercases to the same name.
        Files.write(Paths.get(Global.IMAGE_PATH, "kept.jpg"), "old".getBytes("UTF-8"));
        // A local main category that the server lacks; it is shown before the download and must be
        // gone afterwards.
        insert("main_category", "m_category_key", 5, "m_category_id", "Old", "type_key", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView strip = (RecyclerView) main.get().findViewById(R.id.cardView);
        assertEquals(Collections.singletonList("Old"), texts(strip));
        // The main screen is paused while the Setting screen works and resumed afterwards, so
        // resuming is what loads the new data.
        main.pause();

        // A single tap downloads the data and then the images; the wait ends on the success toast.
        tapAndWaitForToast(R.id.btnDownloadAPI, "Download Complete!");

        assertEquals("Vehicle", new Type().getInfoList().get(0).getType_id());
        assertEquals("Cars", new MainCategory().getInfoList(1).get(0).getM_category_id());
        InfoItem car = new Item().getInfo(1);
        assertEquals(Arrays.asList("CAR-001", "Sedan", "Japan", "car-001.jpg", 7),
                Arrays.asList(car.getItem_id(), car.getCategory_id(), car.getCountry(), car.getImage_name(), car.getContact_key()));
        // The server holds two items, CAR-001 and LOOSE-1, and key 0 yields two rows here.
        assertEquals(2, new Item().getInfoListByCatKey(0).size());
        assertEquals("100 kW", new ItemSpec().getInfoList(1).get(0).getSpec());
        // 3 = image 1 from serverCatalogue + images 2 and 3 added above.
        assertEquals(3, new ItemImage().getInfoList(1).size());
        assertEquals("1 Main St", new Contacts().getInfo(7).getAddress());
        // A listed image is saved under its name in lower case, unless it is there already or
        // its name ("../x") leaves IMAGE_PATH.
        assertTrue(new File(Global.IMAGE_PATH, "car-001.jpg").length() > 0);
        assertEquals("old", new String(Files.readAllBytes(Paths.get(Global.IMAGE_PATH, "kept.jpg")), "UTF-8"));
        assertFalse(new File(new File(Global.IMAGE_PATH).getParentFile(), "x").exists());

        main.resume();
        final RecyclerView sections = (RecyclerView) main.get().findViewById(R.id.items_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Resuming reloads the lists from the database; the wait ends once Sedan, now
                // under Cars, is shown.
                return texts(sections).contains("Sedan");
            }
        });
        // Only Cars remains in the strip, so the local row Old was replaced, not kept beside the
        // new ones.
        assertEquals(Collections.singletonList("Cars"), texts(strip));
    }

    @Test
    public void anUnreadableAnswerKeepsTheOldRows() throws Exception {
        insert("type", "type_key", 5, "type_id", "Old");
        // Types that can be read, then no main categories: the answer fails part way through.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", ex -> {
            // A types array with one readable row and no main categories key; the fixed body
            // length is sent in the headers.
            byte[] body = "{\"types\":[[\"1\",\"New\",\"\"]]}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        broken.start();
        // Overrides the setUp server for this test only; that server keeps running until tearDown.
        Global.DOMAIN = "http://127.0.0.1:" + broken.getAddress().getPort();
        try {
            tapAndWaitForToast(R.id.btnDownloadAPI, "Download Failed! Try Again.");
        } finally {
            // In finally, so the port is released even if the toast never comes; 0 means no delay
            // before stopping.
            broken.stop(0);
        }

        // The type New was read before the failure but not stored, and Old is still the only row.
        assertEquals(1, new Type().getInfoList().size());
        assertEquals("Old", new Type().getInfoList().get(0).getType_id());
        // With the server gone no answer comes at all: neither download counts that as done.
        assertFalse(new SyncData().downloadapi());
        // The ProgressDialog is handed over but never shown; the call must still return false.
        assertFalse(new SyncData().downloadImages(setting, new ProgressDialog(setting)));
    }

    @Test
    public void aMessageBoxRunsTheCallersOkAndKeepsItsMessageThroughARotation() throws Exception {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        // An array, because a lambda can only capture effectively final locals, and it still has
        // to count the clicks.
        final int[] oks = {0};
        DialogInterface.OnClickListener ok = (dialog, which) -> oks[0]++;
        MessageBox.showErrorDialog(screen.get(), "Broken", ok);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the dialog's dismissal and the listener finish before the next dialog is
        // shown.
        idle();
        MessageBox.showInvalidDialog(screen.get(), "Not valid", ok);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Both showErrorDialog and showInvalidDialog call the caller's listener once on OK.
        assertEquals(2, oks[0]);

        MessageBox.showInvalidDialog(screen.get(), "Not valid", ok);
        shownDialog();
        // recreate destroys and rebuilds the activity, as a rotation does; the dialog found
        // afterwards must still show the title Invalid and the message.
        screen.recreate();

        assertTrue(texts(shownDialog().getWindow().getDecorView()).containsAll(Arrays.asList("Invalid", "Not valid")));
    }

    @Test
    public void checkVersionHandsANewerApkToTheInstallerAndSaysWhenThereIsNone() throws Exception {
        byte[] apk = "newer apk".getBytes("UTF-8");
        // The apk bytes are stored with version 2.2 in the server's app_version table.
        serverSql("INSERT INTO app_version (version, apk) VALUES (?, ?)", "2.2", apk);

        setting.findViewById(R.id.btnCheckVesion).performClick();
        // The confirm dialog's positive button starts the apk download.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install intent is matched by its action, ACTION_VIEW, instead of by a component
        // class.
        Intent install = started(setting, new Predicate<Intent>() {
            public boolean test(Intent intent) {
                return Intent.ACTION_VIEW.equals(intent.getAction());
            }
        });

        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is saved as Download/ecatalogue.apk under external storage, with exactly the
        // bytes the server holds.
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "Download/ecatalogue.apk"),
                new File(install.getData().getPath()));
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));

        // A 2.1 row is added while the 2.2 row is still there; the button then answers with the
        // no-update toast.
        serverSql("INSERT INTO app_version (version, apk) VALUES (?, ?)", "2.1", apk);
        tapAndWaitForToast(R.id.btnCheckVesion, "No Update Version...");
    }

    @Test
    public void withNoNetworkEitherButtonOffersTheNetworkSettingsAndDownloadsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With no mobile and no Wi-Fi network info, the screen treats the device as offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        for (int button : new int[]{R.id.btnDownloadAPI, R.id.btnCheckVesion}) {
            setting.findViewById(button).performClick();
            AlertDialog dialog = shownDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("Are you sure you have to open Mobile Network ?"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Each button's positive choice opens the data roaming settings instead of starting a
            // download.
            assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
        }
        // The sleep and idle give any download that was started anyway the chance to show a toast
        // or write rows before the checks below.
        Thread.sleep(500);
        idle();

        assertNull(ShadowToast.getLatestToast());
        // freshApp installed the bundled database with an empty type table, so zero rows means
        // nothing was downloaded.
        assertEquals(0, new Type().getInfoList().size());
    }
}
