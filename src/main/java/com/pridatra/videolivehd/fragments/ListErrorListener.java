/*
 * A Volley error callback bound to one fragment and request type. It passes the failure to
 * onLoadError so that a failed append can be handled apart from a failed first load or refresh.
 */
package com.pridatra.videolivehd.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {
    final ListFragment fragment;
    final int requestType;

    ListErrorListener(ListFragment fragment, int type) {
        this.fragment = fragment;
        this.requestType = type;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onLoadError(error, requestType);
    }
}
