/*
 * Serializable value object for a banner's image, title, room and link strings.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

public class Banner implements Serializable {
    public String img;
    public String title;
    public String roomid;
    public String nickname;
    public String url;
    public String bigimg;
    public String name;

    public Banner(String title){
        this.title = title;
        // roomid starts as empty rather than null; other fields left unset stay null.
        this.roomid = "";
    }
}
