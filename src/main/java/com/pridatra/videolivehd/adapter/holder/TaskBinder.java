/*
 * Creates and fills task rows and lets the user claim a task's reward. Binding shows the name,
 * description and logo. The task's done string then decides whether the row shows the claim
 * button, the finished label, or neither. Tapping the claim button either shows a reminder toast
 * or sends a cookie-carrying Gson request to the claim URL. ClaimResponseListener then marks the
 * task as claimed and posts refresh events.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.image.DisplayHelper;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.models.Task;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.network.CookieGsonRequest;
import com.pridatra.videolivehd.network.RequestManager;
import com.pridatra.videolivehd.util.ToastHelper;

public class TaskBinder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater){
        View convertView = inflater.inflate(R.layout.row_task_item, parent, false);
        TaskHolder holder = new TaskHolder(convertView);
        holder.taskName = (TextView) convertView.findViewById(R.id.tv_task_name);
        holder.taskDesc = (TextView) convertView.findViewById(R.id.tv_task_desc);
        holder.getAwardsView = (TextView) convertView.findViewById(R.id.tv_get_awards);
        holder.taskFinishedView = (TextView) convertView.findViewById(R.id.tv_task_finished);
        holder.taskLogo = (ImageView) convertView.findViewById(R.id.iv_task_logo);
        return holder;
    }

    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder vh, int position, T item) {
        TaskHolder holder = (TaskHolder) vh;
        Task task = (Task) item;

        holder.taskName.setText(task.name);
        holder.taskDesc.setText(task.desc);

        // 显示图片
        if (task.pictures != null && !TextUtils.isEmpty(task.pictures.img)){
            DisplayHelper.display(holder.taskLogo, task.pictures.img, true, R.mipmap.ic_task_logo_def);
        } else {
            // Setting the default image explicitly replaces any logo that a recycled row still
            // holds from an earlier task.
            holder.taskLogo.setImageResource(R.mipmap.ic_task_logo_def);
        }

        // Done states: "1" or "2" show the claim button, "3" shows the finished label, and any
        // other value, empty or null hides both. Each branch sets both views because holders are
        // recycled.
        if (!TextUtils.isEmpty(task.done)) {
            if (task.done.equalsIgnoreCase("1") || task.done.equalsIgnoreCase("2")) { // 显示领取按钮
                holder.getAwardsView.setVisibility(View.VISIBLE);
                holder.taskFinishedView.setVisibility(View.INVISIBLE);
            } else if (task.done.equalsIgnoreCase("3")) { // 已领取
                holder.getAwardsView.setVisibility(View.INVISIBLE);
                holder.taskFinishedView.setVisibility(View.VISIBLE);
            } else {
                holder.getAwardsView.setVisibility(View.INVISIBLE);
                holder.taskFinishedView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getAwardsView.setVisibility(View.INVISIBLE);
            holder.taskFinishedView.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind so that it refers to the task currently in this
        // row.
        holder.getAwardsView.setOnClickListener(new TaskClickListener(context, task, holder.getAwardsView,
                                                                        holder.taskFinishedView));
    }

    static class TaskHolder extends ViewHolders.BaseHolder {

        TextView taskName;
        TextView taskDesc;
        ImageView taskLogo;
        TextView getAwardsView;
        TextView taskFinishedView;

        public TaskHolder(View view) {
            super(view);
        }
    }

    /**
     * Per-row click handler that acts only when the tapped view is tv_get_awards.
     */
    static class TaskClickListener implements View.OnClickListener {

        private Context context;
        private Task task;
        private TextView getAwardsView;
        private TextView finishedView;

        public TaskClickListener(Context context, Task task, TextView getAwardsView, TextView finishedView){
            this.context = context;
            this.task = task;
            this.getAwardsView = getAwardsView;
            this.finishedView = finishedView;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_get_awards) {
                // State "1" only shows a toast telling the user to do the task first; every other
                // state, such as "2", sends the claim request. done must be non-null here, because
                // equalsIgnoreCase is called on it.
                if (task.done.equalsIgnoreCase("1")) {
                    String text = String.format("请先 %s 再领取奖励", task.name);
                    ToastHelper.of(LiveHDApplication.getInstance()).show(text);
                }
                else
                    claimTaskAwards(context, task);
            }
        }
    }

    // 领取任务奖励
    private static void claimTaskAwards(Context context, Task task) {
        // The subclass token keeps Result<String> at runtime so that Gson can parse the generic
        // reply.
        ResultStringTypeToken type = new ResultStringTypeToken();
        // Success goes to ClaimResponseListener, which updates this same Task object; failures go
        // to ClaimErrorListener.
        CookieGsonRequest<Result<String>> request = new CookieGsonRequest<Result<String>>(
                ApiUrlBuilder.buildClaimUrl(task.my_task_id), type.getType(),
                null, new ClaimResponseListener(task), new ClaimErrorListener());
        // Caching is turned off so that each tap reaches the server instead of reusing an earlier
        // claim reply.
        request.setShouldCache(false);
        RequestManager.add(request, context);
    }
}
