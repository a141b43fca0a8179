/*
 * Shows an OAuth authorization page in a WebView and returns the resulting code and state to the
 * caller. onCreate builds the page address from intent extras, and setupWebView copies the
 * LoginManager cookies into the WebView store before loading the page. The page calls back through
 * the script object pandaClient: onLogin saves the profile and cookies it produced,
 * onOauthComplete ends with RESULT_OK, and onOauthErr switches to the error view. All WebView
 * cookies are removed on destroy.
 */
package com.pridatra.videolivehd.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.account.CookiesHelper;
import com.pridatra.videolivehd.account.LoginManager;
import com.pridatra.videolivehd.account.UserInfo;
import com.pridatra.videolivehd.util.CommonUtils;
import com.pridatra.videolivehd.util.Logger;
import com.pridatra.videolivehd.util.ToastHelper;
import com.pridatra.videolivehd.widgets.web.chrome.NativeWebChromeClient;
import com.pridatra.videolivehd.widgets.webview.client.NativeWebViewClient;
import com.pridatra.videolivehd.widgets.webview.client.NativeWebViewListener;

import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public class AuthWebActivity extends BaseNoFragmentActivity implements View.OnClickListener, NativeWebViewListener{


	private String clientId;
	private String redirectUri;
	private String responseType;
	private String state;
	private String url;

	private View loadingView;
	private View errorView;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_web);
		Intent intent = getIntent();
		if(intent != null) {
			clientId = intent.getStringExtra("client_id");
			redirectUri = intent.getStringExtra("redirect_uri");
			responseType = intent.getStringExtra("response_type");
			state = intent.getStringExtra("state");
		}
		// An empty client_id yields an empty address, which closes the activity at once with no
		// result set.
		url = buildAuthUrl(clientId, redirectUri, responseType, state);

		if(TextUtils.isEmpty(url)){
			finish();
		} else {
			setupWebView();
		}
	}

	/**
	 * Each value is percent-encoded with Uri.encode, and _plat=tv is always added. The query order
	 * is client_id, redirect_uri, _plat, response_type, state.
	 */
	private String buildAuthUrl(String client_id, String redirect_uri, String response_type, String state) {
		if (TextUtils.isEmpty(client_id)) return "";
		StringBuilder sb = new StringBuilder();
		sb.append("https://open.streaming.example/oauth/authorize?")
				.append("client_id").append("=").append(Uri.encode(client_id))
				.append("&")
				.append("redirect_uri").append("=").append(Uri.encode(redirectUri))
				.append("&")
				.append("_plat").append("=").append("tv")
				.append("&")
				.append("response_type").append("=").append(Uri.encode(responseType))
				.append("&")
				.append("state").append("=").append(Uri.encode(this.state));
		return sb.toString();
	}

	private void setupWebView() {
		loadingView = findViewById(R.id.layout_loading);
		loadingView.setVisibility(View.VISIBLE);
		errorView = findViewById(R.id.layout_loading_error);

		webView = (WebView)findViewById(R.id.webview);
		webView.setVisibility(View.INVISIBLE);
		webView.setWebChromeClient(new NativeWebChromeClient());

		NativeWebViewClient webViewClient = new NativeWebViewClient(this);
		webView.setWebViewClient(webViewClient);

		WebSettings settings = webView.getSettings();
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(dir);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		StringBuilder sb = new StringBuilder();
		sb.append(settings.getUserAgentString());
		// Appends the app marker and version name to the stock agent, giving "<default agent>
		// streamapp/<versionName>".
		sb.append(" ").append("streamapp").append("/").append(CommonUtils.getVersionName(getApplicationContext()));
		settings.setUserAgentString(sb.toString());

		// Exposes this activity's @JavascriptInterface methods to page script as pandaClient.
		webView.addJavascriptInterface(this, "pandaClient");
		// Runs before loadUrl so the first request already carries the login cookies.
		syncCookies();

		webView.loadUrl(url);

		errorView.setOnClickListener(this);
	}
	/**
	 * Returns null when there is no LoginManager. Otherwise it writes every login cookie into the
	 * WebView store and returns the same cookies as a Cookie header map from CookiesHelper.
	 */
	private Map<String, String> syncCookies() {
		LoginManager loginer = LiveHDApplication.getLoginManager();
		if (loginer == null) {
			return null;
		}
		List<Cookie> cs = loginer.getCookies();

		//-- sync
		CookieSyncManager.createInstance(webView.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are dropped first, then the thread blocks for one second before the
		// login cookies are written.
		cookieManager.removeSessionCookie();

		SystemClock.sleep(1000);

		for (Cookie cookie : cs) {
			StringBuilder cookieValue = new StringBuilder();
			cookieValue.append(cookie.getName()).append("=").append(cookie.getValue());
			// Each cookie is stored under its own domain as "name=value;domain=D", for example
			// "sid=abc;domain=D".
			cookieValue.append(";domain=").append(cookie.getDomain());
			cookieManager.setCookie(cookie.getDomain(), cookieValue.toString());
		}
		// Pushes the cookies just set from memory to the persistent cookie store.
		CookieSyncManager.getInstance().sync();

		//-- fill headers
		return CookiesHelper.getCookieHeaderMap(cs);
	}


	@Override
	public void showWebviewError(String s) {
		webView.setVisibility(View.GONE);
		loadingView.setVisibility(View.INVISIBLE);
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the loading and error views now and shows the WebView 200 ms later.
	 */
	@Override
	public void onPageFinished(String url) {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				webView.setVisibility(View.VISIBLE);
			}
		}, 200);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.layout_loading_error:
				reloadPage();
				break;
		}

	}

	/**
	 * Goes back to the loading state; the next onPageFinished or showWebviewError decides which
	 * view stays.
	 */
	private  void reloadPage() {
		webView.setVisibility(View.GONE);
		errorView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		webView.reload();
	}


	public static void clearCookies(Context context) {
		// From API 22 on, all cookies are removed and flushed directly. Older versions go through
		// CookieSyncManager and also remove session cookies.
		if (Build.VERSION.SDK_INT >= 22)  {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		}else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}
	@Override
	protected void onDestroy() {
		// Wipes every WebView cookie, including those copied in by syncCookies.
		clearCookies(AuthWebActivity.this);
		super.onDestroy();
	}

	@Override
	protected boolean hasActionbarShadow() {
		return false;
	}

	/**
	 * Reads the cookies the WebView now holds for the given address and passes that raw string to
	 * LoginManager.SaveStringCookies. A null result saves nothing, and any exception is only
	 * logged.
	 */
	final void syncCookie(Context context, String url) {
		try {
			Logger.debug("Nat: webView.syncCookie.url", url);
			CookieSyncManager.createInstance(context);
			String oldCookie = CookieManager.getInstance().getCookie(url);
			if (oldCookie != null) {
				Logger.debug("Nat: webView.syncCookieOutter.oldCookie", oldCookie);

				LiveHDApplication.getLoginManager().SaveStringCookies(oldCookie);
			}
		} catch (Exception ex) {
			Logger.error("Nat: webView.syncCookie failed", ex.toString());
		}
	}
	/**
	 * Page script calls this off the UI thread, so the work is posted to the UI thread and "true"
	 * is returned before it runs. UserInfo.read(String) parses the argument as a flat JSON
	 * profile, and on success the profile is saved. GetToken is called whenever the argument is
	 * non-empty, even if parsing failed.
	 */
	@JavascriptInterface
	public String onLogin(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				syncCookie(getApplicationContext(), "streaming.example");
				if(!TextUtils.isEmpty(url)) {
					LoginManager loginManager = LiveHDApplication.getLoginManager();
					UserInfo userInfo = loginManager.GetUserInfo();
					int readRet = userInfo.read(url);
					if(readRet == 0) {
						loginManager.saveUserInfo();
					}
					loginManager.GetToken();

				}
			}
		});
		return "true";
	}

	/**
	 * Hands the code and the state echoed by the page back to the caller, then closes the
	 * activity.
	 */
	@JavascriptInterface
    public void onOauthComplete(String code, String returnedState) {
        Intent result = new Intent();
        result.putExtra("code", code);
		result.putExtra("state", returnedState);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
	@JavascriptInterface
	public void onOauthErr(String error, String error_description) {
		// Builds "error: description"; for example, access_denied plus "denied by user" gives
		// "access_denied: denied by user". A lone description shows as it is. When both are empty
		// no toast appears, but the error view is still shown.
		final StringBuilder sb = new StringBuilder();
		if(TextUtils.isEmpty(error)){
		} else {
			sb.append(error).append(": ");
		}

		if(TextUtils.isEmpty(error_description)){
		} else {
			sb.append(error_description);
		}

		final String txt = sb.toString();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(! TextUtils.isEmpty(txt)){
					ToastHelper.of(getApplicationContext()).show(txt);
				}

				//-- reload error page
				webView.setVisibility(View.GONE);
				loadingView.setVisibility(View.INVISIBLE);
				errorView.setVisibility(View.VISIBLE);
			}
		});
	};

}
