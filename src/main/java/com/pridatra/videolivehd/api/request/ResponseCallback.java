/*
 * A single callback for ApiRequest results, each matched to its request by the tag.
 */
package com.pridatra.videolivehd.api.request;

/**
 * Answer of an ApiRequest: isOk is false when the request failed, tag is the one it was sent with.
 */
public interface ResponseCallback {
    boolean onResponse(boolean isOk, String response, String tag);
}
