/*
 * Shows the logged-in user's name, bamboo count, email, mobile and avatar, read once from the
 * login manager's user info, and offers a logout button. The button only asks the login manager to
 * log out. The activity closes when a LogoutEvent is delivered on the main thread. It registers on
 * the default EventBus after the views are filled and unregisters in onDestroy, so it receives
 * that event only between those two points.
 */
package com.pridatra.videolivehd.activities;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.events.LogoutEvent;
import com.pridatra.videolivehd.image.DisplayHelper;

public class ProfileActivity extends BaseTranslucentActivity implements View.OnClickListener {

  private ImageView avatarView;
  private TextView nameView, secondNameView;
  private TextView bambooNumView;
  private TextView mobileView, emailView;
  private Button logoutButton;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile);
    initViews();
    EventBus.getDefault().register(this);

  }

  private void initViews() {
    avatarView = (ImageView) findViewById(R.id.iv_avatar);
    logoutButton = (Button) findViewById(R.id.btn_logout);
    logoutButton.setOnClickListener(this);
    nameView = (TextView) findViewById(R.id.tv_name);
    secondNameView = (TextView) findViewById(R.id.tv_name2);
    String name =
        LiveHDApplication.getLoginManager().GetUserDisplayName();
    // The same display name fills both name views.
    nameView.setText(name);
    secondNameView.setText(name);
    bambooNumView = (TextView) findViewById(R.id.tv_bamboo_num);
    bambooNumView.setText(LiveHDApplication.getLoginManager().GetUserInfo().bamboos);
    emailView = (TextView) findViewById(R.id.tv_email);
    String email = LiveHDApplication.getLoginManager().GetUserInfo().loginEmail;
    // A null or empty email shows the "not bound" string instead of a blank field.
    if (TextUtils.isEmpty(email)) {
      emailView.setText(R.string.account_email_not_bind);
    } else {
      emailView.setText(email);
    }
    String mobile = LiveHDApplication.getLoginManager().GetUserInfo().mobile;
    mobileView = (TextView) findViewById(R.id.tv_mobile);
    mobileView.setText(mobile);
    String avatar = LiveHDApplication.getLoginManager().GetUserInfo().avatar;
    // With no avatar URL the image loader is not called, so the view keeps whatever image the
    // layout gives it.
    if (!TextUtils.isEmpty(avatar)) {
      DisplayHelper.display(avatarView, avatar, true, R.mipmap.ic_avatar_def);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_logout:
        LiveHDApplication.getLoginManager().Logout();
        break;
    }
  }

  /**
   * EventBus calls this on the main thread for every LogoutEvent while the activity is registered,
   * including a logout started elsewhere.
   */
  public void onEventMainThread(LogoutEvent logoutEvent) {
    finish();
  }

  @Override protected void onDestroy() {
    // Unregistering here pairs the register in onCreate; without it the bus would keep a reference
    // to the finished activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
