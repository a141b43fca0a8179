/*
 * Handles the keyboard's send action on the chat input. It passes the current text to the view's
 * sendMessage, hides the keyboard and returns true to consume the event. Any other action returns
 * false, so default handling goes on.
 */
package com.pridatra.videolivehd.widgets;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pridatra.videolivehd.util.KeyboardUtils;

class ChatRoomEditorActionListener implements TextView.OnEditorActionListener {
    final ChatRoomView view;

	ChatRoomEditorActionListener(ChatRoomView chatRoomView) {
        this.view = chatRoomView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            view.sendMessage(view.etChat.getText().toString());
            KeyboardUtils.hideKeyboard(view.activity);
            return true;
        }
        return false;
	}
}
