/*
 * Checks the app's start through the manifest's launcher activity: a first start with the bundled
 * database and a storage permission request, a denied answer, and a later start. launch builds the
 * launcher activity, and answer hands the permission result back through the permission request
 * intent, as Android does. Global.db_change is static, so setUp clears it, and the later-start
 * test clears it again between launches to act as a new process.
 */
package com.zalvanex.ecatalogue_cbd;

import static com.zalvanex.ecatalogue_cbd.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalvanex.ecatalogue_cbd.bl.Item;
import com.zalvanex.ecatalogue_cbd.bl.MainCategory;
import com.zalvanex.ecatalogue_cbd.bl.Setting;
import com.zalvanex.ecatalogue_cbd.bl.Type;
import com.zalvanex.ecatalogue_cbd.common.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 1: the start, through the launcher activity of the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears a value that another test in the same process may have left.
        Global.db_change = false;
    }

    @Test
    public void firstStartInstallsTheDatabaseAsksForStorageAndCopiesTheAssets() throws Exception {
        Activity splash = launch();

        assertTrue(splash instanceof SplashActivity);
        // The bundled database is in place: the app's own classes read its empty tables.
        assertEquals(0, new Type().getInfoList().size());
        assertEquals(0, new MainCategory().getInfoList(1).size());
        assertEquals(0, new Item().getInfoListByCatKey(0).size());
        assertNull(new Setting().getInfo());
        // The splash screen asked only for write access to external storage.
        assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        answer(splash, PackageManager.PERMISSION_GRANTED);

        assertNotNull(started(splash, MainActivity.class));
        // Once storage is allowed, the bundled sample.png is copied into IMAGE_PATH and the splash
        // screen finishes.
        assertTrue(new File(Global.IMAGE_PATH, "sample.png").length() > 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionIsAskedForOnceMore() throws Exception {
        Activity splash = launch();

        answer(splash, PackageManager.PERMISSION_DENIED);

        assertEquals("You must permission allow!", ShadowToast.getTextOfLatestToast());
        // After a denial, the splash screen shows a toast and sends a new permission request.
        Intent again = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, again.getAction());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aLaterStartOpensTheMainScreenWithoutInstallingTheDatabaseAgain() throws Exception {
        // Granted up front, so the first launch goes straight to the main screen with no dialog to
        // answer.
        shadowOf(app).grantPermissions(STORAGE);
        started(launch(), MainActivity.class);
        TestSupport.insert("type", "type_key", 9, "type_id", "Kept");
        // A new process: the flag of the first start is gone.
        Global.db_change = false;

        Activity splash = launch();

        assertNotNull(started(splash, MainActivity.class));
        // The row written after the first start survives the second, so the database was not
        // installed again.
        assertEquals("Kept", new Type().getInfoList().get(0).getType_id());
    }
}
