/*
 * Walks the crash folder under the app's files and asks the service to report each file by name,
 * one after another on the calling thread. It then calls stopReporting, even when the folder is
 * empty or cannot be listed.
 */
package com.pridatra.videolivehd.crash;

import java.io.File;

/**
 * Reports every crash file of the crash folder, then stops the service.
 */
class ReportRunnable implements Runnable {
    final CrashService service;

    ReportRunnable(CrashService service) {
        this.service = service;
    }

    @Override
    public void run() {
        File[] files = NetworkUtil.getDirectory(service, "pandaTVHDCrash").listFiles();
        // listFiles returns null when the folder can't be listed; then nothing is reported, but
        // the service still stops.
        if (files != null) {
            for (File file : files) {
                service.reportCrash(file.getName());
            }
        }
        service.stopReporting();
    }
}
