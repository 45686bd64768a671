/*
 * Shows an item's images full screen in a ViewPager, loaded by the item_key extra (0 if absent)
 * and handed to FullImageSlideAdapter.
 */
package com.zalvanex.ecatalogue_cbd;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zalvanex.ecatalogue_cbd.adapter.FullImageSlideAdapter;
import com.zalvanex.ecatalogue_cbd.bl.ItemImage;
import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;

import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // Starts empty, so a failed load still gives the adapter a list and the pager shows no
        // pages.
        ArrayList<InfoItemImage> images = new ArrayList<InfoItemImage>();
        try {
            images = new ItemImage().getInfoList(getIntent().getIntExtra("item_key", 0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FullImageSlideAdapter(this, images));
    }
}
