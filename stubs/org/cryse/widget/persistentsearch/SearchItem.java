/*
 * Stand-in for the search bar library org.cryse.widget.persistentsearch, which no registry
 * serves: a suggestion row, with the title that is shown and the value that is searched for.
 */
package org.cryse.widget.persistentsearch;

public class SearchItem {
    private String title;
    private String value;

    public SearchItem(String title, String value, int type) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
