/*
 * Stand-in for the umeng update SDK (not served by any registry), with the members the app calls. Plain, from real
 * input: update asks the update server (the API stand-in here) for the latest version and compares
 * it with the app's versionName; startDownload saves the package into the app's cache.
 */
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Scanner;

public class UmengUpdateAgent {
    private static final String CHECK_URL = "http://api.streaming.example/ajax_latest_version";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The Wi-Fi, popup and UI-style settings and the dialog listener are only stored in this stub.
     * Checks run on any connected network and no dialog is ever shown, whereas the real agent by
     * default checks only on Wi-Fi and pops up its own update dialog.
     */
    private static boolean onlyWifi = true, autoPopup = true;
    private static int uiStyle;
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateOnlyWifi(boolean value) {
        onlyWifi = value;
    }

    public static void setUpdateAutoPopup(boolean value) {
        autoPopup = value;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void setUpdateUIStyle(int style) {
        uiStyle = style;
    }

    public static void update(final Context context) {
        // There is no null check here: with no listener set, the posted answer throws on the main
        // thread, where the real agent falls back to its dialog.
        final UmengUpdateListener listener = updateListener;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
            answer(listener, 2, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(CHECK_URL).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    JSONObject latest = new JSONObject(read(connection.getInputStream()));
                    UpdateResponse response = new UpdateResponse();
                    response.version = latest.getString("version");
                    response.target_size = latest.getString("size");
                    response.updateLog = latest.getString("log");
                    response.path = latest.getString("path");
                    String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    answer(listener, newer(response.version, current) ? 0 : 1, response);
                } catch (SocketTimeoutException e) {
                    answer(listener, 3, null);
                } catch (Exception e) {
                    answer(listener, 2, null);
                }
            }
        }).start();
    }

    /** True when version is above current, comparing their dot-separated numbers in order. */
    static boolean newer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong(a[i]) : 0;
            long y = i < b.length ? Long.parseLong(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    /**
     * The ignored version is saved but update never reads it back, while the real agent skips an
     * ignored version on later checks.
     */
    public static void ignoreUpdate(Context context, UpdateResponse response) {
        if (response != null) {
            context.getSharedPreferences("umeng_update", Context.MODE_PRIVATE).edit()
                    .putString("ignored_version", response.version).commit();
        }
    }

    /** The package already downloaded for response, or null. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File file = packageFile(context, response);
        return file != null && file.exists() ? file : null;
    }

    public static void startDownload(final Context context, final UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    public void run() {
                        listener.OnDownloadStart();
                    }
                });
                final File file = packageFile(context, response);
                int result = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(response.path).openConnection();
                    final int length = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int total = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            total += n;
                            final int progress = length > 0 ? total * 100 / length : 0;
                            post(new Runnable() {
                                public void run() {
                                    listener.OnDownloadUpdate(progress);
                                }
                            });
                        }
                    }
                    result = 1;
                } catch (Exception e) {
                    file.delete();
                }
                final int end = result;
                post(new Runnable() {
                    public void run() {
                        listener.OnDownloadEnd(end, file.getAbsolutePath());
                    }
                });
            }
        }).start();
    }

    private static File packageFile(Context context, UpdateResponse response) {
        return response == null ? null : new File(context.getCacheDir(), "livehd-" + response.version + ".apk");
    }

    private static void answer(final UmengUpdateListener listener, final int status, final UpdateResponse response) {
        post(new Runnable() {
            public void run() {
                listener.onUpdateReturned(status, response);
            }
        });
    }

    private static void post(Runnable task) {
        MAIN.post(task);
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
