package com.pridatra.videolivehd.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pridatra.videolivehd.LiveHDApplication;

/**
 * 网络请求管理器
 *
 */

public class RequestManager {
    /**
     * Built once when the class loads, from the application instance. That instance must already
     * exist when this class is first used.
     */
    public static RequestQueue requestQueue = Volley.newRequestQueue(LiveHDApplication.getInstance());

    /**
     * 添加请求
     *
     * @param request 请求对象
     * @param tag     as activity context
     */
    public static void add(Request<?> request, Object tag) {
        // A null tag keeps whatever tag the request already has. Requests without a matching tag
        // are not reached by cancelAll.
        if (tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }


    /**
     * 取消所有标签为 tag 的请求
     *
     * @param tag activity context
     */
    public static void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
