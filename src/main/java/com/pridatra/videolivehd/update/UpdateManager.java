/*
 * Drives the app's update flow on top of the Umeng update agent. checkForceUpdate asks the app's
 * server for a forced version, which may set forceUpdate before checkUpdate queries Umeng; the
 * result reaches UpdateReturnListener, which shows either a non-cancelable UpdateDialog when
 * forced or a full-screen PopupWindow otherwise. The listener classes in this package read and
 * write the package-private fields directly: latestResponse feeds startDownload, apkPath records
 * the downloaded file, and the static updating flag stops overlapping checks. release() drops the
 * activity reference while a download may still finish and install.
 */
package com.pridatra.videolivehd.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.JsonReader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.dialog.UpdateDialog;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.api.request.ApiRequest;
import com.pridatra.videolivehd.util.DanmuSettings;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateManager {
    /**
     * Set to null by release(); every UI path checks it before touching views, while downloads and
     * installs use context instead.
     */
    Activity activity;
    /**
     * Used for the Umeng calls and downloads, and kept after release(), unlike activity.
     */
    Context context;

    /**
     * The popup is shown centred in this view's window.
     */
    private View anchorView;
    private View popupView = null;
    private TextView contentView;

    /**
     * Stored by UpdateReturnListener for every result and passed by startDownload to the agent, so
     * a download depends on a check having returned.
     */
    UpdateResponse latestResponse;
    UpdateDialog dialog;
    PopupWindow popup;

    /**
     * Empty until a download ends, which makes the dialog's install action download afresh.
     */
    String apkPath = "";

    //为true时不提示检查结果
    boolean manual;

    /**
     * Process-wide guard shared by all instances, read and written only under the class lock; set
     * when a check starts and cleared once a result is shown or handled.
     */
    private static boolean updating = false;

    /**
     * Set by UpdateCheckCallback when the server version is newer; nothing here resets it, so it
     * bypasses the once-a-day limit from then on.
     */
    static boolean forceUpdate = false;

    public UpdateManager(Activity activity, Context context, View anchor){
        this.activity = activity;
        this.context = context;
        anchorView = anchor;
    }

    //检查更新
    public void checkUpdate(boolean isManual){
        //检查今天是否提示过
        if (isManual && !forceUpdate){
            // Manual checks that are not forced prompt at most once a day: the stored date string
            // is compared with today's, both built by today().
            String dateStr = DanmuSettings.getUpdatePromptDate();
            if (today().compareTo(dateStr) == 0){
                return;
            }
        }

        // Only one check runs at a time; a call made while updating is still true is dropped, not
        // queued.
        if (!isUpdating()){
            setUpdating(true);
            // manual is read later by the listeners to silence result toasts and to decide whether
            // ignoring stores a date.
            manual = isManual;

            UmengUpdateAgent.setUpdateOnlyWifi(false);
            // Auto popup is off so the agent shows no UI itself; the result goes only to
            // UpdateReturnListener, which picks the UI.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setDialogListener(null);
            UmengUpdateAgent.setUpdateListener(new UpdateReturnListener(this));
            UmengUpdateAgent.update(context);
        }
    }

    final void createPopup(){
        // Each call inflates a new popup; with no live activity the old popup value, possibly
        // null, stays and showPopup then shows nothing.
        if (activity != null && !activity.isFinishing()){
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.dialog_standard_update, null);
            contentView = (TextView)popupView.findViewById(R.id.txtUpdateContent);
            // Full-screen and focusable with outside touches ignored; the layout's mask view
            // stands in for tapping outside.
            popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popup.setFocusable(true);
            popup.setOutsideTouchable(false);

            popupView.findViewById(R.id.btnUpdate).setOnClickListener(new DownloadClickListener(this));
            popupView.findViewById(R.id.btnIgnore).setOnClickListener(new IgnoreClickListener(this));
            popupView.findViewById(R.id.update_popup_bg_mask).setOnClickListener(new MaskClickListener(this));
        }
    }
    void showPopup(UpdateResponse updateInfo){
        //显示弹框
        StringBuilder sb = new StringBuilder();
        sb.append("最新版本：");
        sb.append(updateInfo.version);
        sb.append("\n新版大小：");

        // A non-numeric or missing target_size leaves 0; e.g. 5242880 becomes 5242880 / 1024 /
        // 1024 = 5.0, shown as 5.00M.
        int size = 0;
        try{
            size = Integer.valueOf(updateInfo.target_size);
        }
        catch(NumberFormatException e){
            e.printStackTrace();
        }

        float s = (float)(size / 1024.0 / 1024.0);
        // The pattern always prints two decimals but no leading zero, so 0.5 appears as .50.
        DecimalFormat formatter = new DecimalFormat(".00");
        sb.append(formatter.format(s));
        sb.append("M");

        sb.append("\n更新内容：\n");
        sb.append(updateInfo.updateLog);

        // The flag is cleared before showing, so a new check can start while the popup is up.
        setUpdating(false);

        // Showing needs createPopup to have succeeded and the activity to still be alive.
        if (popup != null && activity != null && !activity.isFinishing()){
            contentView.setText(sb.toString());
            popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    final void createDialog(){
        if (activity != null && !activity.isFinishing()){
            dialog = new UpdateDialog(activity, activity, new DialogDownloadListener(this));
            // Back press and outside touches cannot dismiss it, so a forced update can only be
            // left through the dialog's own actions.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
    void showDialog(UpdateResponse updateInfo){
        setUpdating(false);

        // Needs createDialog to have run with a live activity.
        if (dialog != null && activity != null && !activity.isFinishing()){
            dialog.show();
        }
    }

    public void checkForceUpdate(){
        ApiRequest req = new ApiRequest(new UpdateCheckCallback(this));
        // UpdateCheckCallback matches on this exact tag, so changing one without the other stops
        // forced updates being detected.
        req.request(ApiUrlBuilder.getForceUpdateUrl(), true, "request_check_force_update_flag");
    }

    public void startDownload(Context context){
        // The listener keeps this context so it can install after release(); both agent calls take
        // latestResponse, which is null until a check has returned.
        UmengUpdateAgent.setDownloadListener(new ApkDownloadListener(this, context));
        UmengUpdateAgent.setUpdateUIStyle(1);
        UmengUpdateAgent.downloadedFile(context, latestResponse);
        UmengUpdateAgent.startDownload(context, latestResponse);
    }

    static String today(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so January gives a string like Y-0-D without padding; the
        // value only has to equal itself when stored and later compared.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(year));
        sb.append("-");
        sb.append(String.valueOf(month));
        sb.append("-");
        sb.append(String.valueOf(day));

        return sb.toString();
    }

    public static boolean isUpdating() {
        boolean result = false;
        // Both accessors lock the class object, so UI and callback threads see each other's writes
        // of updating.
        synchronized (UpdateManager.class) {
            result = updating;
        }

        return result;
    }

    public static void setUpdating(boolean updating) {
        synchronized (UpdateManager.class) {
            UpdateManager.updating = updating;
        }
    }

    /**
     * Expects an object with errno, errmsg and a nested data object holding version; other keys at
     * either level are skipped.
     */
    static String parseVersion(String content) {
        String version = "";
        // Starts at -1, so a reply without errno, or one that fails to parse before it, yields
        // empty.
        int errno = -1;

        try{
            // getBytes uses the platform charset while the reader decodes UTF-8; Android's default
            // charset is UTF-8, so the two agree there.
            byte[] bytes = content.getBytes();
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            JsonReader jsonReader = new JsonReader(new InputStreamReader(bais, "UTF-8"));
            jsonReader.beginObject();
            String name;

            while (jsonReader.hasNext()) {
                name = jsonReader.nextName();
                if (name.equalsIgnoreCase("errno")) {
                    errno = jsonReader.nextInt();
                }
                else if (name.equalsIgnoreCase("errmsg")) {
                    jsonReader.nextString();
                }
                else if (name.equalsIgnoreCase("data")) {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        name = jsonReader.nextName();
                        if (name.equalsIgnoreCase("version")) {
                            version = jsonReader.nextString();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                }
                else{
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        }
        catch(Exception e){
            // Parse errors are printed and swallowed; values read before the error keep their
            // values.
            e.printStackTrace();
        }

        // A version is returned only when errno was exactly 0, e.g. errno 0 with version
        // 1.2.3.0100 returns that string, while errno 1 returns empty.
        if (errno != 0){
            version = "";
        }

        return version;
    }

    /**
     * 比较两个版本大小
     * @return 正数表示 version1 > version2 或 version1 格式不符, 0 表示相同，负数表示小于
     */
    public static int compareVersions(String version1,String version2){
        int result = 0;

        // Needs one digit in each of the first three parts and four in the last; find() accepts a
        // match anywhere, so v1.2.3.0100-beta matches while 1.10.0.0001 does not.
        Pattern pattern = Pattern.compile("(\\d)\\.(\\d)\\.(\\d)\\.(\\d{4})");

        Matcher matcher1 = pattern.matcher(version1);
        // If either string fails to match, the result is 1, as if version1 were newer, so
        // UpdateCheckCallback then forces nothing.
        if (matcher1.find()){
            int i1 = Integer.parseInt(matcher1.group(1));
            int i2 = Integer.parseInt(matcher1.group(2));
            int i3 = Integer.parseInt(matcher1.group(3));
            int i4 = Integer.parseInt(matcher1.group(4));

            Matcher matcher2 = pattern.matcher(version2);
            if (matcher2.find()){
                int i5 = Integer.parseInt(matcher2.group(1));
                int i6 = Integer.parseInt(matcher2.group(2));
                int i7 = Integer.parseInt(matcher2.group(3));
                int i8 = Integer.parseInt(matcher2.group(4));

                // Parts are compared left to right and the first difference is returned, e.g.
                // 1.2.3.0100 against 1.2.3.0095 gives 100 - 95 = 5.
                if (i1 != i5 )
                    result = i1 - i5;
                else if (i2 != i6)
                    result = i2 - i6;
                else if (i3 != i7)
                    result = i3 - i7;
                else if (i4 != i8)
                    result = i4 - i8;
            }
            else
                result = 1;
        }
        else
            result = 1;

        return result;
    }

    //自动安装
    public static void installApk(Context context, String filePath){
        // Opens the package installer on the file through a file Uri; NEW_TASK is needed because
        // the context may be the application rather than an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void release(){
        // The dialog is released and dropped, the popup only dismissed, and activity cleared so
        // later callbacks skip UI work.
        if (dialog != null){
            dialog.dismissAndRelease();
            dialog = null;
        }
        if (popup != null && popup.isShowing()){
            popup.dismiss();
        }
        activity = null;
    }
}
