/*
 * Keeps one UserInfo as JSON text under the key usr in the private preferences file named session.
 * It reads the text back with Gson type information and wipes the whole file on clear.
 */
package com.pridatra.videolivehd.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.util.GsonUtils;

import java.lang.reflect.Type;

public class PersistentUserInfoStore {
    private static final String KEY = "session";
    private static final String KEY_USR = "usr";


    static public void saveUserInfo(Context ctx, UserInfo usrInfo) {
        String str = GsonUtils.toJson(usrInfo);
        SharedPreferences settings = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_USR, str);
        // commit writes synchronously, so a getUserInfo call right after this sees the new value.
        editor.commit();
    }

    static public UserInfo getUserInfo(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(KEY,Context.MODE_PRIVATE);
        String value = settings.getString(KEY_USR, null);
        // Returns null when nothing was saved, when the stored text is empty, or when it is not
        // valid JSON for UserInfo.
        if(!TextUtils.isEmpty(value)) {
            final Type type = new TypeToken<UserInfo>() {}.getType();
            try {
                UserInfo userInfo = (UserInfo) GsonUtils.fromJson(value, type);
                return userInfo;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    static public void clearUserInfo( Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // Clears every entry in the session preferences file, not just the usr key.
        settings.edit().clear().commit();
    }
}
