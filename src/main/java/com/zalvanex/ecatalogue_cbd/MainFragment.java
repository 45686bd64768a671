/*
 * Shows the catalogue's home screen: a search bar in the host activity, a horizontal strip of main
 * categories and, when Global.type is 1, a vertical list of sections built from the categories
 * under one main category. Searches and taps open ItemsActivity or DetailActivity, with extras
 * that describe the choice. init runs from onViewCreated and maps Global.type to typekey. refresh
 * then binds the main categories, which stores the first one's key in top_main_cat, and loads that
 * category's sections in an ItemsTask. onResume runs refresh again when Global.isupdate has been
 * set, then clears that flag.
 */
package com.zalvanex.ecatalogue_cbd;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvanex.ecatalogue_cbd.adapter.CategoryAdapter;
import com.zalvanex.ecatalogue_cbd.adapter.SectionItemAdapter;
import com.zalvanex.ecatalogue_cbd.adapter.SectionItemListAdapter;
import com.zalvanex.ecatalogue_cbd.bl.CategoryList;
import com.zalvanex.ecatalogue_cbd.bl.Item;
import com.zalvanex.ecatalogue_cbd.bl.MainCategory;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.helper.RecyclerItemClickListener;
import com.zalvanex.ecatalogue_cbd.info.InfoCategoryList;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoSectionItem;
import com.zalvanex.ecatalogue_cbd.searchbar.SampleSuggestionsBuilder;
import com.zalvanex.ecatalogue_cbd.searchbar.SimpleAnimationListener;

import java.util.ArrayList;

import org.cryse.widget.persistentsearch.PersistentSearchView;

public class MainFragment extends Fragment {


    private PersistentSearchView mSearchView;
    private View mSearchTintView;

    RecyclerView categoryView, itemsView;
    CategoryAdapter categoryAdapter;
    SectionItemListAdapter itemAdapter;
    ArrayList<InfoSectionItem> allSampleData;
    private ProgressDialog pDialog;
    /**
     * Key passed to MainCategory.getInfoList, set from Global.type in init; it stays 0 if
     * Global.type is none of 1 to 4.
     */
    int typekey = 0;
    /**
     * Key of the first main category in the last list that getMainCategory loaded; refresh loads
     * this category's sections by default.
     */
    int top_main_cat = 0;


    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The search view and tint are looked up in the host activity's layout, not in this
        // fragment's own view.
        mSearchView = (PersistentSearchView) getActivity().findViewById(R.id.searchview);
        mSearchTintView = getActivity().findViewById(R.id.view_search_tint);

        mSearchView.setSuggestionBuilder(new SampleSuggestionsBuilder(getActivity()));
        // The home button casts the host to MainActivity, so this fragment needs that activity as
        // its host.
        mSearchView.setHomeButtonListener(new PersistentSearchView.HomeButtonListener() {
            @Override
            public void onHomeButtonClick() {
                ((MainActivity) getActivity()).openDrawer();
            }
        });

        mSearchTintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel search
                mSearchView.cancelEditing();
            }
        });

        mSearchView.setSearchListener(new PersistentSearchView.SearchListener() {

            @Override
            public void onSearchExit() {

            }

            @Override
            public void onSearchEditOpened() {
                // The tint is made visible before it fades to alpha 1 over 300 ms, so the fade can
                // be seen.
                mSearchTintView.setVisibility(View.VISIBLE);
                mSearchTintView.animate().alpha(1.0f)
                        .setDuration(300)
                        .setListener(new SimpleAnimationListener())
                        .start();
            }

            @Override
            public void onSearchEditClosed() {
                // The tint fades out first and is set to GONE only when the animation ends; a view
                // left VISIBLE at alpha 0 would still catch taps.
                mSearchTintView.animate().alpha(0.0f)
                        .setDuration(300)
                        .setListener(new SimpleAnimationListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSearchTintView.setVisibility(View.GONE);
                            }


                        })
                        .start();
            }

            @Override
            public boolean onSearchEditBackPressed() {
                return false;
            }

            @Override
            public void onSearch(String searchTerm) {
                // Mode 1 marks a text search, and the term travels in the extra "cri"; the
                // category path in bindItems sends mode 0 instead.
                Intent intent = new Intent(getContext(), ItemsActivity.class);

                intent.putExtra("cri", searchTerm);
                intent.putExtra("mode", 1);
                startActivity(intent);
            }

            @Override
            public void onSearchTermChanged(String term) {
            }

            @Override
            public void onSearchCleared() {
                mSearchView.closeSearch();
            }
        });
        init();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_main, container, false);


    }

    @Override
    public void onResume() {
        super.onResume();
        // SettingActivity's image download sets Global.isupdate, so coming back from that screen
        // reloads the lists once; the flag is cleared whatever the type.
        if (Global.isupdate) {
            // As in init, only type 1 has the items view that refresh binds.
            if (Global.type == 1) {
                refresh();
            }
            Global.isupdate = false;
        }
        // Closes any search left open when the fragment resumes, for example after onSearch has
        // launched ItemsActivity.
        mSearchView.closeSearch();

    }

    private void refresh() {

        // This call must come first: getMainCategory, called inside it, sets top_main_cat, which
        // the next line reads when it builds the task.
        bindMainCategorys();
        new ItemsTask(top_main_cat).execute();

    }

    private void init() {

        // Example: Global.type 3 gives typekey 5 and Global.type 4 gives 6, while types 1 and 2
        // keep their own number.
        if (Global.type == 1) {
            typekey = 1;
        } else if (Global.type == 2) {
            typekey = 2;
        } else if (Global.type == 3) {
            typekey = 5;
        } else if (Global.type == 4) {
            typekey = 6;
        }

        categoryView = (RecyclerView) getActivity().findViewById(R.id.cardView);
        categoryView.setHasFixedSize(true);
        allSampleData = new ArrayList<>();
        categoryView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Only type 1 gets the items list, its tap handling and the first load; for the other
        // types the strip's layout is set up here but no adapter is bound.
        if (Global.type == 1) {
            itemsView = (RecyclerView) getActivity().findViewById(R.id.items_view);
            itemsView.setHasFixedSize(true);
            itemsView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            categoryView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap on a category builds the sections for that main category's key right
                    // in the handler, while refresh does the same work in an ItemsTask.
                    bindItems(generateSection(categoryAdapter.getKey(position)));
                }
            }));
            refresh();
        }
    }

    private void bindMainCategorys() {
        ArrayList<InfoMainCategory> data = getMainCategory(typekey);
        // The non-short-circuit & evaluates both sides; when the list is empty, the adapter bound
        // before stays in place.
        if (data.size() > 0 & categoryView != null) {
            categoryAdapter = new CategoryAdapter(data, true);
            categoryView.setAdapter(categoryAdapter);
        }

    }

    private void bindItems(ArrayList<InfoSectionItem> data) {
        itemAdapter = null;
        itemsView.setAdapter(itemAdapter);
        // A tap on a section header opens ItemsActivity in mode 0 with that category's key and id;
        // a tap on an item opens the detail screen through intendDetail.
        itemAdapter = new SectionItemListAdapter(getActivity(), data, new SectionItemListAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int categoryKey, String c_id) {
                Intent intent = new Intent(getContext(), ItemsActivity.class);

                intent.putExtra("category_key", categoryKey);
                intent.putExtra("category_id", c_id);
                intent.putExtra("mode", 0);
                startActivity(intent);
            }
        }, new SectionItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int item_key, String item_name, int contact) {
                intendDetail(item_key, item_name, contact);
            }
        });
        itemsView.setAdapter(itemAdapter);

    }

    /**
     * Loads one main category's sections off the UI thread and binds them when done. The key is
     * fixed when the task is built, so later changes to top_main_cat don't reach a task that is
     * already running.
     */
    private class ItemsTask extends AsyncTask<Void, Void, ArrayList<InfoSectionItem>> {
        int key = 0;

        private ItemsTask(int key) {
            this.key = key;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<InfoSectionItem> doInBackground(Void... params) {

            try {
                return generateSection(key);//getData by key

            } catch (Exception ex) {
                ex.printStackTrace();
                // A null result makes onPostExecute keep the list that is shown now.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<InfoSectionItem> data) {
            super.onPostExecute(data);


            if (data != null) {
                bindItems(data);
            }
        }
    }

    /**
     * Builds one section per category under the given main category, each holding that category's
     * key, its id and its items. Example: three categories give three sections, and each section
     * loads its own items. Failed lookups come back as empty lists and do not stop the loop.
     */
    private ArrayList<InfoSectionItem> generateSection(int category_key) {
        ArrayList<InfoSectionItem> temp = new ArrayList<InfoSectionItem>();
        ArrayList<InfoCategoryList> categorylists = getCategoryList(category_key);
        for (int i = 0; i < categorylists.size(); i++) {
            int c_key = categorylists.get(i).getKey();
            InfoSectionItem dm = new InfoSectionItem();
            dm.setCategory_key(c_key);
            dm.setCategory_id(categorylists.get(i).getId());
            dm.setAllItemsInSection(getItemList(c_key));
            temp.add(dm);
        }
        return temp;
    }

    /**
     * Returns the main categories for defaultkey and stores the first one's key in top_main_cat.
     * With an empty list, get(0) throws; the exception is caught, so top_main_cat keeps its old
     * value and the empty list is returned.
     */
    private ArrayList<InfoMainCategory> getMainCategory(int defaultkey) {
        ArrayList<InfoMainCategory> temp = new ArrayList<>();
        try {
            temp = new MainCategory().getInfoList(defaultkey);
            if (temp != null) {
                top_main_cat = temp.get(0).getM_category_key();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return temp;
    }

    /**
     * Any exception leaves the empty list created first, so the section simply has no items.
     */
    private ArrayList<InfoItem> getItemList(int c_key) {
        ArrayList<InfoItem> temp = new ArrayList<InfoItem>();
        try {
            temp = new Item().getInfoListByCatKey(c_key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return temp;
    }

    /**
     * As in getItemList, an exception leaves the starting empty list, so generateSection then adds
     * no sections.
     */
    private ArrayList<InfoCategoryList> getCategoryList(int key) {
        ArrayList<InfoCategoryList> temp = new ArrayList<>();
        try {
            temp = new CategoryList().getCategoryList(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return temp;
    }


    /**
     * The extras item_key, itemName and contactKey hand the tapped item to DetailActivity.
     */
    private void intendDetail(int item_key, String item_name, int contact) {
        Intent intent = new Intent(getContext(), DetailActivity.class);

        intent.putExtra("item_key", item_key);
        intent.putExtra("itemName", item_name);
        intent.putExtra("contactKey", contact);
        startActivity(intent);
    }

}
