/*
 * Footer state for a list: footerType takes one of the three load constants, and footerMsg holds
 * an optional message.
 */
package com.pridatra.videolivehd.models;

public class Footer {
    public static final int FOOTER_LOADMORE = 1;
    public static final int FOOTER_LOADFAILED = 2;
    public static final int FOOTER_LOADFINISHED = 3;

    public int footerType;
    public String footerMsg;

    public Footer(int type){
        this.footerType = type;
    }
}
