/*
 * Splash screen that opens MainActivity after one second, unless the first running task already
 * has more than one activity, in which case it just closes. The delay goes through a static
 * Handler that holds only a weak reference, so a pending message does not keep the activity alive.
 * onDestroy drops any pending message. The back key is ignored while the splash shows.
 */
package com.pridatra.videolivehd.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pridatra.videolivehd.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class WelcomeActivity extends BaseNoFragmentActivity {

  static class StaticHandler extends Handler {
    /**
     * If the activity has been collected, handleMessage does nothing.
     */
    final WeakReference<WelcomeActivity> activityRef;

    StaticHandler(WeakReference<WelcomeActivity> activityWeakReference) {
      activityRef = activityWeakReference;
    }

    @Override
    public void handleMessage(Message msg) {
      try {
        WelcomeActivity activity = activityRef.get();
        if (activity != null) {
          activity.goToMain();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private Handler handler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    checkTaskAndStart();
  }

  private void checkTaskAndStart() {
    ActivityManager am =
        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // Only the first entry is checked; numRunning above 1 means activities other than this splash
    // are running in that task.
    List<ActivityManager.RunningTaskInfo> taskInfo =
        am.getRunningTasks(10);
    // The app's task is already running other activities: just close the splash
    if (taskInfo != null && taskInfo.size() > 0) {
      if (taskInfo.get(0).numRunning > 1) {
        finish();
        return;
      }
    }
    handler = new StaticHandler(new WeakReference<>(this));
    if (this.handler != null) {
      // Posts message 0 after 1000 ms; handleMessage ignores the message contents and always goes
      // to MainActivity.
      this.handler.sendEmptyMessageDelayed(0, 1000L);
    }
  }

  private void goToMain() {
    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
    finish();
    // Called after finish so the switch uses the fade animations instead of the default
    // transition.
    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  protected boolean isFeatureEnabled() {
    return false;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Passing null removes every pending message, so goToMain cannot run after the activity is
      // destroyed.
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }
}
