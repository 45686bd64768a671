/*
 * Fills the navigation drawer from a list of InfoMenu entries, one title and icon row for each.
 * The list is held by reference, so delete removes from the caller's list and animates just that
 * row out. Tapping a row only marks it as pressed here. getInfo returns the entry at a position,
 * and getDrawable looks up a drawable by name in this app's package.
 */
package com.zalvanex.ecatalogue_cbd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvanex.ecatalogue_cbd.R;
import com.zalvanex.ecatalogue_cbd.info.InfoMenu;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    List<InfoMenu> data;
    private LayoutInflater inflater;
    private Context context;

    public NavigationDrawerAdapter(Context context, List<InfoMenu> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void delete(int position) {
        data.remove(position);
        // A targeted notification instead of a full refresh, so the later rows shift with an
        // animation; the list has to be changed first, as it is here.
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.nav_drawer_row, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        InfoMenu current = data.get(i);

        myViewHolder.title.setText(current.getMenu());

        // An image of 0 means no icon, so the icon of a reused row is cleared.
        if(current.getImage() != 0) {
            myViewHolder.image.setImageResource(current.getImage());
        } else {
            myViewHolder.image.setImageDrawable(null);
        }


        // A new listener is set on each bind, replacing the one from the row's earlier use.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setPressed(true);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView title;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);

        }
    }

    public InfoMenu getInfo(int position) {
        return data.get(position);
    }

    public Drawable getDrawable(String name) {
        // resource names carry no file extension
        int resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(resourceId);
    }

}
