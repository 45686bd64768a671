/*
 * Builds a vertical list of category sections, each with a title, a horizontal list of its items
 * and a More button. Each bind creates a fresh SectionItemAdapter for that section's items and
 * gives it the shared item-click listener. Item taps go to that listener, while More taps go to
 * OnClickListener with the section's category key and id. filter narrows the sections by text,
 * refilling the caller's list from a copy taken in the constructor.
 */
package com.zalvanex.ecatalogue_cbd.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;
import com.zalvanex.ecatalogue_cbd.info.InfoSectionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SectionItemListAdapter extends RecyclerView.Adapter<SectionItemListAdapter.ItemRowHolder> {
    private ArrayList<InfoSectionItem> dataList;
    private Context mContext;
    /**
     * The holder created last; each onCreateViewHolder call overwrites it.
     */
    private ItemRowHolder mh;
    /**
     * Unfiltered copy of the sections taken at construction; filter always rebuilds from it.
     */
    private ArrayList<InfoSectionItem> tempList = null;
    /**
     * Passed to every inner SectionItemAdapter, so one listener receives item taps from all
     * sections.
     */
    private SectionItemAdapter.OnItemClickListener mItemListener;

    private OnClickListener mListener;

    public interface OnClickListener {
        /**
         * Receives the More button, the section's category key and its category id.
         */
        void onClick(View v, int cat_key, String cat_id);

    }

    public SectionItemListAdapter(Context mContext, ArrayList<InfoSectionItem> dataList, OnClickListener mListener, SectionItemAdapter.OnItemClickListener mItemListener) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.mListener = mListener;
        this.mItemListener = mItemListener;

        this.tempList = new ArrayList<InfoSectionItem>();
        this.tempList.addAll(dataList);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView itemTitle;
        private RecyclerView recycler_view_list;
        private Button btnMore;

        private ItemRowHolder(View itemView) {
            super(itemView);

            this.itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) itemView.findViewById(R.id.recycler_view_list);
            this.btnMore = (Button) itemView.findViewById(R.id.btnMore);

        }

    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_item_row, null);
        mh = new ItemRowHolder(rowView);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {

        // The category id serves as the section title; both values are final so the More listener
        // uses this section's values.
        final String sectionName = dataList.get(position).getCategory_id();
        final int cat_key = dataList.get(position).getCategory_key();

        ArrayList<InfoItem> itemsInSection = dataList.get(position).getAllItemsInSection();

        holder.itemTitle.setText(sectionName);

        // A new inner adapter and layout manager are made on every bind, so a recycled row shows
        // the items of the section now bound to it.
        SectionItemAdapter itemListDataAdapter = new SectionItemAdapter(mContext, itemsInSection, mItemListener);

        // Tells the inner RecyclerView that changes to its items do not change its own size.
        holder.recycler_view_list.setHasFixedSize(true);
        holder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_view_list.setAdapter(itemListDataAdapter);

        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, cat_key, sectionName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    public void filter(String constraint) {
        // constraint must be non-null; matching ignores case in the default locale.
        constraint = constraint.toLowerCase(Locale.getDefault());

        // dataList is the caller's list, so it is emptied and refilled in place.
        dataList.clear();

        // Empty text restores all sections from the copy.
        if (constraint.length() == 0) {
            dataList.addAll(tempList);
        } else {
            boolean found;
            for (InfoSectionItem info : tempList) {

                List<InfoItem> items = info.getAllItemsInSection();
                // Reset for each section, so a match in one section does not carry over into the
                // next.
                found = false;
                for (InfoItem item : items) {

                    // A section stays if any of its items has the text in its id, brand, model or
                    // year; the whole section is kept, with all its items, not only the ones that
                    // match.
                    if (item.getItem_id().toLowerCase(Locale.getDefault()).contains(constraint)
                            || item.getBrand().toLowerCase(Locale.getDefault()).contains(constraint)
                            || item.getModel().toLowerCase(Locale.getDefault()).contains(constraint)
                            || item.getYear().toLowerCase(Locale.getDefault()).contains(constraint)) {
                        found = true;

                    }
                    // Adds the section on its first matching item and leaves the inner loop, so
                    // each section is added once. For example, with "y", a section holding items
                    // "x1" and "y2" is added at "y2", and a section holding only "z3" is dropped.
                    if(found){
                        dataList.add(info);
                        break;
                    }
                }
            }
        }
        // Full refresh, since sections may appear or vanish at any position.
        notifyDataSetChanged();
    }
}
