/*
 * Shows one recommendation entry, a title over a picture, inside a frame. Each constructor
 * inflates the item layout and looks up both views, and setBanner then fills them from a Banner.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.image.DisplayHelper;
import com.pridatra.videolivehd.models.Banner;

public class RecommendItemLayout extends FrameLayout {
    private TextView titleView;
    private ImageView picView;

    public RecommendItemLayout(Context context) {
        super(context);
        initView();
    }

    public RecommendItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecommendItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The inflated children are found by id right away, so setBanner can run as soon as the
        // view is constructed.
        inflate(getContext(), R.layout.layout_rec_item_internal, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        picView = (ImageView) findViewById(R.id.iv_pic);
    }

    /**
     * A null banner leaves both views as they were; an empty image string shows the default live
     * background instead of loading an image.
     */
    public void setBanner(Banner banner) {
        if (banner != null) {
            titleView.setText(banner.title);
            if (!TextUtils.isEmpty(banner.img)) {
                DisplayHelper.display(picView, banner.img, false, R.mipmap.bg_default_live);
            } else {
                picView.setImageResource(R.mipmap.bg_default_live);
            }
        }
    }
}
