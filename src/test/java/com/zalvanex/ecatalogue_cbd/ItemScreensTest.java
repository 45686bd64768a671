/*
 * Drives the item list, item detail and image viewer screens under Robolectric, against a local
 * database filled by setUp. It also checks the updates and keyed lookups of the bl and DAO
 * classes. Each screen test opens an activity with the extras its caller would pass, then reads
 * the texts and views it builds, and checks the Intent it starts when it navigates. The viewer
 * test sends synthetic two-finger gestures and reads the image matrix's scale to check the zoom
 * limits.
 */
package com.zalvanex.ecatalogue_cbd;

import static com.zalvanex.ecatalogue_cbd.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvanex.ecatalogue_cbd.adapter.ItemSpecAdapter;
import com.zalvanex.ecatalogue_cbd.bl.CategoryList;
import com.zalvanex.ecatalogue_cbd.bl.Contacts;
import com.zalvanex.ecatalogue_cbd.bl.Item;
import com.zalvanex.ecatalogue_cbd.bl.ItemImage;
import com.zalvanex.ecatalogue_cbd.bl.ItemSpec;
import com.zalvanex.ecatalogue_cbd.bl.MainCategory;
import com.zalvanex.ecatalogue_cbd.bl.Type;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.dao.DAO;
import com.zalvanex.ecatalogue_cbd.dao.DAOCategory;
import com.zalvanex.ecatalogue_cbd.dao.DAOContacts;
import com.zalvanex.ecatalogue_cbd.dao.DAOSubCategory;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.info.InfoCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;
import com.zalvanex.ecatalogue_cbd.info.InfoContacts;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;
import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;
import com.zalvanex.ecatalogue_cbd.info.InfoItemSpec;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoSubCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoType;
import com.zalvanex.ecatalogue_cbd.util.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import javax.imageio.ImageIO;

