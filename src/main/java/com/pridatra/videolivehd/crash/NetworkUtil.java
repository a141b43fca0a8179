/*
 * Wraps the crash reporter's I/O. Connectivity comes from NetworkUtils, and folders live under the
 * app's private files dir. Reading returns the whole text of a file or stream, and a failed delete
 * is turned into an IOException.
 */
package com.pridatra.videolivehd.crash;

import android.content.Context;

import com.pridatra.videolivehd.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Network and file helpers of the crash reporter.
 */
class NetworkUtil {

    static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** The app's folder of that name, made when missing. */
    static File getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /** The file's text (UTF-8); "" when it can't be read. */
    static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /** All the stream's text (UTF-8). */
    static String readAll(InputStream in) {
        // The \A delimiter matches only at the start of the input, so next returns the whole
        // stream as one token. An empty stream has no token and gives "".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    static void deleteFile(String path) throws IOException {
        // A missing file also fails to delete, so it throws too.
        if (!new File(path).delete()) {
            throw new IOException("cannot delete " + path);
        }
    }
}
