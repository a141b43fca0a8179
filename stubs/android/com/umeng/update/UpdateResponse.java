/*
 * Stand-in for the umeng update SDK (not served by any registry), with the members the app calls. The latest version as the update server tells it.
 */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    public String version;
    /** Package size in bytes. */
    public String target_size;
    public String updateLog;
    /** Where the package is downloaded from. */
    public String path;
}