/** Jobs 5, 6 and 7: the item list, the item detail and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {

    @Before
    public void setUp() throws Exception {
        // The shared catalogue rows are what the tests below rely on, for example items CAR-001,
        // CAR-002 and SUV-001, and contact key 7 on item 1.
        freshApp();
        insertCatalogue();
        // Engine has an empty spec, which DetailActivity shows as a bold heading, and sort_order
        // puts it before Power.
        insert("item_spec", "item_spec_key", 1, "item_key", 1, "spec_name", "Engine", "spec", "", "sort_order", 1);
        insert("item_spec", "item_spec_key", 2, "item_key", 1, "spec_name", "Power", "spec", "100 kW", "sort_order", 2);
        // Item 1 has two image rows, but only the first gets a file below, so only the first page
        // can show the 60x40 picture.
        insert("item_image", "item_image_key", 1, "item_key", 1, "image_name", "car-001.jpg");
        insert("item_image", "item_image_key", 2, "item_key", 1, "image_name", "car-001-b.jpg");
        // The first image's file: a 60x40 picture, not no_image's 96x96.
        BufferedImage picture = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        // ImageIO writes PNG data under the .jpg name the row uses. A 60x40 picture has a
        // width-to-height ratio of 1.5, which assertPicture checks.
        ImageIO.write(picture, "png", new File(Global.IMAGE_PATH + "car-001.jpg"));
        // Contact 7 has every field set, so each of the five contact rows has a value.
        insert("contacts", "contact_key", 7, "address", "1 Main St", "telphone", "111", "fax", "222", "hphone", "333", "email", "a@b.c");
    }

    /**
     * Builds the activity with the given Intent through create, start, resume and visible, then
     * calls the shared idle helper before returning it.
     */
    private <T extends AppCompatActivity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Calls idle before reading the grid's texts, because each filter change is checked right
     * after setText.
     */
    private List<String> grid(ItemsActivity items) {
        idle();
        return texts(items.findViewById(R.id.itemList));
    }

    @Test
    public void aCategorysItemsAreListedFilteredAndOpened() throws Exception {
        // Mode 0 with category 1, where category_id serves only as the title.
        ItemsActivity items = open(ItemsActivity.class, new Intent()
                .putExtra("mode", 0).putExtra("category_key", 1).putExtra("category_id", "Sedan"));
        EditText filter = (EditText) items.findViewById(R.id.txtFilter);

        assertEquals("Sedan", items.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("CAR-001", "CAR-002"), grid(items));
        // Upper-case ZET keeps only CAR-002, whose brand the detail test shows as Zeta.
        filter.setText("ZET");
        assertEquals(Collections.singletonList("CAR-002"), grid(items));
        filter.setText("");
        assertEquals(Arrays.asList("CAR-001", "CAR-002"), grid(items));

        // Tapping the first cell should start DetailActivity for CAR-001 with the extras checked
        // below.
        tap(((RecyclerView) items.findViewById(R.id.itemList)).getChildAt(0));

        Intent detail = started(items, DetailActivity.class);
        assertEquals(1, detail.getIntExtra("item_key", -1));
        assertEquals("CAR-001", detail.getStringExtra("itemName"));
        // 7 is the contact key stored on item 1.
        assertEquals(7, detail.getIntExtra("contactKey", -1));
    }

    @Test
    public void aSearchListsTheItemsThatMatchItAndNoneWhenNothingDoes() {
        // Lower-case suv finds SUV-001, and the search text itself becomes the title.
        ItemsActivity items = open(ItemsActivity.class, new Intent().putExtra("mode", 1).putExtra("cri", "suv"));
        assertEquals("suv", items.getSupportActionBar().getTitle());
        assertEquals(Collections.singletonList("SUV-001"), grid(items));

        // A term that matches nothing leaves an empty grid instead of causing an error.
        items = open(ItemsActivity.class, new Intent().putExtra("mode", 1).putExtra("cri", "nothing"));
        assertEquals(Collections.emptyList(), grid(items));
    }

    @Test
    public void theDetailShowsFieldsSpecsContactAndImages() throws Exception {
        DetailActivity detail = open(DetailActivity.class, new Intent()
                .putExtra("item_key", 1).putExtra("itemName", "CAR-001").putExtra("contactKey", 7));

        assertEquals("CAR-001", detail.getSupportActionBar().getTitle());
        List<String> fields = texts(detail.findViewById(R.id.fields));
        assertEquals(Arrays.asList("Brand", "Acme", "Model", "M1", "Year", "2017", "Country"), fields.subList(0, 7));
        // Twelve fields each add a label and a value, so Contact Point, the twelfth label, is text
        // 22 counting from 0.
        assertEquals("Contact Point", fields.get(22));
        // A spec with no value is a bold heading.
        ViewGroup specs = (ViewGroup) detail.findViewById(R.id.specs);
        TextView heading = (TextView) specs.getChildAt(0).findViewById(R.id.txtSpecName);
        assertEquals(Typeface.BOLD, heading.getTypeface().getStyle());
        // Two spec rows give three texts, because the Engine heading contributes no value text.
        assertEquals(Arrays.asList("Engine", "Power", "100 kW"), texts(specs));
        // A heading's row view, recycled for a spec with a value, shows it in the plain style.
        ItemSpecAdapter specAdapter = new ItemSpecAdapter(detail, new ItemSpec().getInfoList(1));
        // Row 0 is the Engine heading. Passing it as convertView for row 1 checks that getView
        // removes the bold style when it reuses a row.
        View recycled = specAdapter.getView(1, specAdapter.getView(0, null, specs), specs);
        Typeface plain = ((TextView) recycled.findViewById(R.id.txtSpecName)).getTypeface();
        assertTrue(plain == null || plain.getStyle() == Typeface.NORMAL);
        assertEquals(Arrays.asList("Power", "100 kW"), texts(recycled));
        assertEquals(Arrays.asList("Address", "1 Main St", "Telephone", "111", "Fax", "222", "Hand Phone", "333", "Email", "a@b.c"),
                texts(detail.findViewById(R.id.contacts)));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // Both image rows give a page, whether or not their file exists.
        assertEquals(2, pager.getAdapter().getCount());

        assertPicture((ImageView) pager.getChildAt(0));
        // A click on the first page should open the image viewer for the same item_key.
        pager.getChildAt(0).performClick();
        assertEquals(1, started(detail, ImageViewActivity.class).getIntExtra("item_key", -1));

        // An item with no contact row shows none.
        detail = open(DetailActivity.class, new Intent().putExtra("item_key", 2).putExtra("itemName", "CAR-002"));
        // Without a contactKey extra DetailActivity looks up key 0, finds no row, and leaves the
        // contacts layout empty.
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.contacts)).getChildCount());
        // Index 1 is the value that follows the Brand label.
        assertEquals("Zeta", texts(detail.findViewById(R.id.fields)).get(1));
    }

    @Test
    public void anUpdateChangesOnlyTheRowOfItsKeyAndLookupsGoByTheirKey() throws Exception {
        // Second rows give each update and lookup a neighbour that must stay unchanged or be told
        // apart.
        insert("sub_category", "s_category_key", 1, "s_category_id", "Saloon", "category_key", 1);
        insert("sub_category", "s_category_key", 2, "s_category_id", "Estate", "category_key", 1);
        insert("contacts", "contact_key", 8, "m_category_key", 2, "address", "2 Side St");

        // Index 1 is renamed to Spares, and index 0, Vehicle, must keep its name.
        InfoType type = new Type().getInfoList().get(1);
        type.setType_id("Spares");
        assertTrue(new Type().update(type));
        // get(0) is Bikes, main category 2 per the comment below.
        InfoMainCategory bikes = new MainCategory().getInfoList(1).get(0);
        bikes.setM_category_id("Motorbikes");
        assertTrue(new MainCategory().update(bikes));
        InfoCategory suv = new InfoCategory();
        suv.setCategory_key(2);
        suv.setCategory_id("Crossover");
        suv.setM_category_key(1);
        assertTrue(update(DAOCategory::new, suv));
        InfoSubCategory estate = new InfoSubCategory();
        estate.setS_category_key(2);
        estate.setS_category_id("Wagon");
        estate.setCategory_key(1);
        assertTrue(update(DAOSubCategory::new, estate));
        InfoItem car = new Item().getInfo(2);
        car.setBrand("Omega");
        assertTrue(new Item().update(car));
        // getInfo(2) looks up by image key and returns the second image row.
        InfoItemImage image = new ItemImage().getInfo(2);
        assertEquals("car-001-b.jpg", image.getImage_name());
        image.setImage_name("car-001-c.jpg");
        assertTrue(new ItemImage().update(image));
        // get(1) is Power, second by sort_order.
        InfoItemSpec power = new ItemSpec().getInfoList(1).get(1);
        power.setSpec("120 kW");
        assertTrue(new ItemSpec().update(power));
        InfoContacts side = new Contacts().getInfo(8);
        side.setAddress("3 Side St");
        assertTrue(update(DAOContacts::new, side));

        // Only the renamed rows change, and their neighbours keep their old values.
        assertEquals(Arrays.asList("Vehicle", "Spares"), map(new Type().getInfoList(), InfoType::getType_id));
        // Bikes came first before its rename and Motorbikes comes after Cars once renamed, so this
        // list follows the names.
        assertEquals(Arrays.asList("Cars", "Motorbikes"), map(new MainCategory().getInfoList(1), InfoMainCategory::getM_category_id));
        // The category with key 2, renamed Crossover, now comes before Sedan.
        assertEquals(Arrays.asList("Crossover", "Sedan"), map(new CategoryList().getCategoryList(1), InfoCategoryList::getId));
        assertEquals(Arrays.asList("Saloon", "Wagon"), map(new CategoryList().getSubCategoryList(1), InfoCategoryList::getId));
        assertEquals(Arrays.asList("CAR-001 Acme", "CAR-002 Omega"), map(new Item().getInfoListByCatKey(1), i -> i.getItem_id() + " " + i.getBrand()));
        assertEquals(Arrays.asList("car-001.jpg", "car-001-c.jpg"), map(new ItemImage().getInfoList(1), InfoItemImage::getImage_name));
        // Engine keeps its empty spec, and only Power changed.
        assertEquals(Arrays.asList("", "120 kW"), map(new ItemSpec().getInfoList(1), InfoItemSpec::getSpec));
        assertEquals("1 Main St", new Contacts().getInfo(7).getAddress());
        // The contacts of a main category: Bikes (2) has the one at 3 Side St.
        assertEquals(Collections.singletonList("3 Side St"), map(new Contacts().getInfoList(2), InfoContacts::getAddress));
    }

    /** Updates one record through its DAO, on an open local database, as the bl classes do. */
    private static <T> boolean update(Function<SQLiteDBManager, DAO<T>> dao, T info) {
        // Each call uses a new manager, opened here and closed in finally even when update throws.
        SQLiteDBManager db = new SQLiteDBManager();
        db.openDB();
        try {
            return dao.apply(db).update(info);
        } finally {
            db.close();
        }
    }

    /**
     * Maps each entry to one string in list order, so the assertions compare plain lists.
     */
    private static <T> List<String> map(List<T> list, Function<T, String> field) {
        List<String> out = new ArrayList<String>();
        for (T entry : list) {
            out.add(field.apply(entry));
        }
        return out;
    }

    @Test
    public void theImageViewerShowsEachImageAndZoomsWithAPinchWithinBounds() throws Exception {
        // Item 1's two image rows give two pages.
        ImageViewActivity viewer = open(ImageViewActivity.class, new Intent().putExtra("item_key", 1));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        TouchImageView image = (TouchImageView) pager.getChildAt(0);
        assertPicture(image);
        assertEquals(60, image.getDrawable().getIntrinsicWidth());
        // This fitted MSCALE_X is the scale at zoom 1 and the base for the checks below.
        float fitted = scale(image);

        // Spans from 200 to 400 ask for a zoom of 2. The check accepts anything above 1.5 times
        // the fitted scale, up to 2 times.
        pinch(image, 200, 400);
        assertTrue(scale(image) > 1.5f * fitted && scale(image) <= 2 * fitted);
        // Spans from 100 to 1000 ask for 10 times more, 20 in all, which onScale clamps to
        // MAX_ZOOM, 4 times the fitted scale.
        pinch(image, 100, 1000);
        assertEquals(4 * fitted, scale(image), 0.01f * fitted);
        // Spans from 1200 to 200 divide by 6, and 4 / 6 is below 1, so the zoom clamps back to the
        // fitted scale.
        pinch(image, 1200, 200);
        assertEquals(fitted, scale(image), 0.01f * fitted);
    }

    /** Waits for Glide to load the image's file, then checks that it shows the 60x40 picture, scaled or not. */
    private static void assertPicture(final ImageView image) throws Exception {
        // The image loads asynchronously, so the check waits until a drawable is set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        // 60 / 40 = 1.5 at whatever size the drawable was decoded, while the 96x96 no_image
        // picture would give 1.
        assertEquals(1.5f, image.getDrawable().getIntrinsicWidth() / (float) image.getDrawable().getIntrinsicHeight(), 0.01f);
    }

    private static float scale(View image) {
        float[] values = new float[9];
        ((TouchImageView) image).getImageMatrix().getValues(values);
        // fitImage uses ScaleToFit.CENTER, which scales both axes equally, so the x scale stands
        // for the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers about the view's centre, moving from one distance apart to another. */
    private static void pinch(View view, float from, float to) {
        // Both fingers sit on the horizontal line through the centre, so their distance is exactly
        // the span.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, cx, cy, 1, from));
        // The second finger goes down as pointer index 1, encoded into the action's high bits.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 2, from));
        for (int step = 1; step <= 10; step++) {
            // Ten moves step the span linearly: from 200 to 400, step 5 gives a span of 300.
            view.dispatchTouchEvent(fingers(t + step * 10, MotionEvent.ACTION_MOVE, cx, cy, 2, from + (to - from) * step / 10));
        }
        view.dispatchTouchEvent(fingers(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 2, to));
        view.dispatchTouchEvent(fingers(t + 210, MotionEvent.ACTION_UP, cx, cy, 1, to));
    }

    private static MotionEvent fingers(long down, int action, float cx, float cy, int count, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 is span/2 left of the centre and pointer 1 span/2 to the right, so with
            // count 1 only the left finger is sent.
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
        }
        // Each event is stamped 5 ms after the time passed in, with precision 1 and the flags,
        // meta and button states all 0.
        return MotionEvent.obtain(down, down + 5, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
