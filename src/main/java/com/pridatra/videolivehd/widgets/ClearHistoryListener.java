/*
 * On click, clears the stored search keywords, then calls refreshRecords so the shown list matches
 * the emptied store.
 */
package com.pridatra.videolivehd.widgets;

import android.view.View;

class ClearHistoryListener implements View.OnClickListener {
    final SearchRecordsLayout layout;

    ClearHistoryListener(SearchRecordsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.recordsHelper.clearKeywords();
        layout.refreshRecords();
    }
}
