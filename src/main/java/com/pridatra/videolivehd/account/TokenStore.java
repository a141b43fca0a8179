/*
 * Holds the pt time and signature for the whole process, filled from a PtTokenInfo and rendered as
 * query-string pairs. The ConcurrentHashMap lets threads set, clear and read it without extra
 * locking.
 */
package com.pridatra.videolivehd.account;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TokenStore {
    private static ConcurrentHashMap<String, String> mPtTokenContainer;

    public static final String KEY_PT_TIME = "pt_time";
    public static final String KEY_PT_TOKEN = "pt_sign";

    static {
        mPtTokenContainer = new ConcurrentHashMap<String, String>();
    }

    public static void clearPtToken(){
        mPtTokenContainer.clear();
    }
    public static void setPtToken(PtTokenInfo ptTokenInfo) {
        mPtTokenContainer.put(KEY_PT_TIME, ptTokenInfo.strTime);
        mPtTokenContainer.put(KEY_PT_TOKEN, ptTokenInfo.strToken);
    }


    public static String getToken() {
        StringBuilder strBuilder = new StringBuilder();

        // Entry order is not fixed, so the result may be "pt_time=T&pt_sign=S" or the reverse. An
        // empty store gives "".
        for(Map.Entry<String, String> entry : mPtTokenContainer.entrySet()) {
            if(strBuilder.length() > 0)
                strBuilder.append("&");
            strBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return strBuilder.toString();
    }
}
