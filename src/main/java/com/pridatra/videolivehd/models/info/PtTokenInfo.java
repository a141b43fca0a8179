/*
 * Plain holder for an rid, a time string and a token string.
 */
package com.pridatra.videolivehd.models.info;

public class PtTokenInfo {
    public int rid = 0;
    public String strTime = "";
    public String strToken = "";
}
