/*
 * Plain holder for one hot live entry's count, user, room, image, title, link and name strings; it
 * is not serializable.
 */
package com.pridatra.videolivehd.models;

public class HotLiveItem {
    public String person_num;
    public String userid;
    public String roomid;
    public String img;
    public String title;
    public String url;
    public String nickname;
    public String bigimg;
    public String name;
}
