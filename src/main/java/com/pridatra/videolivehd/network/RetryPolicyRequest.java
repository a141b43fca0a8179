/*
 * Request base type that installs a fixed timeout and retry policy when constructed; its parse and
 * delivery methods have empty bodies here.
 */
package com.pridatra.videolivehd.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * 为Request设置网络超时
 *
 */

public class RetryPolicyRequest<T> extends Request<T> {

    public RetryPolicyRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        // Sets a 10000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a slow request
        // fails after a single 10-second attempt.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0
                , 1.0F));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return null;
    }

    @Override
    protected void deliverResponse(T response) {

    }
}
