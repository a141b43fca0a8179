/*
 * Declares an empty interface that JsInterface objects receive as their callback.
 */
package com.pridatra.videolivehd.jsbridge;

public interface JsCallback {
}
