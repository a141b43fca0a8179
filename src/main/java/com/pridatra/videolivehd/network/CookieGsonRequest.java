/*
 * Volley JSON request whose headers are rebuilt on every getHeaders call from the shared cookie
 * store and the common API headers, overriding the getHeaders inherited from GsonRequest.
 */
package com.pridatra.videolivehd.network;

import com.android.volley.Response;
import com.pridatra.videolivehd.account.CookieContiner;
import com.pridatra.videolivehd.api.request.ApiRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Cookie版GsonRequest
 *
 */

public class CookieGsonRequest<T> extends GsonRequest {

    public CookieGsonRequest(String url, Type type, Map headers, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, type, headers, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so cookies stored after the request was created are
        // still sent.
        Map<String, String> headers = new HashMap<>();
        CookieContiner.fillCookieHeaders(headers);
        ApiRequest.fillHeaders(headers);
        return headers;
    }
}
