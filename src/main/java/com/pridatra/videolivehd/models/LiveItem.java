/*
 * Serializable live entry with id, name and person count strings, plus nested UserInfo and
 * Pictures objects.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

public class LiveItem implements Serializable {
    public String id;
    public String name;
    public String person_num;

    public UserInfo userinfo;
    public Pictures pictures;
}
