/*
 * Hides the keyboard on any touch of the chat room view and returns false, so the touch still
 * reaches the view's normal handling.
 */
package com.pridatra.videolivehd.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.pridatra.videolivehd.util.KeyboardUtils;

class ChatRoomTouchListener implements View.OnTouchListener {
    final ChatRoomView view;

	ChatRoomTouchListener(ChatRoomView chatRoomView) {
        this.view = chatRoomView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(view.activity);
		return false;
	}
}
