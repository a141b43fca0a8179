/*
 * Builds every URL the app calls by putting an endpoint path and its query under one API host.
 * Paged lists put page and pageSize into pageno and pagenum. The room, task and send calls
 * concatenate their arguments into the query exactly as given, so callers must pass values that
 * are already URL-safe.
 */
package com.pridatra.videolivehd.network;

import java.util.Locale;

/**
 * The API's URLs. Pages start at 1; pageSize is the number of items asked for.
 */
public class ApiUrlBuilder {
    /**
     * Every URL below starts with this host, so changing it moves all calls at once.
     */
    private static final String API = "http://api.streaming.example";

    public static String bannerUrl() {
        return API + "/ajax_get_banners";
    }

    public static String hotLiveUrl() {
        return API + "/ajax_hot_lives";
    }

    public static String liveListUrl(int page, int pageSize) {
        // Locale.US keeps %d in ASCII digits whatever the device language; liveListUrl(2, 20) ends
        // in /ajax_live_lists?pageno=2&pagenum=20.
        return String.format(Locale.US, "%s/ajax_live_lists?pageno=%d&pagenum=%d", API, page, pageSize);
    }

    public static String channelLiveListUrl(String ename, int page, int pageSize) {
        // ename goes in through %s without encoding, so it must already be URL-safe.
        return String.format(Locale.US, "%s/ajax_get_live_list_by_cate?cate=%s&pageno=%d&pagenum=%d",
                API, ename, page, pageSize);
    }

    public static String getChannelsUrl() {
        return API + "/ajax_get_all_subcate";
    }

    public static String followTabUrl(int page, int pageSize) {
        // Asks for followed rooms that are live; otherFollowTabUrl asks the same endpoint with
        // status=offline.
        return String.format(Locale.US, "%s/ajax_get_follow_rooms?status=live&pageno=%d&pagenum=%d", API, page, pageSize);
    }

    public static String otherFollowTabUrl(int page, int pageSize) {
        return String.format(Locale.US, "%s/ajax_get_follow_rooms?status=offline&pageno=%d&pagenum=%d", API, page, pageSize);
    }

    /** keyword must already be URL-encoded. */
    public static String searchUrlForFirstTab(String keyword, int page, int pageSize) {
        return String.format(Locale.US, "%s/ajax_search?status=live&keyword=%s&pageno=%d&pagenum=%d", API, keyword, page, pageSize);
    }

    public static String searchUrlForOtherTabs(String keyword, int page, int pageSize) {
        // The same query as the first tab but with status=offline; keyword must be encoded here as
        // well.
        return String.format(Locale.US, "%s/ajax_search?status=offline&keyword=%s&pageno=%d&pagenum=%d", API, keyword, page, pageSize);
    }

    public static String getTaskListUrl() {
        return API + "/ajax_task_list";
    }

    public static String buildClaimUrl(String myTaskId) {
        // myTaskId is appended without encoding.
        return API + "/ajax_claim_task?my_task_id=" + myTaskId;
    }

    public static String getRegisterUrl() {
        return API + "/register";
    }

    public static String getLoginUrl() {
        return API + "/ajax_login";
    }

    public static String getTokenUrl() {
        return API + "/ajax_get_token";
    }

    public static String getBalanceUrl() {
        return API + "/ajax_get_balance";
    }

    public static String getRoomInfoUrl(String roomId) {
        return API + "/ajax_get_room_info?roomid=" + roomId;
    }

    public static String getFollowInfoUrl(String roomId) {
        return API + "/ajax_has_followed?roomid=" + roomId;
    }

    public static String getFollowRoomUrl(String roomId, boolean follow) {
        // A follow of true sends follow=1 and false sends follow=0, so unfollowing room "7" ends
        // in ?roomid=7&follow=0.
        return API + "/ajax_follow_room?roomid=" + roomId + "&follow=" + (follow ? 1 : 0);
    }

    public static String getSendBamboosUrl(String num, String hostRid, String roomId) {
        // No token is added here; RoomRequester.sendBamboos appends the user's token after this
        // URL.
        return API + "/ajax_send_bamboos?bamboos=" + num + "&hostid=" + hostRid + "&roomid=" + roomId;
    }

    public static String getSendPropUrl(String gid, String roomId) {
        return API + "/ajax_send_prop?gid=" + gid + "&roomid=" + roomId;
    }

    public static String getPropsUrl(String roomId) {
        return API + "/ajax_get_props?roomid=" + roomId;
    }

    public static String getBambooListUrl(String roomId) {
        return API + "/ajax_get_bamboo_list?roomid=" + roomId;
    }

    /** text must already be URL-encoded. */
    public static String getSendGroupMsgUrl(String roomId, String text) {
        return API + "/ajax_send_group_msg?roomid=" + roomId + "&content=" + text;
    }

    public static String getForceUpdateUrl() {
        return API + "/ajax_force_update";
    }
}
