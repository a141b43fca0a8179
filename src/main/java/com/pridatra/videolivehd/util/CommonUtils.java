/*
 * Static helpers that hash a string to an MD5 hex digest and read this app's version name and code
 * from the package manager, returning a fallback value instead of throwing.
 */
package com.pridatra.videolivehd.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * 公共方法辅助类
 *
 */
public class CommonUtils {

    /**
     * MD5加密
     *
     * @param source 源字符串
     * @return 加密后字符串
     */
    public static String md5(String source) {
        MessageDigest md5;
        // Stays null if hashing fails, including for a null source, whose NullPointerException is
        // caught below.
        String sign = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            md5.update(source.getBytes());
            byte[] nbyte = md5.digest();
            int j;
            StringBuffer buf = new StringBuffer("");
            for (byte anNbyte : nbyte) {
                j = anNbyte;
                // Maps the signed byte into 0..255; for example, byte -1 becomes 255, which prints
                // as ff.
                if (j < 0) {
                    j = 256 + j;
                }
                // Pads single hex digits so each byte takes two characters (10 becomes 0a), giving
                // 32 lowercase hex characters in all.
                if (j < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(j));
            }
            sign = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static String getVersionName(Context context) {
        // Returned unchanged when context is null or the lookup throws.
        String versionName = "";
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Returns 0 when context is null or the package lookup fails.
        int versionCode = 0;
        try {
            if (context != null) {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
