/*
 * A Volley success callback bound to one fragment and request type. It casts the parsed response
 * to Result and forwards it, together with that type, to onLoadSuccess.
 */
package com.pridatra.videolivehd.fragments;

import com.android.volley.Response;
import com.pridatra.videolivehd.models.Result;

class ListResponseListener implements Response.Listener {
    final ListFragment fragment;
    final int requestType;

    ListResponseListener(ListFragment fragment, int type) {
        this.fragment = fragment;
        this.requestType = type;
    }

    @Override
    public void onResponse(Object data) {
        deliverResult((Result) data);
    }

    public void deliverResult(Result result) {
        fragment.onLoadSuccess(result, requestType);
    }
}
