/*
 * Handles the server reply to a task-reward claim. Volley delivers the parsed Result<String> to
 * onResponse, which passes it to handleClaimResult. On success, handleClaimResult shows a toast
 * with the number of bamboos earned and marks the bound Task as claimed. It then posts
 * RefreshBamboos and RefreshTask events on the default EventBus. A null result, a non-OK errno or
 * empty data changes nothing.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.text.TextUtils;

import com.android.volley.Response;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.events.RefreshBamboos;
import com.pridatra.videolivehd.events.RefreshTask;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.models.Task;
import com.pridatra.videolivehd.util.ToastHelper;

import de.greenrobot.event.EventBus;

final class ClaimResponseListener implements Response.Listener {

    final Task task;

    ClaimResponseListener(Task task){
        this.task = task;
    }

    @Override
    public void onResponse(Object object) {
        Result<String> result = (Result<String>) object;
        handleClaimResult(result);
    }

    public void handleClaimResult(Result<String> result) {
        if (result!=null ) {
            if (result.errno != 200 && result.errno == Result.RESULT_OK) {
                if (!TextUtils.isEmpty(result.data)) {
                    String text = String.format("领取奖励成功，你获得了 %s 个竹子。", result.data);
                    ToastHelper.of(LiveHDApplication.getInstance()).show(text);
                    // "3" is the claimed state that TaskBinder reads to hide the claim button and
                    // show the finished label.
                    task.done = "3";
                    EventBus.getDefault().post(new RefreshBamboos());
                    EventBus.getDefault().post(new RefreshTask());
                }
            }
        }
    }
}
