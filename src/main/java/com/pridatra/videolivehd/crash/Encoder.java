/*
 * Small encoding helpers for the crash report: Base64 of UTF-8 text without line breaks, and an
 * MD5 passed through to CommonUtils.
 */
package com.pridatra.videolivehd.crash;

import android.util.Base64;

import com.pridatra.videolivehd.util.CommonUtils;

import java.nio.charset.StandardCharsets;

/**
 * Encodings of the crash report.
 */
class Encoder {

    /** Base64 of the text's UTF-8 bytes, on one line. */
    static String encode(String text) {
        // Example: "hi" encodes to "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static String md5(String text) {
        return CommonUtils.md5(text);
    }
}
