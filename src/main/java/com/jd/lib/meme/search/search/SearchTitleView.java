/*
 * Provides the search page's title bar: it inflates its layout into itself, then routes every user
 * action to one TitleListener. Text changes and keyboard actions go to a watcher and an action
 * listener, each given this view. Taps on the clear button, the search button and the back view
 * all land in onClick. A search can reach the listener either from the button or through
 * submitSearch, and nothing is called while no listener is set.
 */
package com.jd.lib.meme.search.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.weltetia.common.utils.ImageUtil;

/**
 * Title bar of the search page: back, the search input with its clear button, and the search
 * button.
 */
public class SearchTitleView extends LinearLayout implements View.OnClickListener {

    public interface TitleListener {
        String getKeyword();

        void onBackClick();

        void onSearchSubmit(String keyword);

        void onClear();
    }

    EditText searchInput;
    View clearButton;
    SearchRelativeView relativeView;
    String lastKeyword;
    private final TextView searchButton;
    private TitleListener listener;

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain search_text, search_clean, search_btn and back, because
        // the lines below look each of them up and use it at once.
        ImageUtil.inflate(context, R.layout.view_search_title, this, true);
        searchInput = (EditText) findViewById(R.id.search_text);
        clearButton = findViewById(R.id.search_clean);
        searchButton = (TextView) findViewById(R.id.search_btn);
        // Both helpers get this view rather than the EditText, so they can reach the
        // package-visible fields and submitSearch.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new EditorActionListener(this));
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    public void setTitleListener(TitleListener listener) {
        this.listener = listener;
    }

    public void setRelativeView(SearchRelativeView relativeView) {
        this.relativeView = relativeView;
    }

    /**
     * Fills the input with the keyword (cursor at its end), and sets the hint and the button label.
     */
    public void initView(String keyword, String hint, String buttonText, int style) {
        searchInput.setHint(hint);
        searchButton.setText(buttonText);
        // A null keyword leaves whatever text the input already holds; only the hint and the
        // button label change.
        if (keyword != null) {
            searchInput.setText(keyword);
            searchInput.setSelection(searchInput.length());
        }
    }

    public void onPageResume() {
        // Posting queues the keyboard task on the view's message queue, so it runs after the
        // current pass instead of during onPageResume.
        post(new ShowKeyboardTask(this));
    }

    /**
     * Package-visible, so that same-package helpers such as the editor action listener can submit
     * the same way the search button does.
     */
    void submitSearch(String text) {
        if (listener != null) {
            listener.onSearchSubmit(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            // The input is emptied even when no listener is set; only the onClear notice depends
            // on the listener.
            searchInput.setText("");
            if (listener != null) {
                listener.onClear();
            }
        } else if (v == searchButton) {
            // The trimmed text is sent, so input of only spaces submits an empty string.
            submitSearch(searchInput.getText().toString().trim());
        } else if (listener != null) {
            listener.onBackClick();
        }
    }
}
