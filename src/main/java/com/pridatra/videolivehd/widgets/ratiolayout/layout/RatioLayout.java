/*
 * Until setRatio is called, datumMode is null and the layout measures as a plain FrameLayout.
 * After that, only the height measure spec is replaced.
 */
package com.pridatra.videolivehd.widgets.ratiolayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pridatra.videolivehd.widgets.ratiolayout.RatioDatumMode;

/**
 * FrameLayout that keeps the aspect ratio given by setRatio: the width is measured, the height
 * is computed from it.
 */
public class RatioLayout extends FrameLayout {
    private RatioDatumMode datumMode;
    private float datumRatio, otherRatio;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** With DATUM_WIDTH, width:height = datumRatio:otherRatio. */
    public void setRatio(RatioDatumMode mode, float datumRatio, float otherRatio) {
        this.datumMode = mode;
        this.datumRatio = datumRatio;
        this.otherRatio = otherRatio;
        // A new ratio changes the measured height, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (datumMode == RatioDatumMode.DATUM_WIDTH) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For setRatio(DATUM_WIDTH, 16, 9) and a 1080 px width, the height is 1080 * 9 / 16 =
            // 607.5, which is truncated to 607 px and forced EXACTLY, whatever height the parent
            // allowed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * otherRatio / datumRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
