package com.zalvanex.ecatalogue_cbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.CatalogueServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** Helpers shared by the tests: the local catalogue, waiting on the main looper, views, taps. */
public class TestSupport {

    /**
     * The only permission the app is asked about in these tests.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Starts the app as the launcher does: the manifest's launcher activity. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the manifest's launcher entry, so the tests follow whatever the
        // manifest names.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The user's answer to the permission dialog, handed back to the activity as Android does. */
    static void answer(Activity activity, int result) {
        // A permission request shows up as a started activity with this action, and it must be the
        // next one.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting before the result is delivered makes later permission checks agree with the
            // answer.
            shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        }
        // Android hands a permission answer to the activity through these two extras: the names
        // and, in the same order, their results.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** As on a started app: the bundled database installed, the paths set, no pending update. */
    static void freshApp() {
        SQLiteDBManager.createDataBase(RuntimeEnvironment.getApplication());
        // IMAGE_PATH ends in "/", so callers append file names directly.
        Global.IMAGE_PATH = Environment.getExternalStorageDirectory() + "/" + Global.FOLDER + "/" + Global.IMAGE + "/";
        new File(Global.IMAGE_PATH).mkdirs();
        // These statics outlive a test in the same JVM, so each one is reset here.
        Global.db_change = false;
        Global.isupdate = false;
        Global.pview = null;
    }

    /**
     * Type 1 with main categories Bikes (2) and Cars (1), type 2 with Other (3); Cars holds
     * Sedan (1) and SUV (2), Bikes holds Road (3); Sedan holds CAR-001 and CAR-002.
     */
    static void insertCatalogue() {
        insert("type", "type_key", 1, "type_id", "Vehicle");
        insert("type", "type_key", 2, "type_id", "Parts");
        insert("main_category", "m_category_key", 1, "m_category_id", "Cars", "type_key", 1);
        insert("main_category", "m_category_key", 2, "m_category_id", "Bikes", "type_key", 1);
        insert("main_category", "m_category_key", 3, "m_category_id", "Other", "type_key", 2);
        insert("category", "category_key", 1, "category_id", "Sedan", "m_category_key", 1);
        insert("category", "category_key", 2, "category_id", "SUV", "m_category_key", 1);
        insert("category", "category_key", 3, "category_id", "Road", "m_category_key", 2);
        item(1, "CAR-001", 1, "Sedan", "Acme", 7);
        item(2, "CAR-002", 1, "Sedan", "Zeta", 0);
        item(3, "SUV-001", 2, "SUV", "Acme", 0);
        item(4, "BIKE-001", 3, "Road", "Rider", 0);
    }

    static void item(int key, String id, int categoryKey, String categoryId, String brand, int contactKey) {
        // Only category 3 (Road) belongs to main category 2 (Bikes); all others are in Cars (1).
        // The image name is the id in lower case, e.g. CAR-001 gives car-001.jpg.
        insert("item", "item_key", key, "item_id", id, "type_key", 1, "m_category_key", categoryKey == 3 ? 2 : 1,
                "category_key", categoryKey, "category_id", categoryId, "brand", brand, "model", "M" + key,
                "year", "2017", "image_name", id.toLowerCase() + ".jpg", "contact_key", contactKey);
    }

    /** Inserts one row into the local database; the arguments are column and value pairs. */
    static void insert(String table, Object... pairs) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value goes in as text, e.g. 7 as "7", and a null as "null". An odd number of
            // arguments fails on the last name.
            cv.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        SQLiteDBManager db = new SQLiteDBManager();
        db.openDB();
        db.getDB().insert(table, null, cv);
        db.close();
    }

    /** Runs SQL with parameters on the server stand-in's database e_catalogue. */
    static void serverSql(String sql, Object... params) throws Exception {
        try (Connection conn = DriverManager.getConnection(CatalogueServer.JDBC_URL, CatalogueServer.USER, CatalogueServer.PASSWORD);
             PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters count from 1.
                st.setObject(i + 1, params[i]);
            }
            st.executeUpdate();
        }
    }

    /**
     * The server's catalogue: types 1 and 2, Cars (1, type 1) with Sedan (1) and its sub category
     * Saloon (1), Lost (2) of a type the server lacks, CAR-001 in Sedan with a spec, an image and
     * contact 7, LOOSE-1 in no category. Returns the image's bytes, the bundled sample image.
     */
    static byte[] serverCatalogue() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("src/main/assets/images/sample.png"));
        for (String table : new String[]{"type", "main_category", "category", "sub_category", "items",
                "item_specification", "item_image", "contacts", "app_version"}) {
            // app_version is cleared too, so no version row carries over from an earlier test.
            serverSql("DELETE FROM " + table);
        }
        serverRow("type", 1, "Vehicle", "Road vehicles");
        serverRow("type", 2, "Parts", "");
        serverRow("main_category", 1, "Cars", 1, "");
        // Type key 9 matches no server type.
        serverRow("main_category", 2, "Lost", 9, "");
        serverRow("category", 1, "Sedan", 1, 1, "");
        serverRow("sub_category", 1, "Saloon", 1, 1, 1, "");
        String item = "item_key, item_id, type_key, m_category_key, category_key, s_category_key, brand, model, year,"
                + " country_origin, image_name, contact_key";
        serverSql("INSERT INTO items (" + item + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                1, "CAR-001", 1, 1, 1, 1, "Acme", "A1", "2017", "Japan", "car-001.jpg", 7);
        serverSql("INSERT INTO items (" + item + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                2, "LOOSE-1", 1, 1, null, null, "Acme", "L", "2016", "", "", 0);
        serverRow("item_specification", 1, 1, "Power", "100 kW", 1);
        // The name is upper case on the server; the download saves it as car-001.jpg.
        serverRow("item_image", 1, 1, "CAR-001.JPG", image, "A");
        serverRow("contacts", 7, "BU1", 1, "1 Main St", "111", "222", "333", "a@b.c");
        return image;
    }

    /** Inserts a whole row into a table of e_catalogue. */
    static void serverRow(String table, Object... values) throws Exception {
        // The values must match the table's columns in number and order. Three values give "VALUES
        // (?, ?, ?)".
        serverSql("INSERT INTO " + table + " VALUES (" + String.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
    }

    static void idle() {
        // Runs the tasks that are due now, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds, failing with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The looper's clock moves 10 ms a round, and the real sleep lets other threads make
            // progress, so delayed tasks keep pace with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start one of the given class, passing over any other. */
    static Intent started(Activity from, final Class<?> cls) throws Exception {
        return started(from, new Predicate<Intent>() {
            public boolean test(Intent next) {
                // Intents with no component, such as ACTION_VIEW, never match a class.
                return next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
            }
        });
    }

    static Intent started(final Activity from, final Predicate<Intent> wanted) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll takes one started intent off the queue, so intents that do not match
                // are lost to later calls.
                Intent next = shadowOf(from).getNextStartedActivity();
                if (next != null && wanted.test(next)) {
                    found[0] = next;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The texts of the visible text views under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        for (View v : views(root, TextView.class)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        // A view that is not VISIBLE hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            // Depth first, parent before children, which gives layout order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    static View withText(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        // The error lists the visible texts, so a failed lookup shows what was there.
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    /** A finger's tap in the middle of the view, through its window. */
    static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The centre of the view, in window coordinates.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sent through the root, so it reaches whatever view lies on top at that point, as a real
        // touch would.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms later, well short of a long press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click is posted to the looper after the finger lifts, so idle lets it run.
        idle();
    }
}
