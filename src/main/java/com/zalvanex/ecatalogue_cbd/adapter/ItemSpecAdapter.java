/*
 * Lists an item's specifications as name and value rows through a BaseAdapter. getView reuses
 * convertView and keeps a ViewHolder in its tag, then styles the row. An entry whose spec value is
 * empty is drawn as a bold heading with the value hidden, and odd positions get a shaded
 * background so that rows alternate. remove deletes an entry from the shared list and redraws.
 */
package com.zalvanex.ecatalogue_cbd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.info.InfoItemSpec;

import java.util.ArrayList;

public class ItemSpecAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and held by reference, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public ArrayList<InfoItemSpec> list;

    public ItemSpecAdapter(Context mContext, ArrayList<InfoItemSpec> list) {
        this.context = mContext;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    public void remove(int position){
        // Later entries shift down one position, and on redraw the odd and even shading is worked
        // out again from the new positions.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Views and the holder are built once for each new row; recycled rows already carry their
        // holder in the tag, so getTag gives a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemspec_row, parent, false);
            holder = new ViewHolder();
            holder.txtSpecName = (TextView) convertView.findViewById(R.id.txtSpecName);
            holder.txtSpec = (TextView) convertView.findViewById(R.id.txtSpec);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Heading style and row shading are set for each position, since a recycled view may have
        // shown another one.
        if(list.get(position).getSpec().equals("")){
            holder.txtSpecName.setTypeface(null, Typeface.BOLD);
            holder.txtSpec.setVisibility(View.GONE);
        } else {
            holder.txtSpecName.setTypeface(null, Typeface.NORMAL);
            holder.txtSpec.setVisibility(View.VISIBLE);
        }

        // For example positions 1 and 3 are shaded while 0 and 2 are transparent; both branches
        // set a colour, so a recycled row loses its old shading.
        if(position%2==1){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.navigation_sep_color));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        InfoItemSpec singleItem = list.get(position);
        holder.txtSpecName.setText(singleItem.getSpec_name());
        holder.txtSpec.setText(singleItem.getSpec());

        return convertView;
    }

    private class ViewHolder {
        public TextView txtSpecName;
        public TextView txtSpec;
    }

}
