/*
 * Stand-in for the search bar library org.cryse.widget.persistentsearch, which no registry
 * serves: gives the suggestions shown for a search term.
 */
package org.cryse.widget.persistentsearch;

import java.util.List;

public interface SuggestionBuilder {
    List<SearchItem> buildSuggestions(String term);
}
