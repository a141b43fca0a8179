/*
 * Account profile fields, filled from login responses by two read methods, reset by clear and
 * persisted as JSON by PersistentUserInfoStore. Both read methods return 0 on success and -1 on
 * any failure.
 */
package com.pridatra.videolivehd.account;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public int rid;
    public String userName;
    public String nickName;
    public String loginEmail;
    public transient String mobile;
    public String avatar;
    public String loginTime;
    public String modifyTime;
    public String bamboos;
    public String maobi;


    public UserInfo() {
        rid = 0;
        userName = "";
        nickName = "";
        loginEmail = "";
        mobile = "";
        avatar = "";
        loginTime = "";
        modifyTime = "";
        bamboos = "0";
        maobi = "0";
    }

    /**
     * Expects an object with errno and, on success, a data object. For errno 0, authseq "x" equal
     * to authSeq and data.rid 5, the profile fields are filled and 0 is returned.
     */
    public int read(String body,String authSeq, StringBuilder sb) {
        int ret = 0;
        JSONObject jObj;
        try {
            jObj = new JSONObject(body);
            int errno = jObj.getInt("errno");
            if(errno == 0) {
                // when the response carries an authseq it must match the request's
                if(jObj.has("authseq")){
                    String respAuthSeq = jObj.getString("authseq");
                    if(respAuthSeq.equals(authSeq)) {
                        JSONObject data = jObj.getJSONObject("data");
                        if (null != data) {
                            int tempRid = data.getInt("rid");
                            // A rid that is not positive rejects the response and leaves every
                            // field unchanged.
                            if (tempRid > 0) {
                                rid = tempRid;
                                // Fields are assigned one at a time. If a later key such as mobile
                                // is missing, the JSONException comes after rid and the earlier
                                // names have already been overwritten.
                                nickName = data.getString("nickName");
                                userName = data.getString("userName");
                                avatar = data.getString("avatar");
                                loginEmail = data.getString("email");
                                mobile = data.getString("mobile");
                            } else {
                                ret = -1;
                            }
                        } else {
                            ret = -1;
                        }

                    } else {
                        ret = -1;
                    }
                } else {
                    // Same parsing as the matched-authseq branch; a response without authseq gets
                    // no sequence check.
                    JSONObject data = jObj.getJSONObject("data");
                    if (null != data) {
                        int tempRid = data.getInt("rid");
                        if (tempRid > 0) {
                            rid = tempRid;
                            nickName = data.getString("nickName");
                            userName = data.getString("userName");
                            avatar = data.getString("avatar");
                            loginEmail = data.getString("email");
                            mobile = data.getString("mobile");
                        } else {
                            ret = -1;
                        }
                    } else {
                        ret = -1;
                    }
                }

            } else {
                // On a server error, errmsg is appended to the caller's StringBuilder. A missing
                // errmsg throws and is caught below, leaving sb untouched.
                String comment = jObj.getString("errmsg");
                sb.append(comment);  //means server error,fail to get userInfo
                ret = -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;

    }

    /**
     * Reads rid, nickName, avatar, email and mobile straight from a flat object, with no errno or
     * data wrapper. userName is not read. Any exception, including a missing key, yields -1,
     * possibly after some fields were already assigned.
     */
    public int read(String body) {
        int ret = 0;
        try {
            JSONObject redJson = new JSONObject(body);
            if(redJson != null) {
                rid = redJson.getInt("rid");
                nickName = redJson.getString("nickName");
                avatar = redJson.getString("avatar");
                loginEmail = redJson.getString("email");
                mobile = redJson.getString("mobile");
            } else {
                ret = -1;
            }
        } catch (Exception e) {
            ret = -1;
        }
        return ret;
    }


    /**
     * Restores the same defaults as the constructor, with both counters back to "0".
     */
    public void clear() {
        rid = 0;
        userName = "";
        nickName = "";
        loginEmail = "";
        mobile = "";
        avatar = "";
        loginTime = "";
        modifyTime = "";
        bamboos = "0";
        maobi = "0";
    }
}
