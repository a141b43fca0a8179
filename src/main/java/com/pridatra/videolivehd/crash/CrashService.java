/*
 * Uploads saved crash reports from a started service. startIfNotRunning starts it only when it is
 * absent from the running-service list, and onStartCommand starts one ReportRunnable thread when
 * the network is up, otherwise stopping the service. reportCrash uploads one named file from the
 * crash directory and retries failures; uploadCrashFile reads the file into customContext,
 * parseEventInfo pulls event fields out of it, and uploadCrashInfo posts them with an MD5
 * signature, after which the file is deleted. The event fields are shared instance state refilled
 * for each upload, and destroying the service kills its process.
 */
package com.pridatra.videolivehd.crash;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;

import com.pridatra.videolivehd.util.CommonUtils;
import com.pridatra.videolivehd.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

public class CrashService extends Service {

	String customContext ;
	String eventId ;
	String clientType = "android_hd";
	String fingerprint;
	String sdkVersion ;
	String appVersion ;
	String customType = "1";
	String eventTime;
	String eventUserId;
	String eventRoomId ;
	String errorType ;
	String deviceId;

	/**
	 * Upload attempts since the last stopReporting; reportCrash gives up once it reaches five.
	 */
	int retryCount;
	Thread reportThread;
	boolean superOnStart = false;

	public static Intent getStartIntent(Context paramContext) {
		return new Intent(paramContext, CrashService.class);
	}

	/**
	 * Scans running services by class name and starts this one only if none matches.
	 */
	public static void startIfNotRunning(Context context) {
		Logger.debug("CrashService", "CrashService---->isWorked" + isServiceRunning(context, CrashService.class.getName()));
		if (!isServiceRunning(context, CrashService.class.getName())) {
			context.startService(getStartIntent(context));
		}
	}

	@Override
	public void onCreate() {
		Logger.debug("CrashService", "CrashService---->onCreate---->service");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug("CrashService", "CrashService---->start---->startId==" + startId);
		Logger.debug("CrashService", "CrashService---->start---->service");
		if (NetworkUtil.isNetworkAvailable(this)) {
			// At most one report thread per service instance; later start commands while it exists
			// only log.
			if (reportThread == null) {
				reportThread = new Thread(new ReportRunnable(this));
				reportThread.start();
			}
		} else {
			stopReporting();
		}
		if (this.superOnStart) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Unless superOnStart is set, the system is not asked to recreate the service after its
		// process dies.
		return START_NOT_STICKY;
	}

	/**
	 * Synchronized, so one upload chain runs at a time. A "-1" result with fewer than five
	 * attempts waits 30 seconds and calls itself again: failures at counts one to four retry, and
	 * the fifth ends the chain.
	 */
	synchronized void reportCrash(String crashFileName) {
		retryCount++;
		String s = uploadCrashFile(this, crashFileName);
		Logger.debug("CrashService", "CrashService---->Reported----->s====" + s + "=======" + retryCount);
		if ("-1".equals(s)) {
			if (retryCount < 5) {
				try {
					Thread.sleep(30000L);
				} catch (InterruptedException e) {
					stopReporting();
				}
				Logger.debug("CrashService", "CrashService---->Reported---->restart----->service");
				reportCrash(crashFileName);
			}
		}
	}

	final void stopReporting() {
		retryCount = 0;
		stopSelf();
	}

