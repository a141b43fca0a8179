/*
 * Holds the rid, time and token parsed from a server response, which TokenStore.setPtToken then
 * copies.
 */
package com.pridatra.videolivehd.account;

import org.json.JSONException;
import org.json.JSONObject;

public class PtTokenInfo {
    public int rid;
    public String strTime;
    public String strToken;


    public PtTokenInfo() {
        rid = 0;
        strTime = "";
        strToken = "";
    }
    /**
     * Returns 0 only when errno is 0 and data.rid is positive, otherwise -1. Missing keys or
     * malformed text throw JSONException to the caller. rid is overwritten even when it is not
     * positive.
     */
    public int read(StringBuffer sb) throws JSONException
    {
        int ret = -1;
        JSONObject rawData = new JSONObject(sb.toString());
        int errno = rawData.getInt("errno");
        if(errno == 0) {
            JSONObject data = rawData.getJSONObject("data");
            if(null != data) {
                rid = data.getInt("rid");
                if(rid > 0) {
                    strTime = data.getString("time");
                    strToken = data.getString("token");
                    ret = 0;
                }
            }
        } else {
            ret = -1;
        }
        return ret;
    }
}
