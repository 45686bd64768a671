/*
 * Stand-in for the search bar library org.cryse.widget.persistentsearch, which no registry
 * serves: a home button, a text field and the suggestions for the text typed, built in code.
 */
package org.cryse.widget.persistentsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PersistentSearchView extends LinearLayout {
    private final EditText mEditText;
    private final LinearLayout mSuggestions;
    private SuggestionBuilder mSuggestionBuilder;
    private HomeButtonListener mHomeButtonListener;
    private SearchListener mSearchListener;
    private boolean mEditing = false;

    public interface HomeButtonListener {
        void onHomeButtonClick();
    }

    public interface SearchListener {
        void onSearchExit();

        void onSearchEditOpened();

        void onSearchEditClosed();

        boolean onSearchEditBackPressed();

        void onSearch(String searchTerm);

        void onSearchTermChanged(String term);

        void onSearchCleared();
    }

    public PersistentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Focus moves here when editing ends, so that it leaves the text field.
        setFocusableInTouchMode(true);

        LinearLayout bar = new LinearLayout(context);
        Button home = new Button(context);
        home.setText("Menu");
        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeButtonListener != null) {
                    mHomeButtonListener.onHomeButtonClick();
                }
            }
        });
        bar.addView(home);

        mEditText = new EditText(context);
        mEditText.setHint("Search");
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !mEditing) {
                    mEditing = true;
                    if (mSearchListener != null) {
                        mSearchListener.onSearchEditOpened();
                    }
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSearchListener != null) {
                    mSearchListener.onSearchTermChanged(s.toString());
                }
                showSuggestions(s.toString());
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        bar.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSuggestions = new LinearLayout(context);
        mSuggestions.setOrientation(VERTICAL);
        addView(mSuggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSuggestionBuilder(SuggestionBuilder builder) {
        mSuggestionBuilder = builder;
    }

    public void setHomeButtonListener(HomeButtonListener listener) {
        mHomeButtonListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        mSearchListener = listener;
    }

    /**
     * Ends editing, keeping the text.
     */
    public void cancelEditing() {
        mSuggestions.removeAllViews();
        requestFocus();
        if (mEditing) {
            mEditing = false;
            if (mSearchListener != null) {
                mSearchListener.onSearchEditClosed();
            }
        }
    }

    /**
     * Ends editing and clears the text.
     */
    public void closeSearch() {
        mEditText.setText("");
        cancelEditing();
    }

    private void showSuggestions(String term) {
        mSuggestions.removeAllViews();
        if (mSuggestionBuilder == null) {
            return;
        }
        for (final SearchItem item : mSuggestionBuilder.buildSuggestions(term)) {
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(item.getValue());
                }
            });
            mSuggestions.addView(row);
        }
    }

    private void search(String term) {
        if (mSearchListener != null) {
            mSearchListener.onSearch(term);
        }
    }
}
