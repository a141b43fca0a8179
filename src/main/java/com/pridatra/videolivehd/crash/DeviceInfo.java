/*
 * Lazily creates one process-wide holder of a per-install id. The first call reads device_id from
 * private preferences; if it is absent, a new random UUID with its dashes removed is stored, and
 * later calls and launches reuse it.
 */
package com.pridatra.videolivehd.crash;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation's device id: made once, then kept.
 */
class DeviceInfo {
    private static DeviceInfo instance;
    private final String deviceId;

    private DeviceInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            // The stored id is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).commit();
        }
        deviceId = id;
    }

    static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the static instance holds no activity.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    String getDeviceId() {
        return deviceId;
    }
}
