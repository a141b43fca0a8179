/*
 * Inflates the message list and the input row into this vertical layout and wires the send button
 * to sendMessage. Sending goes through the bound LiveRoomActivity2, so bind must run before the
 * user can send. Incoming messages arrive through addMessage, which appends them at the bottom and
 * scrolls there.
 */
package com.pridatra.videolivehd.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.adapter.MessageAdapter;
import com.pridatra.videolivehd.models.Message;
import com.pridatra.videolivehd.util.KeyboardUtils;
import com.pridatra.videolivehd.util.ToastHelper;

import java.util.Collections;

/**
 * The room's message panel: the messages of the room and the input box to send one.
 */
public class ChatRoomView extends LinearLayout {

    EditText etChat;
    LiveRoomActivity2 activity;
    private final RecyclerView messageList;
    private final MessageAdapter<Object, Message, Object> adapter;

    public ChatRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_chat_room_internal, this);
        messageList = (RecyclerView) findViewById(R.id.rv_messages);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter<>(context);
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(new ChatRoomTouchListener(this));
        etChat = (EditText) findViewById(R.id.et_chat);
        etChat.setOnEditorActionListener(new ChatRoomEditorActionListener(this));
        // Both sendMessage and hideKeyboard use activity, which only bind sets.
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(etChat.getText().toString());
                KeyboardUtils.hideKeyboard(activity);
            }
        });
    }

    public void bind(LiveRoomActivity2 activity) {
        this.activity = activity;
    }

    /** Sends text to the room when signed in; it shows once the chat server relays it. */
    public void sendMessage(String text) {
        // When signed out, only a toast is shown and the typed text stays in the box.
        if (!LiveHDApplication.getLoginManager().IsLogin()) {
            ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.login_not_login);
            return;
        }
        activity.sendGroupMsg(text);
        // The box is cleared once the request is made, not once it succeeds.
        etChat.setText(null);
    }

    public void addMessage(Message message) {
        // After the add, getDataCount() - 1 is the new item's index; with 4 messages already shown
        // it is 4, and that index is used for both the insert notice and the scroll.
        adapter.addItems(Collections.singletonList(message));
        adapter.notifyItemInserted(adapter.getDataCount() - 1);
        messageList.scrollToPosition(adapter.getDataCount() - 1);
    }
}
