/*
 * Shows the items of one section as image and id cards, used as the inner adapter of a section
 * row. Each bind sets a click listener that reports the item's key, id and contact key to the
 * OnItemClickListener given at construction. It also has Glide load the picture from
 * Global.IMAGE_PATH plus the image name. getItemCount treats a null list as empty.
 */
package com.zalvanex.ecatalogue_cbd.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;

import java.io.File;
import java.util.ArrayList;

public class SectionItemAdapter extends RecyclerView.Adapter<SectionItemAdapter.SingleItemRowHolder> {
    private ArrayList<InfoItem> itemsList;
    private Context mContext;
    /**
     * Holds only the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private SingleItemRowHolder mh;
    private OnItemClickListener mItemListener;


    public SectionItemAdapter(Context mContext, ArrayList<InfoItem> itemsList, OnItemClickListener mListener) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        mItemListener = mListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked view together with the item's key, id and contact key.
         */
        void onItemClick(View v, int item_key, String item_id, int contact_key);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, null);
        mh = new SingleItemRowHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {

        // Final, so the listener below reports the item bound here and not whatever the holder
        // shows later.
        final InfoItem singleItem = itemsList.get(position);
        holder.itemid.setText(singleItem.getItem_id());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null listener, taps do nothing.
                if (mItemListener != null) {
                    mItemListener.onItemClick(v, singleItem.getItem_key(), singleItem.getItem_id(), singleItem.getContact_key());
                }
            }
        });

        String image_name = singleItem.getImage_name();

        String path = Global.IMAGE_PATH + image_name;

        Uri imageUri = Uri.fromFile(new File(path));

        // DiskCacheStrategy.ALL keeps both the original and the resized image in Glide's disk
        // cache, so rows scrolled back into view can load from the cache.
        Glide.with(mContext)
                .load(imageUri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.no_image)
                .into(holder.itemImage);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; the other methods index the list directly.
        return (null != itemsList ? itemsList.size() : 0);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemid;
        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);

            this.itemid = (TextView) view.findViewById(R.id.itemid);
            itemImage = (ImageView) view.findViewById(R.id.itemimage);

        }

    }

    public InfoItem getInfo(int position) {
        // Returns the entry at that position in the list given to the constructor.
        return itemsList.get(position);
    }

}
