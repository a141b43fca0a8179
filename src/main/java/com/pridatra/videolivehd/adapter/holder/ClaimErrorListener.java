/*
 * Volley error listener for the task-reward claim request; its handler takes no action when the
 * request fails.
 */
package com.pridatra.videolivehd.adapter.holder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ClaimErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
