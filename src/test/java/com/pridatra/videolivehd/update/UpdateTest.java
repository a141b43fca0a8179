/*
 * Drives the update check that MainActivity starts against ApiStubServer: the popup offering a
 * newer version, the download, and the install intent, plus the ignore path and the forced-update
 * dialog. Each launch is pumped with Screens.runUntil. The helpers either wait for the latest
 * popup or just let time pass when a test expects nothing to happen. Tests share static
 * UpdateManager state and the server's update data, so restore puts both back after every test.
 * The last test calls the version helpers directly, with no activity.
 */
package com.pridatra.videolivehd.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.activities.MainActivity;
import com.pridatra.videolivehd.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/** The update check MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Started fresh before each test; tests change its update data and failWith to steer what the
     * app sees.
     */
    private ApiStubServer stub;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        stub = ApiStubServer.start();
    }

    @After
    public void restore() {
        // Puts back the forced version that the forced-update test raises, so later tests see an
        // ordinary optional update again.
        stub.data.getAsJsonObject("update").addProperty("force", "1.0.0.0001");
        // These static flags outlive the test instance; without resetting them, a forced or
        // in-progress update from one test would carry into the next.
        UpdateManager.forceUpdate = false;
        UpdateManager.setUpdating(false);
    }

    private PopupWindow popupOf(MainActivity main) throws Exception {
        // Succeeds only once the newest popup is on screen; the popup is then fetched from the
        // shadow again, because the callable's local variable cannot escape it.
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        }));
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Lets the main looper and the stub run for about 100 rounds of Screens.runUntil. */
    private static void runAWhile() throws Exception {
        // A one-element array lets the anonymous callable count its own calls; it returns true on
        // the 101st poll, which ends the wait.
        final int[] polls = {0};
        Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ++polls[0] > 100;
            }
        });
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        PopupWindow popup = popupOf(Screens.launch(MainActivity.class, new Intent()));
        String text = ((TextView) popup.getContentView().findViewById(R.id.txtUpdateContent)).getText().toString();
        assertEquals("最新版本：1.0.0.0002\n新版大小：.00M\n更新内容：\n修复了一些问题", text);
        // Clicking update dismisses the popup at once; the download then runs while runUntil waits
        // for an activity to be started.
        popup.getContentView().findViewById(R.id.btnUpdate).performClick();
        assertFalse(popup.isShowing());
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        }));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data URI points at the downloaded file, whose length must be 4096
        // bytes.
        assertEquals(4096, new File(install.getData().getPath()).length());
    }

    @Test
    public void aFailedDownloadIsNotHandedToTheInstaller() throws Exception {
        PopupWindow popup = popupOf(Screens.launch(MainActivity.class, new Intent()));
        // Set only after the popup is showing, so the update check itself has succeeded and only
        // the download request gets the 500.
        stub.failWith = 500;
        popup.getContentView().findViewById(R.id.btnUpdate).performClick();
        // There is no event to wait for, so the looper just runs for a while before checking that
        // no installer was started.
        runAWhile();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void ignoringSilencesTheCheckForTheRestOfTheDay() throws Exception {
        PopupWindow popup = popupOf(Screens.launch(MainActivity.class, new Intent()));
        popup.getContentView().findViewById(R.id.btnIgnore).performClick();
        assertFalse(popup.isShowing());
        // A second check would put up a new popup; the latest popup still being the same object
        // shows that the second launch stayed silent.
        Screens.launch(MainActivity.class, new Intent());
        runAWhile();
        assertTrue(shadowOf(app).getLatestPopupWindow() == popup);
    }

    @Test
    public void aForcedUpdateShowsTheDialogThatCannotBeDismissed() throws Exception {
        // Raising the forced version from 1.0.0.0001 to 1.0.1.0000 makes the launch show
        // UpdateDialog instead of the popup.
        stub.data.getAsJsonObject("update").addProperty("force", "1.0.1.0000");
        Screens.launch(MainActivity.class, new Intent());
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.button_update_now).performClick();
        // In the forced dialog, starting the download reveals the downloading layout instead of
        // closing anything.
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.layout_force_update_downloading).getVisibility());
    }

    @Test
    public void versionsCompareByTheirFourParts() {
        // The result is the difference of the first part that differs: 3 - 4 gives -1 here, and 1
        // - 10 gives -9 below. A leading v is ignored.
        assertEquals(-1, UpdateManager.compareVersions("1.2.3.0456", "1.2.4.0001"));
        assertEquals(0, UpdateManager.compareVersions("1.0.0.0001", "v1.0.0.0001"));
        assertEquals(-9, UpdateManager.compareVersions("1.0.0.0001", "1.0.0.0010"));
        // Whenever either side has fewer than four parts, the result is 1, whatever the order.
        assertEquals(1, UpdateManager.compareVersions("1.0", "1.0.0.0001"));
        assertEquals(1, UpdateManager.compareVersions("1.0.0.0001", "2.0"));
        // parseVersion returns data.version only when errno is 0; a non-zero errno or text that is
        // not JSON gives an empty string.
        assertEquals("1.2.3.0456", UpdateManager.parseVersion("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"x\":1,\"version\":\"1.2.3.0456\"}}"));
        assertEquals("", UpdateManager.parseVersion("{\"errno\":1,\"data\":{\"version\":\"1.2.3.0456\"}}"));
        assertEquals("", UpdateManager.parseVersion("not json"));
        // today() builds a year-month-day key from Calendar's fields, and Calendar's month is
        // zero-based, so January appears as 0.
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(now.get(java.util.Calendar.YEAR) + "-" + now.get(java.util.Calendar.MONTH) + "-"
                + now.get(java.util.Calendar.DAY_OF_MONTH), UpdateManager.today());
    }
}
