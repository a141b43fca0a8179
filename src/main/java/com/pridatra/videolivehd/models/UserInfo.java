/*
 * Serializable user record with a numeric rid and avatar, nickName and userName strings.
 */
package com.pridatra.videolivehd.models;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public long rid;
    public String avatar;
    public String nickName;
    public String userName;
}
