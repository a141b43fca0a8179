package com.pridatra.videolivehd.account;

import android.content.Context;

/**
 * The signed-in user, restored from PersistentUserInfoStore when the app starts.
 */
public class LoginManager {
    private final Context context;
    private UserInfo userInfo;

    public LoginManager(Context context) {
        this.context = context.getApplicationContext();
        userInfo = PersistentUserInfoStore.getUserInfo(this.context);
    }

    public boolean IsLogin() {
        return userInfo != null;
    }

    public UserInfo GetUserInfo() {
        return userInfo;
    }
}
