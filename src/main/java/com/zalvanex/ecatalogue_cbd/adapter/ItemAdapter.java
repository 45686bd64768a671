/*
 * Lists catalogue items as image and id rows in a RecyclerView and filters them by text. The
 * constructor copies the given list into tempList. filter then clears and refills the given list
 * itself from that copy, so the caller's list changes as well. Each bind has Glide load the item's
 * picture from Global.IMAGE_PATH plus its image name, falling back to no_image.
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
import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Context context;
    private List<InfoItem> itemList = null;
    /**
     * Unfiltered copy, taken once in the constructor; items added to the caller's list later are
     * not in it and disappear on the next filter.
     */
    private ArrayList<InfoItem> tempList = null;

    public ItemAdapter(Context mContext, List<InfoItem> list) {
        itemList = list;
        context = mContext;
        this.tempList = new ArrayList<InfoItem>();
        this.tempList.addAll(itemList);


    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View view;
        public ImageView itemimage;
        public TextView itemid;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);
            itemimage = (ImageView) view.findViewById(R.id.itemimage);
            itemid = (TextView) view.findViewById(R.id.itemid);


        }
        /**
         * Replaces the holder's own onClick as the row's listener.
         */
        public void setClickListener(View.OnClickListener clickListener) {
            view.setOnClickListener(clickListener);

        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, null);
        ItemViewHolder mh = new ItemViewHolder(rowView);

        return mh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.itemid.setText(itemList.get(position).getItem_id());

        String image_name = itemList.get(position).getImage_name();

        String path = Global.IMAGE_PATH + image_name;

        Uri imageUri = Uri.fromFile(new File(path));

        Glide.with(context)
                .load(imageUri)
                .error(R.drawable.no_image)
                .into(holder.itemimage);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Returns the entry from the current, possibly filtered list, so positions match the rows on
     * screen.
     */
    public InfoItem getInfo(int position) {
        return itemList.get(position);
    }

    public void filter(String constraint) {
        // constraint must be non-null; it and each field are lowercased in the default locale, so
        // matching ignores case.
        constraint = constraint.toLowerCase(Locale.getDefault());

        // Cleared before refilling, so afterwards itemList holds only entries taken from tempList,
        // in tempList order.
        itemList.clear();
        // Empty text restores every item.
        if (constraint.length() == 0) {
            itemList.addAll(tempList);
        } else {
            for (InfoItem item : tempList) {

                // The item is kept if its id, brand, model or year contains the text; for example
                // "ab" keeps an item with model "XAB-2", since "xab-2" contains "ab". Because the
                // tests are joined by or, each item is added at most once.
                if (item.getItem_id().toLowerCase(Locale.getDefault()).contains(constraint)
                        || item.getBrand().toLowerCase(Locale.getDefault()).contains(constraint)
                        || item.getModel().toLowerCase(Locale.getDefault()).contains(constraint)
                        || item.getYear().toLowerCase(Locale.getDefault()).contains(constraint)) {
                    itemList.add(item);
                }
            }
        }
        // Full refresh, since any number of rows may have changed.
        notifyDataSetChanged();
    }

}
