/*
 * Feeds a ViewPager carousel of item pictures. Each page is inflated from slide_image_row, and
 * Glide loads its picture from the file at Global.IMAGE_PATH plus the image name, showing no_image
 * on failure. Tapping a picture starts ImageViewActivity with the page's item key as the
 * "item_key" extra. The adapter adds each page to the container and removes it again, and the page
 * view serves as its own key object.
 */
package com.zalvanex.ecatalogue_cbd.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvanex.ecatalogue_cbd.ImageViewActivity;
import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;

import java.io.File;
import java.util.List;

public class ImageSlideAdapter extends PagerAdapter {

    FragmentActivity activity;
    List<InfoItemImage> products;
    /**
     * Used to start ImageViewActivity; the activity field is used only for the inflater and for
     * Glide.
     */
    Context context;

    public ImageSlideAdapter(FragmentActivity activity, List<InfoItemImage> products, Context context) {
        this.activity = activity;
        this.products = products;
        this.context = context;
    }

    public int getCount() {
        return products.size();
    }

    public View instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.slide_image_row, container, false);

        ImageView imgDisplay = (ImageView) itemView.findViewById(R.id.image_display);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured, so a tap opens the item of the page it was built
                // for, read from products when the tap happens.
                int item_key = products.get(position).getItem_key();

                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("item_key", item_key);
                context.startActivity(intent);
            }
        });


        String image_name = products.get(position).getImage_name();

        String path = Global.IMAGE_PATH + image_name;

        Uri imageUri = Uri.fromFile(new File(path));

        // No size override is set here, so Glide sizes the image to fit the ImageView.
        Glide.with(activity)
                .load(imageUri)
                .error(R.drawable.no_image)
                .into(imgDisplay);

        container.addView(itemView);

        return itemView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Pages are matched by identity, since instantiateItem returns the page view itself.
        return view == object;
    }

}
