/*
 * Search screen. A keyword from the keyboard action or the search button goes through search,
 * which trims it, records it in the history, hides the history and keyboard, and posts
 * StartSearch. The result pages read the public keyword field when the event arrives, so it is set
 * before the post.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.events.StartSearch;
import com.pridatra.videolivehd.util.KeyboardUtils;
import com.pridatra.videolivehd.widgets.SearchContentLayout;
import com.pridatra.videolivehd.widgets.SearchRecordsLayout;

import de.greenrobot.event.EventBus;

/**
 * Search rooms by keyword: the history until a search starts, then the live and not-yet-live
 * results (SearchFragment pages, which read keyword).
 */
public class SearchActivity extends BaseActivity {

    /**
     * Null until the first search, trimmed after that.
     */
    public String keyword;
    private EditText searchView;
    private SearchRecordsLayout recordsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        configToolBar(R.mipmap.ic_back);
        searchView = (EditText) findViewById(R.id.et_search);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchView.getText().toString());
            }
        });
        recordsLayout = (SearchRecordsLayout) findViewById(R.id.layout_search_records);
        ((SearchContentLayout) findViewById(R.id.layout_search_content)).setup(getSupportFragmentManager());
    }

    /** Searches for word, unless it is empty, and keeps it in the history. */
    public void search(String word) {
        if (word.trim().isEmpty()) return;
        // For example, "  live  " is stored, shown and recorded as "live"; the field is set before
        // the event goes out.
        keyword = word.trim();
        searchView.setText(keyword);
        recordsLayout.recordsHelper.addKeyword(keyword);
        // The history is refreshed with the new word before it is hidden, so it already includes
        // it.
        recordsLayout.refreshRecords();
        recordsLayout.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(this);
        EventBus.getDefault().post(new StartSearch());
    }
}
