/*
 * Checks the account parsing and storage rules without the stub server: reading user and token
 * replies, joining the token and cookie headers, and reloading a saved user and saved cookies into
 * a new LoginManager.
 */
package com.pridatra.videolivehd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridatra.videolivehd.LiveHDApplication;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * User data with rid 7, used both inside server envelopes and on its own.
     */
    private static final String USER = "{\"rid\":7,\"nickName\":\"n\",\"userName\":\"u\",\"avatar\":\"a\","
            + "\"email\":\"e\",\"mobile\":\"m\"}";

    @Test
    public void userInfoReadChecksAuthSeqErrnoAndRid() {
        StringBuilder sb = new StringBuilder();
        UserInfo user = new UserInfo();
        // An authseq equal to the expected one, or no authseq at all, is accepted.
        assertEquals(0, user.read("{\"errno\":0,\"authseq\":\"s1\",\"data\":" + USER + "}", "s1", sb));
        assertEquals(7, user.rid);
        assertEquals("e", user.loginEmail);
        assertEquals(0, new UserInfo().read("{\"errno\":0,\"data\":" + USER + "}", "s1", sb));
        // A different authseq and a rid of 0 both fail without writing to the error buffer; only a
        // nonzero errno puts its errmsg there.
        assertEquals(-1, new UserInfo().read("{\"errno\":0,\"authseq\":\"s2\",\"data\":" + USER + "}", "s1", sb));
        assertEquals(-1, new UserInfo().read("{\"errno\":0,\"data\":{\"rid\":0}}", "s1", sb));
        assertEquals("", sb.toString());
        assertEquals(-1, new UserInfo().read("{\"errno\":3,\"errmsg\":\"bad\"}", "s1", sb));
        assertEquals("bad", sb.toString());
    }

    @Test
    public void tokenIsReadAndJoinedFromBothKeys() throws Exception {
        PtTokenInfo token = new PtTokenInfo();
        // The same PtTokenInfo is reused: failed reads with rid 0 or a nonzero errno do not stop
        // the later read from succeeding.
        assertEquals(-1, token.read(new StringBuffer("{\"errno\":0,\"data\":{\"rid\":0}}")));
        assertEquals(-1, token.read(new StringBuffer("{\"errno\":1}")));
        assertEquals(0, token.read(new StringBuffer("{\"errno\":0,\"data\":{\"rid\":5,\"time\":\"9\",\"token\":\"t\"}}")));
        TokenStore.setPtToken(token);
        // Compared as sets because the test does not check the order of pt_time and pt_sign.
        assertEquals(new java.util.HashSet<>(Arrays.asList("pt_time=9", "pt_sign=t")),
                new java.util.HashSet<>(Arrays.asList(TokenStore.getToken().split("&"))));
    }

    @Test
    public void cookieHeaderJoinsEveryCookie() {
        List<Cookie> cookies = new ArrayList<>();
        Map<String, String> headers = new HashMap<>();
        // An empty list returns false and adds no Cookie header.
        assertEquals(false, CookiesHelper.fillCookieHeaders(headers, cookies));
        assertTrue(headers.isEmpty());
        cookies.add(new BasicClientCookie("M", "1"));
        cookies.add(new BasicClientCookie("R", "2"));
        assertTrue(CookiesHelper.fillCookieHeaders(headers, cookies));
        // Cookies are joined as name=value with a semicolon and no space.
        assertEquals("M=1;R=2", headers.get("Cookie"));
    }

    @Test
    public void theSavedUserAndCookiesSurviveANewStart() {
        LoginManager manager = LiveHDApplication.getLoginManager();
        manager.GetUserInfo().read(USER);
        manager.saveUserInfo();
        manager.SaveStringCookies("M=abc; R=7");
        // With the in-memory cookies cleared, the header below can only come from what was saved.
        CookieContiner.cookies.clear();
        LoginManager restarted = new LoginManager(RuntimeEnvironment.getApplication());
        assertTrue(restarted.IsLogin());
        assertEquals("n", restarted.GetUserDisplayName());
        // The saved "M=abc; R=7" comes back without the space after the semicolon.
        assertEquals("M=abc;R=7", CookieContiner.getCookieHeaderMap().get("Cookie"));
    }
}
