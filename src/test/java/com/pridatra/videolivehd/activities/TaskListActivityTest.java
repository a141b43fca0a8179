/*
 * Signs in through AccountTest, opens TaskListActivity against ApiStubServer and claims task
 * rewards by clicking the claim view in each row. The bamboo count read at sign-in is the baseline
 * that the first claim must raise by exactly 50. The first row must then be marked done and show
 * its finished view, while clicking the second row only produces a prompting toast.
 */
package com.pridatra.videolivehd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.account.AccountTest;
import com.pridatra.videolivehd.models.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/** The user's tasks, claiming a reward. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    @Test
    public void claimingADoneTaskWinsItsBamboosAndAnUnfinishedOneAsksFirst() throws Exception {
        ApiStubServer.start();
        // The count arrives as text and is parsed here, and the later check compares text again:
        // if this were 100, the claim must leave "150".
        final int bamboos = Integer.parseInt(AccountTest.signIn().GetUserInfo().bamboos);
        final TaskListActivity tasks = Screens.launch(TaskListActivity.class, new Intent());
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts are needed because the adapter can hold three tasks before the
                // RecyclerView has laid out three child rows to click.
                return tasks.taskAdapter.getDataCount() == 3 && tasks.recyclerView.getChildCount() == 3;
            }
        }));
        RecyclerView list = tasks.recyclerView;
        final Task watch = tasks.taskAdapter.getItem(0);
        View watchRow = list.getChildAt(0);
        watchRow.findViewById(R.id.tv_get_awards).performClick();
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The Task object taken from getItem(0) before the click must itself read done "3"
                // afterwards, so the claim updates that model in place.
                return "3".equals(watch.done)
                        && String.valueOf(bamboos + 50).equals(LiveHDApplication.getLoginManager().GetUserInfo().bamboos);
            }
        }));
        assertEquals("领取奖励成功，你获得了 50 个竹子。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_task_finished).getVisibility());

        // The second task is not finished, so the click is answered at once with a toast, which is
        // read without waiting.
        list.getChildAt(1).findViewById(R.id.tv_get_awards).performClick();
        assertEquals("请先 关注一个主播 再领取奖励", ShadowToast.getTextOfLatestToast());
    }
}
