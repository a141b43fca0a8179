/*
 * Wraps one address string and can return it with a suffix appended.
 */
package com.pridatra.videolivehd.models.info;

public class RtmpAddrInfo {
    String strAddr = "";

    public RtmpAddrInfo(String strRtmpAddr) {
        strAddr = strRtmpAddr;
    }

    public String getAddrString() {
        return strAddr;
    }

    /**
     * Appends the postfix only to a non-empty address; an empty address yields an empty string
     * whatever the postfix is.
     */
    public String getAddrString(String strPostfix) {
        if (!strAddr.isEmpty()) {
            return strAddr + strPostfix;
        }
        return "";
    }
}
