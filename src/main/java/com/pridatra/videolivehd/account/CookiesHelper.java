/*
 * Joins a list of cookies into one Cookie header value and sets it on a header map, an Apache
 * HttpGet or an HttpURLConnection. Every fill method goes through getCookies and writes the header
 * only when the joined text is non-empty. It returns true in that case, so callers can tell
 * whether any cookie was sent.
 */
package com.pridatra.videolivehd.account;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;

/**
 * access util for cookies
 */
public class CookiesHelper {
    public static String REQ_HEADER_COOKIE = "Cookie"; //-- default cookie name in http request header


    /**
     * Joins name=value pairs with ";" and no space, so cookies a=1 and b=2 give "a=1;b=2". A null
     * or empty list gives the empty string, and then no caller below writes a header.
     */
    public static String getCookies(List<Cookie> cookies){
        String sCookies = "";
        if (cookies != null && cookies.size() > 0){
            StringBuilder sb = new StringBuilder();
            for(Cookie c : cookies){
                if (sb.length() > 0){
                    sb.append(";"); //-- cookie delimeter
                }
                sb.append(c.getName()).append("=").append(c.getValue());
            }
            sCookies = sb.toString();
        }
        return sCookies;
    }

    public static boolean fillCookieHeaders(Map<String, String> headers, List<Cookie> cookies){
        boolean ret = false;
        String sCookies = getCookies(cookies);
        if (!sCookies.isEmpty()){
            // Replaces any Cookie entry already in the map.
            headers.put(REQ_HEADER_COOKIE,sCookies);
            ret = true;
        }

        return ret;
    }
    public static Map<String,String> getCookieHeaderMap( List<Cookie> cookies ){
        Map<String,String> cookieMap = new HashMap<String,String>();
        String sCookies = getCookies(cookies);
        if (!sCookies.isEmpty()){
            cookieMap.put(REQ_HEADER_COOKIE, sCookies);
        }
        return cookieMap;
    }

    public static boolean fillCookieHeaders(HttpGet httpGet, List<Cookie> cookies) {
        boolean ret = false;

        String sCookies = getCookies(cookies);
        if (!sCookies.isEmpty()){
            // setHeader replaces an existing Cookie header on the request instead of adding a
            // second one.
            httpGet.setHeader(REQ_HEADER_COOKIE, sCookies);
            ret = true;
        }
        return ret;
    }

    public static boolean fillCookieHeaders(HttpURLConnection connection, List<Cookie> cookies) {
        boolean ret = false;

        String sCookies = getCookies(cookies);
        if (!sCookies.isEmpty()){
            // Must run before the connection is opened, because request properties cannot be set
            // once it is connected.
            connection.setRequestProperty(REQ_HEADER_COOKIE, sCookies);
            ret = true;
        }
        return ret;
    }
}
