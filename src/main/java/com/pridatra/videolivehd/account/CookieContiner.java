/*
 * Holds one process-wide cookie list and turns it into request headers through CookiesHelper.
 * LoginManager fills the list; other callers only build headers from it.
 */
package com.pridatra.videolivehd.account;

import org.apache.http.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's cookies, handed to requests as a Cookie header.
 */
public class CookieContiner {
    /**
     * Shared by every caller. LoginManager.setCookies clears and refills it, so isLogin turns true
     * once any pair has been parsed.
     */
    static List<Cookie> cookies = new ArrayList<>();

    public static Map<String, String> getCookieHeaderMap() {
        return CookiesHelper.getCookieHeaderMap(cookies);
    }

    public static boolean fillCookieHeaders(Map<String, String> headers) {
        return CookiesHelper.fillCookieHeaders(headers, cookies);
    }

    public static boolean isLogin() {
        return !cookies.isEmpty();
    }
}
