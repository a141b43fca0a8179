/*
 * Keeps the signed-in user and their session across starts. The constructor restores the user from
 * PersistentUserInfoStore and the cookies from preferences into CookieContiner's shared list.
 * Login posts the form and catches the session cookie from the reply header on the network side.
 * On a matching reply it stores the user and cookies, then fetches the token and balances with
 * cookie-bearing GETs. Balance refreshes arrive as EventBus events, so the instance must stay
 * registered. Logout empties every store and announces it.
 */
package com.pridatra.videolivehd.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridatra.videolivehd.api.request.ApiRequest;
import com.pridatra.videolivehd.events.BamboosNumChanged;
import com.pridatra.videolivehd.events.LoginEvent;
import com.pridatra.videolivehd.events.LogoutEvent;
import com.pridatra.videolivehd.events.MaobiNumChanged;
import com.pridatra.videolivehd.events.RefreshBamboos;
import com.pridatra.videolivehd.events.RefreshMaobi;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.network.RequestManager;
import com.pridatra.videolivehd.util.Logger;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user, their cookies and token. The user and cookies are kept across starts;
 * rid 0 means nobody is signed in.
 */
public class LoginManager {
    private static final String PREFS = "login_cookies";
    private static final String KEY_COOKIES = "cookies";

    private final Context context;
    private UserInfo userInfo;
    /** The session cookie of the last sign-in reply, read off its Set-Cookie header. */
    private volatile String cookieReply;

    public LoginManager(Context context) {
        this.context = context.getApplicationContext();
        userInfo = PersistentUserInfoStore.getUserInfo(this.context);
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // The saved header is parsed into CookieContiner at once, so requests built right after
        // construction already carry the session. A missing preference yields an empty list.
        setCookies(prefs().getString(KEY_COOKIES, ""));
        // Registration is what routes RefreshBamboos and RefreshMaobi to the handlers below.
        EventBus.getDefault().register(this);
    }

    public boolean IsLogin() {
        // Goes by rid, not by cookies, so it can disagree with CookieContiner.isLogin when only
        // one of the two stores is filled or cleared.
        return userInfo.rid > 0;
    }

    public UserInfo GetUserInfo() {
        return userInfo;
    }

    public String GetUserDisplayName() {
        return TextUtils.isEmpty(userInfo.nickName) ? userInfo.userName : userInfo.nickName;
    }

    public List<Cookie> getCookies() {
        return CookieContiner.cookies;
    }

    public void saveUserInfo() {
        PersistentUserInfoStore.saveUserInfo(context, userInfo);
    }

    /** Keeps the cookies of a Cookie header ("a=1; b=2"), as a WebView reports them. */
    public void SaveStringCookies(String cookies) {
        setCookies(cookies);
        // The list is written back through CookiesHelper rather than the raw argument, so only
        // pairs that parsed are kept; commit writes synchronously.
        prefs().edit().putString(KEY_COOKIES, CookiesHelper.getCookies(CookieContiner.cookies)).commit();
    }