	@Override
	public void onDestroy() {
		Logger.debug("CrashService", "CrashService---->Destroy---->service");
		if (reportThread != null) {
			reportThread.interrupt();
			reportThread = null;
		}
		// Ends the whole process this service runs in.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	/**
	 * Returns the report text as sent on success, or "-1" when the post fails or throws; the file
	 * is deleted only after a successful post.
	 */
	public String uploadCrashFile(Context context, String crashFileName) {
		initDeviceInfo(context);
		String crashDir = NetworkUtil.getDirectory(context, "pandaTVHDCrash").getAbsolutePath() + File.separator;
		String file = crashDir + crashFileName;
		customContext = NetworkUtil.readFile(file);
		String s = "-1";
		try {
			boolean uploaded = uploadCrashInfo();
			if (uploaded) {
				NetworkUtil.deleteFile(file);
				s = customContext;
			}
		} catch (IOException e) {
			// a failed upload or delete reports "-1"
		}
		return s;
	}

	public void initDeviceInfo(Context context) {
		this.sdkVersion = Build.VERSION.SDK;
		this.deviceId = DeviceInfo.getInstance(context).getDeviceId();
		this.appVersion = String.valueOf(CommonUtils.getVersionCode(this));
		// eventId is fixed to "1" for each report.
		this.eventId = "1";
	}

	private void parseEventInfo() {
		// Splits on tabs, line breaks, vertical tab, form feed, carriage return, '|' and ':'.
		// Tokens are matched in order, so one containing "Exception" becomes the error type even
		// if it also names another field.
		String regex = "[\\t\\n\\x0B\\f\\r|:]";
        String[] data = customContext.split(regex);
        for (int i = 0; i < data.length; i++) {
        	if(data[i].contains("Exception")){
        		errorType = data[i];
        		errorType = errorType.replace("stack_info=", " ");
        	}else if(data[i].contains("TIME")){
        		eventTime = data[i];
        		eventTime = eventTime.replace("TIME=", "");
        		// The TIME, event_roomid and event_userid lines are cut from the body once read,
        		// e.g. "event_roomid=42" and its newline yield eventRoomId "42" and vanish from
        		// the text sent.
        		customContext = customContext.replaceFirst("TIME=.*\\n", "");
        	}else if(data[i].contains("event_roomid")){
        		eventRoomId = data[i];
        		eventRoomId = eventRoomId.replace("event_roomid=", "");
        		customContext = customContext.replaceFirst("event_roomid=.*\\n", "");
        	}else if(data[i].contains("event_userid")){
        		eventUserId = data[i];
        		eventUserId = eventUserId.replace("event_userid=", "");
        		customContext = customContext.replaceFirst("event_userid=.*\\n", "");
        	}else if(data[i].contains("FINGERPRINT")){
        		// Set from the device maker and model, not from the token's text.
        		fingerprint = Build.MANUFACTURER+ Build.MODEL;
			}
        }
	}

	public boolean uploadCrashInfo() throws IOException {
		boolean isSucceed = false;
		RequestSigner requestSigner = new RequestSigner();
		
		parseEventInfo();
		Logger.debug("CrashService", "CrashService:event_customContext==== " + customContext);
		Logger.debug("CrashService", "CrashService:android.os.Build.MODEL==== " + android.os.Build.MODEL);
		Logger.debug("CrashService", "CrashService:android.os.Build.MANUFACTURER==== " + android.os.Build.MANUFACTURER);
		Logger.debug("CrashService", "CrashService:android.os.Build.VERSION.SDK==== " + android.os.Build.VERSION.SDK_INT);
		String url = buildUrl("1");
		String event_customContextBASE = Encoder.encode(customContext);
		// First ten digits of the millisecond clock, i.e. seconds since the epoch.
		String pt_time = Long.toString(System.currentTimeMillis()).substring(0, 10);
		int signConstant = 3125;
		// NO_WRAP keeps the Base64 text on one line for the signed string and the form field.
		String fingerprintBASE = Base64.encodeToString(this.fingerprint.getBytes(), Base64.NO_WRAP);
		// Joins the form's values with commas, except that errorType, pt_time and the constant run
		// together; its MD5 is sent as pt_sign, so both orders must stay in step.
		String unionString = this.clientType + "," + fingerprintBASE + "," + this.sdkVersion + "," + this.deviceId
				+ "," + this.appVersion + "," + this.eventId + "," + this.eventUserId + "," + this.eventRoomId+","+this.customType + "," + event_customContextBASE +
				"," + this.eventTime +","+ this.errorType + pt_time + signConstant;
		String unionStringMD5 = Encoder.md5(unionString);
		String paramString = "client_type=" + this.clientType + "&machine_fingerprint=" + URLEncoder.encode(fingerprintBASE, "UTF-8") + "&operation_version=" + this.sdkVersion
				+ "&mid=" + this.deviceId + "&app_version=" + this.appVersion + "&eventid=" + this.eventId + "&event_userid=" + this.eventUserId + "&"
				+ "event_roomid=" + this.eventRoomId + "&event_customType=" + this.customType + "&event_customContext=" + URLEncoder.encode(event_customContextBASE, "UTF-8") +
				"&event_time=" + this.eventTime + "&error_type=" + this.errorType + "&pt_time=" + pt_time + "&pt_sign=" + unionStringMD5;
		String result = requestSigner.post(url, paramString);
		Logger.debug("CrashService", "CrashService: " + result);
		// Any reply other than "-1" counts as success.
		if (!"-1".equals(result)) {
			isSucceed = true;
		}
		return isSucceed;
	}

	private String buildUrl(String param) {
		String url = "";
		// An empty argument gives the bare endpoint; otherwise it is sent as the t query
		// parameter.
		if ("".equals(param)) {
			url = "http://api.crash.example/scenedot/index";
		} else {
			url = "http://api.crash.example/scenedot/index?t=" + param;
		}
		return url;
	}

	private static boolean isServiceRunning(Context context, String className) {
		int i = 0;
		boolean bRet = false;
		Logger.debug("CrashService", "className===>" + className);
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at no more than 30 running services.
		List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(30);
		for (i = 0; i < runningServices.size(); i++) {
			if (runningServices.get(i).service.getClassName().equals(className)) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}
}
