/*
 * Hosts MainFragment in the container view, next to a navigation drawer that lists Home and
 * Setting. A tap on an entry closes the drawer, and only Setting then starts SettingActivity.
 * openDrawer lets other code show the drawer.
 */
package com.zalvanex.ecatalogue_cbd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvanex.ecatalogue_cbd.adapter.NavigationDrawerAdapter;
import com.zalvanex.ecatalogue_cbd.helper.RecyclerItemClickListener;
import com.zalvanex.ecatalogue_cbd.info.InfoMenu;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    DrawerLayout drawerLayout;
    RecyclerView drawerList;
    NavigationDrawerAdapter drawerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The search bar of MainFragment stands in for the action bar.
        this.getSupportActionBar().hide();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (RecyclerView) findViewById(R.id.drawerList);

        // Each entry pairs its label with the drawable resource for its icon.
        ArrayList<InfoMenu> menus = new ArrayList<InfoMenu>();
        menus.add(new InfoMenu("Home", R.drawable.ic_home));
        menus.add(new InfoMenu("Setting", R.drawable.ic_setting));
        drawerAdapter = new NavigationDrawerAdapter(this, menus);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(drawerAdapter);
        drawerList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                drawerLayout.closeDrawer(drawerList);
                // Entries are matched by label text, so this branch depends on the label Setting
                // added above. Home only closes the drawer.
                if (drawerAdapter.getInfo(position).getMenu().equals("Setting")) {
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                }
            }
        }));

        // Added with a transaction, so that the fragment's view is in the activity when
        // MainFragment.onViewCreated looks its views up.
        if (savedInstanceState == null) {
            // On re-creation the fragment manager restores the fragment itself, so adding it again
            // would give two.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
        }
    }

    /**
     * Public so code outside this class can open the drawer that holds drawerList.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(drawerList);
    }
}
