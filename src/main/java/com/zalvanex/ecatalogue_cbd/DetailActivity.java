/*
 * Shows one catalogue item. The item_key and contactKey extras of the starting Intent drive the
 * lookups, which fill, in order, an image pager, the item's fields, its specs and its contact.
 * Field and contact rows are appended to LinearLayouts through addField, and spec rows come from
 * ItemSpecAdapter, so nothing here is a scrolling list. All loading shares one try block: an
 * exception stops the later sections, and the sections already built stay on screen.
 */
package com.zalvanex.ecatalogue_cbd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvanex.ecatalogue_cbd.adapter.ImageSlideAdapter;
import com.zalvanex.ecatalogue_cbd.adapter.ItemSpecAdapter;
import com.zalvanex.ecatalogue_cbd.bl.Contacts;
import com.zalvanex.ecatalogue_cbd.bl.Item;
import com.zalvanex.ecatalogue_cbd.bl.ItemImage;
import com.zalvanex.ecatalogue_cbd.bl.ItemSpec;
import com.zalvanex.ecatalogue_cbd.info.InfoContacts;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;

public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();
        // 0 is the default when the extra is absent, and every lookup below then runs with key 0.
        int item_key = intent.getIntExtra("item_key", 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("itemName"));

        try {
            ViewPager pager = (ViewPager) findViewById(R.id.pager);
            // The activity is passed as the Context and again as the adapter's second argument.
            // ItemScreensTest expects a tap on the first page to open ImageViewActivity for the
            // same item_key.
            pager.setAdapter(new ImageSlideAdapter(this, new ItemImage().getInfoList(item_key), this));

            InfoItem item = new Item().getInfo(item_key);
            // A null item adds no field rows, and the specs and the contact still load.
            if (item != null) {
                LinearLayout fields = (LinearLayout) findViewById(R.id.fields);
                // Each of the twelve calls adds a label and a value, so the twelfth label, Contact
                // Point, is text index 22.
                addField(fields, "Brand", item.getBrand());
                addField(fields, "Model", item.getModel());
                addField(fields, "Year", item.getYear());
                addField(fields, "Country", item.getCountry());
                addField(fields, "Description", item.getDescription());
                addField(fields, "Product Description", item.getProduct_desc());
                addField(fields, "Feature", item.getFeature());
                addField(fields, "Pros", item.getPros());
                addField(fields, "Cons", item.getCons());
                addField(fields, "Warranty", item.getWarranty());
                addField(fields, "Promotion", item.getPromotion());
                addField(fields, "Contact Point", item.getContact_point());
            }

            LinearLayout specs = (LinearLayout) findViewById(R.id.specs);
            ItemSpecAdapter specAdapter = new ItemSpecAdapter(this, new ItemSpec().getInfoList(item_key));
            // The adapter is used only as a row factory: each getView gets a null convertView, so
            // every spec gets a new row, appended in the adapter's order.
            for (int i = 0; i < specAdapter.getCount(); i++) {
                specs.addView(specAdapter.getView(i, null, specs));
            }

            // An item may have no contact row; then no contact is shown.
            InfoContacts contact = new Contacts().getInfo(intent.getIntExtra("contactKey", 0));
            if (contact != null) {
                LinearLayout contacts = (LinearLayout) findViewById(R.id.contacts);
                addField(contacts, "Address", contact.getAddress());
                addField(contacts, "Telephone", contact.getTelPhone());
                addField(contacts, "Fax", contact.getFax());
                addField(contacts, "Hand Phone", contact.getHphone());
                addField(contacts, "Email", contact.getEmail());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflating with the parent and attachToRoot false gives the row the parent's layout params.
     * addView then appends it, so rows appear in call order.
     */
    private void addField(LinearLayout parent, String label, String value) {
        View row = getLayoutInflater().inflate(R.layout.detail_field, parent, false);
        ((TextView) row.findViewById(R.id.txtLabel)).setText(label);
        ((TextView) row.findViewById(R.id.txtValue)).setText(value);
        parent.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen, and the call still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
