/*
 * Stand-in for the umeng update SDK (not served by any registry), with the members the app calls.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int button);
}
