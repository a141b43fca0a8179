/*
 * Sign-in screen. showLogin opens it only for signed-out users. The button hands the account and
 * password to LoginManager.Login with this activity as callback. onLoginCompleted then either
 * closes the screen or shows the error, and the button stays disabled while a sign-in is pending.
 */
package com.pridatra.videolivehd.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.account.ILoginCallback;

/**
 * Sign in with account and password; a failure shows the server's message, success closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginCallback {

    private EditText accountView, passwordView;
    private TextView errorView;
    private Button loginButton;

    /**
     * Opens the sign-in screen when nobody is signed in and returns true; false when somebody is.
     * newTask: context is no activity.
     */
    public static boolean showLogin(Context context, boolean newTask) {
        if (LiveHDApplication.getLoginManager().IsLogin()) {
            return false;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (newTask) {
            // A context that is not an activity needs a new task to start one, so callers pass
            // true from such contexts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        configToolBar(R.mipmap.ic_back);
        accountView = (EditText) findViewById(R.id.et_account);
        passwordView = (EditText) findViewById(R.id.et_password);
        errorView = (TextView) findViewById(R.id.tv_login_error);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        errorView.setVisibility(View.GONE);
        // Disabled until onLoginCompleted, so repeated taps cannot start overlapping sign-ins.
        loginButton.setEnabled(false);
        // Fields are sent as typed, without trimming; empty fields still go to the server.
        LiveHDApplication.getLoginManager().Login(accountView.getText().toString(),
                passwordView.getText().toString(), this);
    }

    @Override
    public void onLoginCompleted(int errCode, String errMsg) {
        loginButton.setEnabled(true);
        // LoginManager reports 0 for success and -1 for every failure.
        if (errCode == 0) {
            finish();
        } else {
            // A network error arrives with an empty message, so the generic login_failed text
            // shows; otherwise the message read from the reply does.
            errorView.setText(TextUtils.isEmpty(errMsg) ? getString(R.string.login_failed) : errMsg);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sign-out and registration results play no part on this screen.
     */
    @Override
    public void onLogoutCompleted(int errCode, String errMsg) {
    }

    @Override
    public void onRegisterCompleted(int errCode, String errMsg) {
    }
}
