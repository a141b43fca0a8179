/*
 * Keeps up to eight recent search keywords, newest first, and persists them as JSON under one key
 * in the default shared preferences. The constructor loads the saved list, and each add or clear
 * rewrites it synchronously.
 */
package com.pridatra.videolivehd.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.pridatra.videolivehd.LiveHDApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistory {
    /**
     * Shape of the stored JSON: an object holding a keywords array.
     */
    public class SearchHistoryData {
        public ArrayList<String> keywords;
    }

    private final String keywordKey = "SEARCH_HISTORY_KEYWORD";

    private ArrayList<String> keywords = new ArrayList<>();
    private SharedPreferences preferences = null;
    private final int maxSize = 8;

    public SearchHistory() {
        preferences = PreferenceManager.getDefaultSharedPreferences(LiveHDApplication.getInstance());
        load();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes are saved with the next add or
     * clear.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    public boolean addKeyword(String word) {
        boolean result = false;
        if (!TextUtils.isEmpty(word)) {
            // Duplicates match ignoring case. The old entry is removed so the word moves to the
            // front with its new casing; for example, [b, a] plus A gives [A, b].
            int index = indexOfKeyword(word);
            if (index != -1) {
                keywords.remove(index);
            }
            // Drops the oldest entries until there is room, so the list holds at most eight after
            // the insert.
            while (keywords.size() >= maxSize) {
                keywords.remove(keywords.size() - 1);
            }
            keywords.add(0, word);
            save();
            result = true;
        }
        return result;
    }

    public boolean clearKeywords() {
        keywords.clear();
        save();
        return true;
    }

    private int indexOfKeyword(String word) {
        int index = -1;
        for (int i = 0; i < keywords.size(); ++i) {
            String keyword = keywords.get(i);
            if (keyword.equalsIgnoreCase(word)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Replaces the in-memory list; a missing or unparsable stored value leaves it empty.
     */
    public void load() {
        String dataString = preferences.getString(keywordKey, "");
        keywords.clear();
        parseKeywords(dataString);
    }

    private void parseKeywords(String dataString) {
        SearchHistoryData historyData = null;
        if (!TextUtils.isEmpty(dataString)) {
            try {
                historyData = GsonUtils.fromJson(dataString, SearchHistoryData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (historyData != null && historyData.keywords != null) {
                keywords.addAll(historyData.keywords);
            }
        }
    }

    private void save() {
        SearchHistoryData historyData = new SearchHistoryData();
        historyData.keywords = keywords;
        String dataString = GsonUtils.toJson(historyData);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(keywordKey, dataString);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