    /**
     * Signs in; the reply must carry the same authseq. Success keeps the cookies and the user,
     * asks for the token and the balances and posts LoginEvent; callback hears the outcome.
     */
    public void Login(String account, String password, final ILoginCallback callback) {
        // A fresh random sequence per attempt; onLoginReply hands it to UserInfo.read so that only
        // a reply carrying this same value counts.
        final String authSeq = UUID.randomUUID().toString();
        final Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("authseq", authSeq);
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrlBuilder.getLoginUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        onLoginReply(body, authSeq, callback);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onLoginCompleted(-1, "");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on the network thread before the listener. Only the first name=value part
                // is kept: "sid=abc; Path=/" gives "sid=abc", which later becomes the stored
                // cookie header.
                String setCookie = response.headers.get("Set-Cookie");
                if (setCookie != null) {
                    cookieReply = setCookie.split(";")[0];
                }
                return super.parseNetworkResponse(response);
            }
        };
        // Cleared before queuing so a cookie caught for an earlier attempt cannot pass for this
        // one. The network thread writes it and the main thread reads it.
        cookieReply = null;
        request.setShouldCache(false);
        RequestManager.add(request, this);
    }

    private void onLoginReply(String body, String authSeq, ILoginCallback callback) {
        StringBuilder sb = new StringBuilder();
        UserInfo user = new UserInfo();
        // Both the body and the header must succeed. A missing Set-Cookie fails the sign-in even
        // when the body reads fine, and sb carries any message read from the body.
        if (user.read(body, authSeq, sb) != 0 || cookieReply == null) {
            callback.onLoginCompleted(-1, sb.toString());
            return;
        }
        // userInfo is replaced before the events below because refreshBalance checks IsLogin.
        // Cookies are stored before GetToken so its request carries them. The callback runs before
        // LoginEvent is posted.
        userInfo = user;
        saveUserInfo();
        SaveStringCookies(cookieReply);
        GetToken();
        EventBus.getDefault().post(new RefreshBamboos());
        callback.onLoginCompleted(0, "");
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_OK, null));
    }

    /** Asks for the signed-in user's token and keeps it in TokenStore. */
    public void GetToken() {
        get(ApiUrlBuilder.getTokenUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                PtTokenInfo token = new PtTokenInfo();
                try {
                    // A token that fails to read is dropped; whatever TokenStore held before
                    // stays.
                    if (token.read(new StringBuffer(body)) == 0) {
                        TokenStore.setPtToken(token);
                    }
                } catch (Exception e) {
                    Logger.error("GetToken", e.toString());
                }
            }
        });
    }

    /** Forgets the user, cookies and token, and posts LogoutEvent. */
    public void Logout() {
        userInfo.clear();
        PersistentUserInfoStore.clearUserInfo(context);
        SaveStringCookies("");
        TokenStore.clearPtToken();
        EventBus.getDefault().post(new LogoutEvent());
    }

    public void onEventMainThread(RefreshBamboos event) {
        refreshBalance(new BamboosNumChanged());
    }

    public void onEventMainThread(RefreshMaobi event) {
        refreshBalance(new MaobiNumChanged());
    }

    /** Re-reads the user's bamboos and maobi, then posts changed. */
    private void refreshBalance(final Object changed) {
        // With nobody signed in, no request is sent and no event follows.
        if (!IsLogin()) return;
        get(ApiUrlBuilder.getBalanceUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject reply = new JSONObject(body);
                    // Both balances are taken from data whichever event asked, and the event is
                    // posted only after saving. A nonzero errno or a parse error posts nothing.
                    if (reply.getInt("errno") == 0) {
                        userInfo.bamboos = reply.getJSONObject("data").getString("bamboos");
                        userInfo.maobi = reply.getJSONObject("data").getString("maobi");
                        saveUserInfo();
                        EventBus.getDefault().post(changed);
                    }
                } catch (Exception e) {
                    Logger.error("refreshBalance", e.toString());
                }
            }
        });
    }

    private void get(String url, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("LoginManager", String.valueOf(error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built anew when the request is sent, so the cookies current at that
                // moment go out, not those at queue time.
                Map<String, String> headers = new HashMap<>();
                CookieContiner.fillCookieHeaders(headers);
                ApiRequest.fillHeaders(headers);
                return headers;
            }
        };
        // Caching is off so every call reaches the server for current values.
        request.setShouldCache(false);
        RequestManager.add(request, this);
    }

    /**
     * Rebuilds the list from a Cookie header: "a=1; b=2" becomes cookies a and b with trimmed
     * names and values. Pieces with no name before '=' are skipped, so an empty header leaves the
     * list empty.
     */
    private static void setCookies(String header) {
        CookieContiner.cookies.clear();
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                BasicClientCookie cookie = new BasicClientCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                // Every cookie gets this same fixed domain, whatever the header said.
                cookie.setDomain("streaming.example");
                CookieContiner.cookies.add(cookie);
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
