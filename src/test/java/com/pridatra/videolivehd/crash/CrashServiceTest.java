/*
 * Writes a crash file into the directory NetworkUtil.getDirectory gives for the crash folder name,
 * starts CrashService and inspects what ApiStubServer recorded. When the server accepts the
 * report, it must carry fields parsed from the file and the file must be gone. When the server
 * answers 500, every post is counted and the file stays. The stub is started in @Before for every
 * test.
 */
package com.pridatra.videolivehd.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import com.pridatra.videolivehd.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/** Crash files are uploaded, signed, and deleted once the server takes them. */
@RunWith(RobolectricTestRunner.class)
public class CrashServiceTest {
    /**
     * Kept per test so that crashReports, crashPosts and failWith refer to the server the service
     * posts to.
     */
    private ApiStubServer stub;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        stub = ApiStubServer.start();
    }

    private File crashFile() throws Exception {
        // The file name is fixed, so a second write replaces the file instead of adding another
        // one.
        File file = new File(NetworkUtil.getDirectory(app, "pandaTVHDCrash"), "crash-1.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The TIME, event_roomid and event_userid lines become report fields, and the expected
            // event_customContext shows that everything from the FINGERPRINT line onward is sent
            // as the Base64 context.
            out.write(("TIME=1450000000\nevent_roomid=10001\nevent_userid=60001\nFINGERPRINT=1\n"
                    + "java.lang.NullPointerException\n\tat a.B.c(B.java)\n").getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void aSignedReportIsTakenAndItsFileDeleted() throws Exception {
        final File file = crashFile();
        // The count is taken before the start so the check stays relative to whatever the stub
        // already holds.
        final int before = stub.crashReports.size();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(CrashService.class).create().startCommand(0, 1);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are awaited because the upload being recorded and the file being
                // deleted are separate steps.
                return !file.exists() && stub.crashReports.size() == before + 1;
            }
        }));
        Map<String, String> report = stub.crashReports.get(before);
        assertEquals("1450000000", report.get("event_time"));
        assertEquals("10001", report.get("event_roomid"));
        assertEquals("60001", report.get("event_userid"));
        assertEquals("java.lang.NullPointerException", report.get("error_type"));
        // The fingerprint is Build.MANUFACTURER followed by Build.MODEL, Base64-encoded with
        // NO_WRAP so that no line breaks appear.
        assertEquals(Base64.encodeToString((Build.MANUFACTURER + Build.MODEL).getBytes(), Base64.NO_WRAP),
                report.get("machine_fingerprint"));
        assertEquals("FINGERPRINT=1\njava.lang.NullPointerException\n\tat a.B.c(B.java)\n",
                new String(Base64.decode(report.get("event_customContext"), Base64.DEFAULT), "UTF-8"));
    }

    @Test
    public void aRefusedReportKeepsItsFile() throws Exception {
        // Set before the service starts so that its very first post is refused with 500.
        stub.failWith = 500;
        File file = crashFile();
        final int posts = stub.crashPosts.get();
        // The controller is kept so the service can be destroyed after the first refused post.
        ServiceController<CrashService> service = Robolectric.buildService(CrashService.class).create().startCommand(0, 1);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stub.crashPosts.get() == posts + 1;
            }
        }));
        service.destroy();
        // the interrupted wait ends in one more try (as CrashService is written), refused too
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stub.crashPosts.get() == posts + 2;
            }
        }));
        // Two refusals leave the file in place, so it is deleted here to keep it out of later
        // tests.
        assertTrue(file.exists());
        file.delete();
    }
}
