/*
 * Stand-in for the umeng update SDK (not served by any registry), with the members the app calls.
 */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    /** progress in percent. */
    void OnDownloadUpdate(int progress);

    /** result 1 when the file at filePath is complete, 0 when the download failed. */
    void OnDownloadEnd(int result, String filePath);
}
