/*
 * Handles the Send action of the full-screen chat field: for a logged-in user the text goes to the
 * activity's sendGroupMsg and the field is cleared, otherwise a not-logged-in toast is shown.
 */
package com.pridatra.videolivehd.widgets;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.util.KeyboardUtils;
import com.pridatra.videolivehd.util.ToastHelper;

class SendMessageListener implements TextView.OnEditorActionListener {
    final VideoContainerLayout layout;

    SendMessageListener(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if(LiveHDApplication.getLoginManager().IsLogin()) {
                layout.liveRoomActivity.sendGroupMsg(layout.etFullChat.getText().toString());

                layout.etFullChat.setText(null);
            } else {
                ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.login_not_login);
            }
            // The keyboard is hidden whether or not the message was sent, and Send is reported as
            // handled; any other action id returns false.
            KeyboardUtils.hideKeyboard(layout.liveRoomActivity);
            handled = true;
        }

        return handled;
    }
}
