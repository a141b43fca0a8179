/*
 * Stand-in for the umeng update SDK (not served by any registry), with the members the app calls.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    /** status 0 newer version, 1 up to date, 2 no network, 3 timeout. */
    void onUpdateReturned(int status, UpdateResponse response);
}
