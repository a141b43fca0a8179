/*
 * Read-only view of player options in the app's default shared preferences. Each getter resolves
 * its key from a string resource and reads the stored value on every call, so changes made
 * elsewhere show up immediately.
 */
package com.pridatra.videolivehd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pridatra.videolivehd.R;

public class PlayerSettings {
    private Context context;
    private SharedPreferences preferences;

    /**
     * context must be non-null, since getApplicationContext is called on it.
     */
    public PlayerSettings(Context context) {
        // Keeps the application context, so an Activity passed in is not held by this object.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean isBackgroundPlayEnabled() {
        String key = context.getString(R.string.pref_key_enable_background_play);
        // Every boolean option defaults to false when unset.
        return preferences.getBoolean(key, false);
    }

    /**
     * The preference is stored as a string; an unset, empty or non-numeric value yields 0.
     */
    public int getPlayerType() {
        String key = context.getString(R.string.pref_key_player);
        String value = preferences.getString(key, "");
        int type = 0;
        try {
            type = Integer.valueOf(value);
        } catch (NumberFormatException e) {
        }
        return type;
    }

    public boolean isMediaCodecEnabled() {
        String key = context.getString(R.string.pref_key_using_media_codec);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaCodecAutoRotate() {
        String key = context.getString(R.string.pref_key_using_media_codec_auto_rotate);
        return preferences.getBoolean(key, false);
    }

    public boolean isOpenSlEsEnabled() {
        String key = context.getString(R.string.pref_key_using_opensl_es);
        return preferences.getBoolean(key, false);
    }

    public String getPixelFormat() {
        String key = context.getString(R.string.pref_key_pixel_format);
        return preferences.getString(key, "");
    }

    public boolean isNoViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_no_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isSurfaceViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_surface_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isTextureViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_texture_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isDetachedSurfaceTextureEnabled() {
        String key = context.getString(R.string.pref_key_enable_detached_surface_texture);
        return preferences.getBoolean(key, false);
    }
}
