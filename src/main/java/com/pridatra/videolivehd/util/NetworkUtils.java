/*
 * Answers connectivity questions through ConnectivityManager: whether any network is connected,
 * whether the active network is Wi-Fi, and which generation a mobile connection belongs to, found
 * by mapping TelephonyManager subtypes onto NetworkType.
 */
package com.pridatra.videolivehd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络相关工具方法
 *
 */
public class NetworkUtils {

	public static enum NetworkType {
		NET_NO,
		NET_2G,
		NET_3G,
		NET_4G,
		NET_WIFI,
		NET_UNKNOWN
	}

	public static boolean isNetworkConnected(Context context) {
		// Stays false when the context, the manager or the network array is null.
		boolean result = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					// Checks every known network, not only the active one, so a connected network
					// that is not the default still counts.
					for (NetworkInfo networkInfo : info) {
						if (networkInfo.isConnected()) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * info must be non-null. Wi-Fi maps to NET_WIFI and mobile subtypes map to 2G, 3G or 4G; other
	 * connection types and unlisted subtypes give NET_UNKNOWN.
	 */
	public static NetworkType getNetworkType(NetworkInfo info) {
		NetworkType type = NetworkType.NET_UNKNOWN;
		int netType = info.getType();
		if (netType == ConnectivityManager.TYPE_WIFI) {
			type = NetworkType.NET_WIFI;
		} else if (netType == ConnectivityManager.TYPE_MOBILE) {
			int netSubtype = info.getSubtype();
			switch (netSubtype) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					type = NetworkType.NET_2G;
					break;
				// LTE is the only subtype classed as 4G.
				case TelephonyManager.NETWORK_TYPE_LTE:
					type = NetworkType.NET_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					type = NetworkType.NET_3G;
					break;
				default:
					type = NetworkType.NET_UNKNOWN;
					break;
			}
		}
		return type;
	}

	/**
	 * True when the active network is Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		// context must be non-null; when there is no active network the result is false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && getNetworkType(networkInfo) == NetworkType.NET_WIFI;
	}

	/**
	 * Returns true when there is no usable active network or it is Wi-Fi. It returns false for
	 * mobile and for any other connection type, such as ethernet, which getNetworkType reports as
	 * unknown.
	 */
	public static boolean isNotMobileOrUnavailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			return true;
		}
		NetworkType type = getNetworkType(networkInfo);
		if (type == NetworkType.NET_WIFI) {
			return true;
		}
		return false;
	}
}
