/*
 * Builds one clickable row per saved keyword inside the ll_records container of an inner layout,
 * in the order SearchHistory.getKeywords returns them. The constructor inflates that layout into
 * this view before looking up the container, then fills the rows once. Callers that change
 * recordsHelper must call refreshRecords for the change to show.
 */
package com.pridatra.videolivehd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.SearchActivity;
import com.pridatra.videolivehd.util.SearchHistory;

/**
 * The search history, newest first; a tap on a keyword searches it again.
 */
public class SearchRecordsLayout extends LinearLayout {

    public final SearchHistory recordsHelper = new SearchHistory();
    private final LinearLayout records;

    public SearchRecordsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_search_records_internal, this);
        records = (LinearLayout) findViewById(R.id.ll_records);
        findViewById(R.id.tv_clear_history).setOnClickListener(new ClearHistoryListener(this));
        refreshRecords();
    }

    public void refreshRecords() {
        // Clearing first lets refreshRecords run any number of times without duplicating rows; an
        // empty history leaves the container empty.
        records.removeAllViews();
        for (final String keyword : recordsHelper.getKeywords()) {
            TextView record = (TextView) inflate(getContext(), R.layout.row_search_record, null);
            record.setText(keyword);
            // A tap casts the hosting context to SearchActivity, so anywhere else it throws
            // ClassCastException.
            record.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchActivity) getContext()).search(keyword);
                }
            });
            records.addView(record);
        }
    }
}
