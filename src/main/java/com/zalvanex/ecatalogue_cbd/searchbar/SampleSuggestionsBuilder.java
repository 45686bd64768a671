/*
 * Builds search suggestions for a term by calling Item.getSearchList. A null or empty term gives
 * an empty list without running a query.
 */
package com.zalvanex.ecatalogue_cbd.searchbar;

import android.content.Context;

import com.zalvanex.ecatalogue_cbd.bl.Item;

import java.util.ArrayList;
import java.util.List;

import org.cryse.widget.persistentsearch.SearchItem;
import org.cryse.widget.persistentsearch.SuggestionBuilder;

/**
 * Suggests items whose id, main category id or category id contain the term.
 */
public class SampleSuggestionsBuilder implements SuggestionBuilder {
    /**
     * The context is accepted but not kept.
     */
    public SampleSuggestionsBuilder(Context context) {
    }

    @Override
    public List<SearchItem> buildSuggestions(String term) {
        List<SearchItem> items = new ArrayList<SearchItem>();
        if (term == null || term.length() == 0) {
            return items;
        }
        try {
            // If the query throws, the assignment never happens and the empty list is returned.
            items = new Item().getSearchList(term);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return items;
    }
}
