/*
 * Hosts the registration page in a web view and turns a successful registration into a native
 * login. The web view stays hidden until a page finishes. At that point, the error flag set by
 * showWebviewError decides whether the page or the error layout is shown. Tapping the error layout
 * clears the flag and reloads. registerSucc copies the JSON user data it receives into the shared
 * UserInfo, then onRegisterResult either toasts a failure or saves the web view's cookies to the
 * login manager, requests a token, posts LoginEvent.LOGIN_OK and closes.
 */
package com.pridatra.videolivehd.activities;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.jsInterface.JsListener;
import com.pridatra.videolivehd.jsbridge.WebViewBridge;
import com.pridatra.videolivehd.events.LoginEvent;
import com.pridatra.videolivehd.account.UserInfo;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.util.Logger;
import com.pridatra.videolivehd.util.ToastHelper;
import com.pridatra.videolivehd.widgets.web.chrome.NativeWebChromeClient;
import com.pridatra.videolivehd.widgets.webview.NativeWebView;
import com.pridatra.videolivehd.widgets.webview.client.NativeWebViewClient;
import com.pridatra.videolivehd.widgets.webview.client.NativeWebViewListener;

import org.json.JSONObject;

public class RegisterActivity extends BaseTranslucentActivity
    implements View.OnClickListener, JsListener, NativeWebViewListener {

  private NativeWebView webView;
  private View loadingView;
  private View errorView;
  /**
   * Set by a load error and cleared only by the retry tap; read when a page finishes to choose
   * which view is visible.
   */
  private boolean hasError = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    initViews();
  }

  private void initViews() {
    setTextViewTitle(R.string.title_register);
    webView = (NativeWebView) findViewById(R.id.webview);
    webView.setWebChromeClient(new NativeWebChromeClient());
    webView.setWebViewClient(new NativeWebViewClient(this));
    WebSettings webSettings = webView.getSettings();
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    // Web SQL data goes into the app-private "database" directory.
    webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
    // LOAD_NO_CACHE makes each load and reload fetch the page from the network.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    WebViewBridge.registerInterfaces(this, webView, this);
    webView.loadUrl(ApiUrlBuilder.getRegisterUrl());
    // Hidden until onPageFinished shows either the page or the error layout.
    webView.setVisibility(View.INVISIBLE);
    errorView = findViewById(R.id.layout_error);
    errorView.setOnClickListener(this);
    errorView.setVisibility(View.INVISIBLE);
    loadingView = findViewById(R.id.layout_loading);
  }

  /**
   * Only flags the error and shows the error layout; the web view itself is hidden later, in
   * onPageFinished.
   */
  @Override public void showWebviewError(String url) {
    errorView.setVisibility(View.VISIBLE);
    hasError = true;
  }

  @Override public void onPageFinished(String url) {
    loadingView.setVisibility(View.INVISIBLE);
    if (hasError) {
      errorView.setVisibility(View.VISIBLE);
      webView.setVisibility(View.INVISIBLE);
    } else {
      errorView.setVisibility(View.INVISIBLE);
      webView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fields are written straight into the object returned by GetUserInfo. A missing key or bad JSON
   * throws, the catch turns that into code -1, and fields assigned before the failing key keep
   * their new values. For example, a payload without "mobile" still updates rid, nickName, avatar
   * and email, but is reported as a failed registration.
   */
  public void registerSucc(String paramString) {
    int code = 0;
    try {
      JSONObject userData = new JSONObject(paramString);
      if (userData != null) {
        UserInfo info = LiveHDApplication.getLoginManager().GetUserInfo();
        info.rid = userData.getInt("rid");
        info.nickName = userData.getString("nickName");
        info.avatar = userData.getString("avatar");
        info.loginEmail = userData.getString("email");
        info.mobile = userData.getString("mobile");
        info.loginTime = userData.getString("time");
        info.modifyTime = userData.getString("modifyTime");
      } else {
        code = -1;
      }
    } catch (Exception e) {
      code = -1;
    }
    // The message passed from here is always empty, so a failure shows the generic
    // register_notify_failed text.
    onRegisterResult(code, "");
  }

  protected void onRegisterResult(int code, String errorMsg) {
    if (code != 0) {
      if (!TextUtils.isEmpty(errorMsg)) {
        ToastHelper.of(LiveHDApplication.getInstance()).show(errorMsg);
      } else {
        ToastHelper.of(LiveHDApplication.getInstance())
            .showResource(R.string.register_notify_failed);
      }
    } else {
      // Cookies are read for the web view's current URL before finish, so the login manager holds
      // the session the page created.
      syncCookies(getApplicationContext(), webView.getUrl());
      LiveHDApplication.getLoginManager().GetToken();
      EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_OK, null));
      finish();
    }
  }

  /**
   * Reads the cookie string for the URL and hands it to the login manager; a null cookie saves
   * nothing. Any exception is logged and swallowed, so login still proceeds.
   */
  private void syncCookies(Context hostContext, String url) {
    try {
      Logger.debug("Nat: webView.syncCookie.url", url);
      CookieSyncManager.createInstance(hostContext);
      CookieManager cookieManager = CookieManager.getInstance();
      String oldCookie = cookieManager.getCookie(url);
      if (oldCookie != null) {
        Logger.debug("Nat: webView.syncCookieOutter.oldCookie", oldCookie);
        LiveHDApplication.getLoginManager().SaveStringCookies(oldCookie);
      }
    } catch (Exception e) {
      Logger.error("Nat: webView.syncCookie failed", e.toString());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_error:
        // Retry: clear the error state before reloading
        hasError = false;
        errorView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        webView.reload();
        break;
    }
  }
}
