/*
 * Shows main categories as key and id text rows in a RecyclerView and keeps a single row
 * highlighted. Each row's holder handles its own click: it clears the selected and pressed state
 * of the view stored in Global.pview, selects the clicked view and stores it there, so only one
 * row at a time looks selected. When the adapter is built with isSelected true, the first bind of
 * position 0 clicks that row once, so the first category starts out selected.
 */
package com.zalvanex.ecatalogue_cbd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private ArrayList<InfoMainCategory> list;
    /**
     * One-shot flag, cleared after the first automatic click so later rebinds of position 0 do not
     * select it again.
     */
    private boolean isSelected = false;

    public CategoryAdapter(ArrayList<InfoMainCategory> cat_list, boolean isSelected) {
        list = cat_list;
        this.isSelected=isSelected;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;
        public TextView key;
        public TextView id;

        public CategoryViewHolder(View v) {
            super(v);
            view = v;
            view.setOnClickListener(this);
            key =(TextView) v.findViewById(R.id.key);
            id = (TextView) v.findViewById(R.id.id);

        }

        @Override
        public void onClick(View pview) {
            // Global.pview is static, so the previous selection is cleared even when it was made
            // through another holder or adapter instance.
            if (Global.pview != null) {
                Global.pview.setSelected(false);
                Global.pview.setPressed(false);
            }

            pview.setSelected(true);
            pview.setPressed(false);
            Global.pview=pview;
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_items, parent, false);
        CategoryViewHolder mh = new CategoryViewHolder(rowView);

        return mh;
    }


    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {

        // performClick runs this holder's onClick, which stores this row in Global.pview.
        if(isSelected && position==0) {
            holder.itemView.performClick();
            isSelected=false;
        }

        // The key is an int, so it is turned into a string first; passing an int to setText would
        // be read as a resource id.
        holder.key.setText(String.valueOf(list.get(position).getM_category_key()));
        holder.id.setText(list.get(position).getM_category_id());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getKey(int position) {
        return list.get(position).getM_category_key();
    }

    @Override
    public long getItemId(int position) {
        // Ids and view types both equal the position, so each row has its own view type and a
        // holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
