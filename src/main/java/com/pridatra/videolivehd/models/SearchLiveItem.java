/*
 * A room in search results, with its fields as read from the API. It is Serializable, which Java
 * serialization requires of Pictures too.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

/**
 * A room in search results.
 */
public class SearchLiveItem implements Serializable {
    public String roomid;
    public String name;
    public String nickname;
    public String person_num;
    public Pictures pictures;
}
