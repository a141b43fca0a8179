/*
 * Keeps the user's channel list as JSON in the private "channels" preferences and builds
 * everything else from resources. The full list pairs channel_enames with channel_cnames by index.
 * User channels come from the saved JSON, or, when nothing is saved, from the first
 * default_user_channel_count entries of the full list. Other channels are the full list minus any
 * whose ename is in the user list. saveUserChannels replaces the stored list, and later reads
 * return it.
 */
package com.pridatra.videolivehd.channelmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.models.Column;
import com.pridatra.videolivehd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channels, kept in SharedPreferences; until the user saves some, the first
 * default_user_channel_count entries of the channel arrays. The other channels are the rest of
 * those arrays.
 */
public class ChannelManager {
    private static final String PREFS = "channels";
    private static final String KEY_USER = "user";

    private final SharedPreferences prefs;

    public ChannelManager() {
        prefs = LiveHDApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public ArrayList<Column> getUserChannels() {
        String saved = prefs.getString(KEY_USER, null);
        // A missing or empty saved string falls through to the default list.
        if (!TextUtils.isEmpty(saved)) {
            return GsonUtils.fromJson(saved, new TypeToken<ArrayList<Column>>() {}.getType());
        }
        List<Column> all = getAllChannels();
        int count = LiveHDApplication.getInstance().getResources()
                .getInteger(R.integer.default_user_channel_count);
        // The count is capped at the list size, so a count of 10 with 6 channels gives all 6. The
        // subList is copied into a new ArrayList so callers can change it freely.
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }

    public ArrayList<Column> getOtherChannels() {
        ArrayList<Column> others = new ArrayList<>();
        List<Column> user = getUserChannels();
        for (Column column : getAllChannels()) {
            boolean mine = false;
            for (Column c : user) {
                // Matching is by ename only. Example: user [news, game] and all [news, game,
                // music] leaves [music].
                mine |= column.ename.equals(c.ename);
            }
            if (!mine) others.add(column);
        }
        return others;
    }

    public void saveUserChannels(List<Column> channels) {
        // commit writes synchronously, and the whole stored list is replaced.
        prefs.edit().putString(KEY_USER, GsonUtils.toJson(channels)).commit();
    }

    private static List<Column> getAllChannels() {
        Resources res = LiveHDApplication.getInstance().getResources();
        String[] enames = res.getStringArray(R.array.channel_enames);
        String[] cnames = res.getStringArray(R.array.channel_cnames);
        List<Column> columns = new ArrayList<>();
        // Every index into enames must also exist in cnames.
        for (int i = 0; i < enames.length; i++) {
            Column column = new Column();
            column.ename = enames[i];
            column.cname = cnames[i];
            columns.add(column);
        }
        return columns;
    }
}
