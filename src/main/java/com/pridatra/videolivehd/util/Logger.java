/*
 * Static logging wrapper over android.util.Log. Each public method does nothing unless enabled is
 * set. Tags are either passed in or built from the calling stack frame. When fileLogEnabled is
 * set, entries are also appended to the file at logPath.
 */
package com.pridatra.videolivehd.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileWriter;
import java.util.Date;

public class Logger {

    /**
     * Optional prefix placed before the caller description in derived tags.
     */
    public static String tag = "";
    /**
     * 是否支持日志打印
     */
    private static boolean enabled = false;
    public static boolean verbose = false;

    public static boolean fileLogEnabled = false;
    private static String logPath = "";

    private static String formatCaller(StackTraceElement caller) {
        String className = caller.getClassName();
        String simpleName = className.substring(className.lastIndexOf(".") + 1);
        String callerContent = String.format("%s[%s, %d]", simpleName, caller
                .getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(tag)) {
            return tag + ":" + callerContent;
        }
        return callerContent;
    }

    public static void debug(String message) {
        if (enabled) {
            StackTraceElement caller = getCallerElement();
            String tag = formatCaller(caller);
            String content = message;
            Log.d(tag, content);
            if (fileLogEnabled) {
                writeLogFile(tag, content);
            }
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            String content = message;
            Log.d(tag, content);
            if (fileLogEnabled) {
                writeLogFile(tag, content);
            }
        }
    }

    public static void logThrowable(Throwable e) {
        if (enabled && e != null) {
            StackTraceElement caller = getCallerElement();
            String tag = formatCaller(caller);
            Throwable cause = e.getCause();
            // Without a cause, only the message is logged (or the throwable's toString when the
            // message is null), with no stack trace.
            if (cause == null) {
                if (e.getMessage() != null) {
                    Log.e(tag, e.getMessage());
                } else {
                    Log.e(tag, "" + e);
                }
            } else {
                // With a cause, the message goes through error, so the cause's stack trace is
                // logged.
                if (e.getMessage() != null) {
                    error(e.getMessage(), cause);
                } else {
                    error("msearch", cause);
                }
            }
            if (fileLogEnabled) {
                // A null message reaches the file as the text null through string concatenation.
                writeLogFile(tag, e.getMessage());
            }
        }
    }

    public static void error(String message, Throwable t) {
        if (enabled) {
            if (t != null) {
                StackTraceElement caller = getCallerElement();
                String tag = formatCaller(caller);
                String content = message;
                Log.e(tag, content, t);
                if (fileLogEnabled) {
                    writeLogFile(tag, content);
                }
            }
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
            if (fileLogEnabled) {
                writeLogFile(tag, message);
            }
        }
    }

    /**
     * Uses a fixed frame depth, so it reports the right caller only when reached directly from the
     * public logging method that caller invoked; any extra call layer in between shifts the
     * reported frame.
     */
    public static StackTraceElement getCallerElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    private static void writeLogFile(String tag, String message) {
        try {
            Date date = new Date();
            String dateStr = date.toLocaleString();
            String content = dateStr + "\t" + tag + "\t" + message + "\n";
            Log.d(tag, "logPath=" + logPath);
            // The file is opened in append mode and closed in finally for each entry; an I/O
            // failure is logged to logcat and that entry is dropped.
            FileWriter writer = new FileWriter(logPath, true);
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            Log.e(tag, "" + e);
        }
    }

}
