/*
 * Inflates the message input box layout into a vertical container; each of the four constructors
 * runs that same setup, and the class has no other members.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pridatra.videolivehd.R;

public class MessageInputLayout extends LinearLayout {
    public MessageInputLayout(Context context) {
        super(context);
        initView();
    }

    public MessageInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself, so its children become this container's
        // direct children.
        inflate(getContext(), R.layout.layout_input_box_internal, this);
    }
}
