/*
 * Drives the sign-in, register, profile and OAuth screens in Robolectric against the stub API
 * server, which @Before starts for every test. Each action on a screen is followed by
 * Screens.runUntil, because server answers arrive on other threads and reach the screen through
 * the main looper. Calls a page would make through a JavaScript bridge go through fromThePage, and
 * signIn is shared by tests that need a signed-in user.
 */
package com.pridatra.videolivehd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.activities.AuthWebActivity;
import com.pridatra.videolivehd.activities.LoginActivity;
import com.pridatra.videolivehd.activities.ProfileActivity;
import com.pridatra.videolivehd.activities.RegisterActivity;
import com.pridatra.videolivehd.jsInterface.JsCallbackResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/** Sign in, register, profile and sign out, the OAuth page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startStub() throws Exception {
        ApiStubServer.start();
    }

    /** Signs in as the stub's user "tester" (5000 bamboos at first) and waits for the token and the balances. */
    public static LoginManager signIn() throws Exception {
        final LoginManager manager = LiveHDApplication.getLoginManager();
        // The callbacks do nothing; completion is detected by polling the manager's state below.
        manager.Login("tester", "secret123", new ILoginCallback() {
            public void onLoginCompleted(int errCode, String errMsg) {
            }

            public void onLogoutCompleted(int errCode, String errMsg) {
            }

            public void onRegisterCompleted(int errCode, String errMsg) {
            }
        });
        // assertTrue fails the calling test if runUntil's 10 s pass first.
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Being signed in is not enough: the check also waits until bamboos is no longer
                // "0" and the token holds pt_sign, so callers get the balance and the token too.
                return manager.IsLogin() && !manager.GetUserInfo().bamboos.equals("0")
                        && TokenStore.getToken().contains("pt_sign=");
            }
        }));
        return manager;
    }

    /** Runs call as a web page's script calls a JavaScript bridge: on a thread of its own. */
    private static void fromThePage(Runnable call) throws InterruptedException {
        // join returns once the call has returned; any work it posts to the main looper runs only
        // when a later runUntil idles the looper.
        Thread page = new Thread(call);
        page.start();
        page.join();
    }

    /**
     * True once finish() has been called on the activity within runUntil's 10 s.
     */
    private static boolean waitFinishing(final Activity activity) throws Exception {
        return Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void signInShowsTheServersErrorThenClosesOnTheRightPassword() throws Exception {
        // showLogin returns true while nobody is signed in; after the sign-in below it returns
        // false.
        assertTrue(LoginActivity.showLogin(RuntimeEnvironment.getApplication(), true));
        final LoginActivity login = Screens.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText("tester");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        // The wrong password must bring the server's message into tv_login_error, shown word for
        // word.
        login.findViewById(R.id.btn_login).performClick();
        final TextView error = (TextView) login.findViewById(R.id.tv_login_error);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("账号或密码错误", error.getText().toString());

        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        // A second attempt on the same screen; this time success closes the activity.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFinishing(login));
        LoginManager manager = LiveHDApplication.getLoginManager();
        assertEquals("测试观众", manager.GetUserDisplayName());
        // Sign-in also stores the session cookies, with M first in the header.
        assertTrue(CookieContiner.getCookieHeaderMap().get("Cookie").startsWith("M="));
        assertFalse(LoginActivity.showLogin(login, false));
    }

    @Test
    public void registerPageHandsTheNewUserToTheApp() throws Exception {
        final RegisterActivity register = Screens.launch(RegisterActivity.class, new Intent());
        WebView webView = (WebView) register.findViewById(R.id.webview);
        assertEquals("http://api.streaming.example/register", shadowOf(webView).getLastLoadedUrl());
        // The page reaches the app through a JsCallbackResult registered under the name pandatv.
        final JsCallbackResult pandatv = (JsCallbackResult) shadowOf(webView).getJavascriptInterface("pandatv");
        fromThePage(new Runnable() {
            public void run() {
                pandatv.registerSucc("{\"rid\":60009,\"nickName\":\"新人\",\"avatar\":\"\",\"email\":\"\","
                        + "\"mobile\":\"13700000000\",\"time\":\"1\",\"modifyTime\":\"1\"}");
            }
        });
        // registerSucc hands the new user to the login manager and closes the activity.
        assertTrue(waitFinishing(register));
        assertEquals(60009, LiveHDApplication.getLoginManager().GetUserInfo().rid);
        assertEquals("新人", LiveHDApplication.getLoginManager().GetUserDisplayName());
    }

    @Test
    public void profileShowsTheUserAndSignOutClosesIt() throws Exception {
        // The balance comes from the stub after sign-in, so it is read back rather than written
        // in.
        String bamboos = signIn().GetUserInfo().bamboos;
        ProfileActivity profile = Screens.launch(ProfileActivity.class, new Intent());
        // Texts appear in layout order: the display name twice, the balance, email, mobile and the
        // sign-out button.
        assertEquals(Arrays.asList("测试观众", "测试观众", bamboos, "tester@streaming.example", "13800000000", "退出登录"),
                Screens.texts(profile.findViewById(android.R.id.content)));
        profile.findViewById(R.id.btn_logout).performClick();
        assertTrue(waitFinishing(profile));
        // Sign-out must clear all three: login state, token and cookies.
        assertFalse(LiveHDApplication.getLoginManager().IsLogin());
        assertEquals("", TokenStore.getToken());
        assertTrue(CookieContiner.getCookieHeaderMap().isEmpty());
    }

    @Test
    public void oauthPageReturnsTheCodeOrShowsTheError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthWebActivity.class)
                .putExtra("client_id", "app1").putExtra("redirect_uri", "http://app1.example/back")
                .putExtra("response_type", "code").putExtra("state", "s1");
        AuthWebActivity auth = Screens.launch(AuthWebActivity.class, intent);
        WebView webView = (WebView) auth.findViewById(R.id.webview);
        // Only the start of the authorize URL with client_id=app1 is checked; the other extras are
        // not.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(
                "https://open.streaming.example/oauth/authorize?client_id=app1&"));
        // The activity itself is the pandaClient interface the page calls.
        final AuthWebActivity client = (AuthWebActivity) shadowOf(webView).getJavascriptInterface("pandaClient");

        fromThePage(new Runnable() {
            public void run() {
                client.onOauthErr("access_denied", "user refused");
            }
        });
        // An OAuth error from the page shows the error layout and a toast with the code and
        // message joined by a colon and a space.
        final View error = auth.findViewById(R.id.layout_loading_error);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals("access_denied: user refused", ShadowToast.getTextOfLatestToast());
        // Tapping the error layout brings the loading layout back at once, with no looper run in
        // between.
        error.performClick();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.layout_loading).getVisibility());

        // Called on the test thread, and the asserts below run without a looper round, so
        // completing finishes the activity at once with RESULT_OK, the code and the state.
        client.onOauthComplete("c0de", "s1");
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("c0de", shadowOf(auth).getResultIntent().getStringExtra("code"));
        assertEquals("s1", shadowOf(auth).getResultIntent().getStringExtra("state"));

        // Without the OAuth extras, the activity finishes during its own setup.
        assertTrue(Screens.launch(AuthWebActivity.class, new Intent()).isFinishing());
    }
}
