/*
 * Lists catalogue items in a three-column grid, either a category's items or the results of a
 * search, chosen by the mode extra. A text filter narrows the grid through the adapter after each
 * edit. Tapping a cell starts DetailActivity with the item's key, id and contact key as extras.
 */
package com.zalvanex.ecatalogue_cbd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zalvanex.ecatalogue_cbd.adapter.ItemAdapter;
import com.zalvanex.ecatalogue_cbd.bl.Item;
import com.zalvanex.ecatalogue_cbd.helper.RecyclerItemClickListener;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;

import java.util.ArrayList;

public class ItemsActivity extends AppCompatActivity {
    RecyclerView itemList;
    EditText txtFilter;
    /**
     * A field because the click and text listeners below read it after onCreate has returned.
     */
    ItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        Intent intent = getIntent();
        // mode 0 lists a category's items, mode 1 the items that match a search.
        String title;
        ArrayList<InfoItem> items = new ArrayList<InfoItem>();
        try {
            // Any mode other than 0, for example 1, takes the search branch, and a missing mode
            // counts as 0.
            if (intent.getIntExtra("mode", 0) == 0) {
                // The title is the category_id string, not the key used for the lookup.
                title = intent.getStringExtra("category_id");
                items = new Item().getInfoListByCatKey(intent.getIntExtra("category_key", 0));
            } else {
                title = intent.getStringExtra("cri");
                items = new Item().getInfoListByCri(title);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // If a lookup throws, items stays the empty list and the title is blank.
            title = "";
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        itemList = (RecyclerView) findViewById(R.id.itemList);
        itemList.setLayoutManager(new GridLayoutManager(this, 3));
        itemAdapter = new ItemAdapter(this, items);
        itemList.setAdapter(itemAdapter);
        itemList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from RecyclerItemClickListener as an adapter position, which
                // getInfo maps to the tapped cell's item.
                InfoItem info = itemAdapter.getInfo(position);
                Intent detail = new Intent(ItemsActivity.this, DetailActivity.class);
                detail.putExtra("item_key", info.getItem_key());
                // The item id, for example CAR-001, becomes DetailActivity's title.
                detail.putExtra("itemName", info.getItem_id());
                detail.putExtra("contactKey", info.getContact_key());
                startActivity(detail);
            }
        }));

        txtFilter = (EditText) findViewById(R.id.txtFilter);
        txtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole text. The test expects ZET to leave only
                // CAR-002, and an empty text to bring both items back.
                itemAdapter.filter(s.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the list and returns to the screen below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
