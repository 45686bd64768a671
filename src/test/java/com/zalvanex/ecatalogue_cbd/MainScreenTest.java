/*
 * Drives the main screen under Robolectric against a small catalogue written straight into the
 * local database, and checks what its two lists show, which activities it starts with which
 * extras, the drawer and the search bar. Before each test, setUp rebuilds the database and paths
 * through freshApp, inserts the fixed catalogue, builds MainActivity and runs the main looper
 * until the sections list has rows. The tests share static state in Global, so a test that changes
 * Global.type puts it back in a finally block.
 */
package com.zalvanex.ecatalogue_cbd;

import static com.zalvanex.ecatalogue_cbd.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.zalvanex.ecatalogue_cbd.common.Global;

import org.cryse.widget.persistentsearch.PersistentSearchView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Jobs 2, 3 and 4: browsing, the drawer and the search, on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;
    /**
     * Both are looked up again in each setUp: categories is the list of main categories
     * (cardView), and sections is the list below it (items_view).
     */
    private RecyclerView categories, sections;

    @Before
    public void setUp() throws Exception {
        freshApp();
        insertCatalogue();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        categories = (RecyclerView) main.findViewById(R.id.cardView);
        sections = (RecyclerView) main.findViewById(R.id.items_view);
        // Runs the main looper until the sections list has at least one child, so each test starts
        // with the first category's sections on screen; waitFor fails with "timed out" after 20
        // seconds.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sections.getChildCount() > 0;
            }
        });
    }

    @Test
    public void browseShowsMainCategoriesOfTypeOneAndTheSectionsOfTheSelectedOne() throws Exception {
        // Main categories of type 1 by id; the first is selected and its sections show.
        assertEquals(Arrays.asList("Bikes", "Cars"), texts(categories));
        assertTrue(categories.getChildAt(0).isSelected());
        // Bikes (key 2) holds Road (category 3), which holds BIKE-001; each section shows its
        // name, then its More button (a Button is a TextView, so texts picks it up), then its
        // items.
        assertEquals(Arrays.asList("Road", "More", "BIKE-001"), texts(sections));

        tap(withText(categories, "Cars"));

        assertTrue(categories.getChildAt(1).isSelected());
        assertFalse(categories.getChildAt(0).isSelected());
        // Cars (key 1) holds SUV with SUV-001 and Sedan with CAR-001 and CAR-002; selection moves
        // from child 0 to child 1.
        assertEquals(Arrays.asList("SUV", "More", "SUV-001", "Sedan", "More", "CAR-001", "CAR-002"), texts(sections));

        // Child 1 is Sedan's section, so its More button must carry Sedan's key 1 and id in mode
        // 0.
        views(sections.getChildAt(1), Button.class).get(0).performClick();
        Intent more = started(main, ItemsActivity.class);
        assertEquals(0, more.getIntExtra("mode", -1));
        assertEquals(1, more.getIntExtra("category_key", -1));
        assertEquals("Sedan", more.getStringExtra("category_id"));

        ((View) withText(sections, "CAR-001").getParent()).performClick();
        // The click on CAR-001's parent row starts DetailActivity with item_key 1 and contact_key
        // 7, as set by insertCatalogue.
        Intent detail = started(main, DetailActivity.class);
        assertEquals(1, detail.getIntExtra("item_key", -1));
        assertEquals("CAR-001", detail.getStringExtra("itemName"));
        assertEquals(7, detail.getIntExtra("contactKey", -1));
    }

    @Test
    public void anUpdateWhileTheCatalogueTypeIsNotOneLeavesTheScreenRunning() throws Exception {
        Global.type = 2;
        try {
            ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
            // The flag is set only after setup, so the pending update is first seen when pause and
            // resume run.
            Global.isupdate = true;
            other.pause().resume();
            // The sleep and idle let work started on resume finish and post back to the main
            // looper before the flag is checked.
            Thread.sleep(500);
            idle();

            assertFalse(Global.isupdate);
        } finally {
            // Global.type is static and lives for the whole process, so it is put back to 1 even
            // when an assertion fails.
            Global.type = 1;
        }
    }

    @Test
    public void theSearchBarsHomeButtonOpensTheDrawerWhichLeadsToSetting() throws Exception {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        View drawerList = main.findViewById(R.id.drawerList);
        assertFalse(drawer.isDrawerVisible(drawerList));

        // The search bar's home button is found by its text, Menu.
        withText(main.findViewById(R.id.searchview), "Menu").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The drawer slides on in the draw passes of the frames.
                drawer.computeScroll();
                return drawer.isDrawerOpen(drawerList);
            }
        });
        assertEquals(Arrays.asList("Home", "Setting"), texts(drawerList));

        // Goes through a real touch (dispatchTouchEvent), so the list row's own touch handling
        // runs, not just a click listener.
        tap(withText(drawerList, "Setting"));

        assertNotNull(started(main, SettingActivity.class));
    }

    @Test
    public void typingSuggestsMatchingItemsAndSearchingListsThem() throws Exception {
        PersistentSearchView search = (PersistentSearchView) main.findViewById(R.id.searchview);
        EditText field = views(search, EditText.class).get(0);
        View tint = main.findViewById(R.id.view_search_tint);

        field.requestFocus();
        // Focusing the field shows the tint view over the screen.
        assertEquals(View.VISIBLE, tint.getVisibility());
        field.setText("car");

        // After the home button and the typed text come two suggestions of the form category id :
        // item id.
        assertEquals(Arrays.asList("Menu", "car", "Sedan : CAR-001", "Sedan : CAR-002"), texts(search));
        // The keyboard's search action starts ItemsActivity in mode 1 with the typed text as cri.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search1 = started(main, ItemsActivity.class);
        assertEquals(1, search1.getIntExtra("mode", -1));
        assertEquals("car", search1.getStringExtra("cri"));

        // A suggestion searches for its item id; cancelling clears the suggestions.
        withText(search, "Sedan : CAR-002").performClick();
        assertEquals("CAR-002", started(main, ItemsActivity.class).getStringExtra("cri"));
        search.closeSearch();
        // Closing leaves only the home button and an empty field.
        assertEquals(Arrays.asList("Menu", ""), texts(search));
    }
}
