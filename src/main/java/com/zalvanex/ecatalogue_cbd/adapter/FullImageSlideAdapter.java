/*
 * Pages through item images full screen in a ViewPager, with one zoomable TouchImageView page for
 * each InfoItemImage. instantiateItem inflates a page, has Glide load the file at
 * Global.IMAGE_PATH plus the image name, and adds the page to the container. destroyItem removes
 * that page again, and isViewFromObject matches by identity because the page view itself is the
 * key object.
 */
package com.zalvanex.ecatalogue_cbd.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;
import com.zalvanex.ecatalogue_cbd.util.TouchImageView;

import java.io.File;
import java.util.List;

public class FullImageSlideAdapter extends PagerAdapter {

    Activity activity;
    List<InfoItemImage> products;
    /**
     * Written only by getImage_name; instantiateItem uses its own local variable of the same name.
     */
    String image_name;

    public FullImageSlideAdapter(Activity activity, List<InfoItemImage> products) {
        this.activity = activity;
        this.products = products;
    }

    public int getCount() {
        return products.size();
    }

    public View instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.vp_image, container, false);

        TouchImageView  imgDisplay = (TouchImageView) itemView.findViewById(R.id.image_display);

        String image_name = products.get(position).getImage_name();

        // The name is appended with no separator, so for example a path of "/imgs/" and a name of
        // "a.jpg" give "/imgs/a.jpg".
        String path = Global.IMAGE_PATH + image_name;
        Uri imageUri = Uri.fromFile(new File(path));

        // Asks Glide for the image at 1000 by 1000 pixels instead of the view's size; a missing or
        // unreadable file shows no_image.
        Glide.with(activity)
                .load(imageUri)
                .error(R.drawable.no_image)
                .override(1000, 1000)
                .into(imgDisplay);

        container.addView(itemView);

        return itemView;
    }

    public String getImage_name(int position){
        // Also records the looked-up name in the image_name field.
        image_name = products.get(position).getImage_name();
        return image_name;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

}
