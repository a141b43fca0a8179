/*
 * Builds a full image address by putting the image host in front of a path from the API. A null or
 * empty path gives an empty string, so callers can fall back to a default picture.
 */
package com.pridatra.videolivehd.helper.url;

import android.text.TextUtils;

/**
 * Image addresses from the paths the API gives.
 */
public class ImageUrlHelper {
    private static final String IMAGE_HOST = "http://img.streaming.example/";

    /** The image's address; "" for an empty path. */
    public static String getImageUrl(String path) {
        return TextUtils.isEmpty(path) ? "" : IMAGE_HOST + path;
    }
}
