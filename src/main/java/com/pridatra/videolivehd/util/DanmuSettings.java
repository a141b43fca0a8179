/*
 * Keeps each danmaku and player setting under its own key in one private preferences file. Each
 * setting has a getter that supplies a default when nothing is saved and a saver that writes that
 * one key. All methods go through the static prefs that init sets.
 */
package com.pridatra.videolivehd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Danmaku and player settings kept in SharedPreferences; init must run first (the application
 * does it). Position: 0 full screen, 1 top, 2 bottom. Screen light -1: none saved.
 */
public class DanmuSettings {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Until this runs, prefs is null, so every getter and saver needs init to have run once.
        prefs = context.getSharedPreferences("danmu_settings", Context.MODE_PRIVATE);
    }

    public static boolean isDanmuEnabled() {
        return prefs.getBoolean("enabled", true);
    }

    public static void saveDanmuEnabled(boolean enabled) {
        // apply writes to disk in the background, but the new value can be read from prefs at
        // once.
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    /**
     * When nothing is saved, opacity is 0, font size is 8 and speed is 12.
     */
    public static int getDanmuOpacity() {
        return prefs.getInt("opacity", 0);
    }

    public static void saveDanmuOpacity(int opacity) {
        prefs.edit().putInt("opacity", opacity).apply();
    }

    public static int getDanmuFontSize() {
        return prefs.getInt("font_size", 8);
    }

    public static void saveDanmuFontSize(int size) {
        prefs.edit().putInt("font_size", size).apply();
    }

    public static int getDanmuSpeed() {
        return prefs.getInt("speed", 12);
    }

    public static void saveDanmuSpeed(int speed) {
        prefs.edit().putInt("speed", speed).apply();
    }

    public static int getScreenLight() {
        return prefs.getInt("screen_light", -1);
    }

    public static void saveScreenLight(int light) {
        prefs.edit().putInt("screen_light", light).apply();
    }

    public static int getDanmuPosition() {
        return prefs.getInt("position", 0);
    }

    public static void saveDanmuPosition(int position) {
        prefs.edit().putInt("position", position).apply();
    }

    public static String getUpdatePromptDate() {
        // This is "" until a date is saved.
        return prefs.getString("update_prompt_date", "");
    }

    public static void setUpdatePromptDate(String date) {
        prefs.edit().putString("update_prompt_date", date).apply();
    }
}
