/*
 * Wraps a Volley StringRequest. The caller's URL is fetched with GET, and the ResponseCallback
 * gets either the body or an empty string, labelled with the caller's tag so one callback can
 * serve many requests. Headers are built when Volley asks for them: first the optional session
 * cookies, then the User-Agent from fillHeaders. Caching is off, and the request is queued through
 * RequestManager under the same tag.
 */
package com.pridatra.videolivehd.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.account.CookieContiner;
import com.pridatra.videolivehd.network.RequestManager;
import com.pridatra.videolivehd.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A GET to the API whose reply text goes to a ResponseCallback with the request's tag.
 */
public class ApiRequest {

    private final ResponseCallback callback;

    public ApiRequest(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * needCookie: send the signed-in user's cookies.
     */
    public void request(String url, final boolean needCookie, final String tag) {
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(true, response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error details are dropped: the callback only learns that isOk is false and
                // gets an empty body.
                callback.onResponse(false, "", tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (needCookie) {
                    CookieContiner.fillCookieHeaders(headers);
                }
                fillHeaders(headers);
                return headers;
            }
        };
        // Replies are never cached, so each call reaches the server.
        request.setShouldCache(false);
        // The same tag is given to RequestManager as well as to the callback.
        RequestManager.add(request, tag);
    }

    public static void fillHeaders(Map<String, String> headers) {
        // The User-Agent is LiveHD/ followed by the app's version name.
        headers.put("User-Agent", "LiveHD/" + CommonUtils.getVersionName(LiveHDApplication.getInstance()));
    }

    /**
     * Percent-encodes the text as UTF-8, turning a space into +, so "a b" gives "a+b". If UTF-8
     * were unsupported, the text would be returned unchanged.
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
