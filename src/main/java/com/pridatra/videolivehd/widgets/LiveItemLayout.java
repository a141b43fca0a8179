/*
 * A ratio-constrained card that inflates a fixed child layout and fills a title, a nickname, a
 * viewer count and a cover image from one of three live-item models. Each constructor runs init,
 * which sets the width-based ratio, inflates the children and caches the four views that the bind
 * methods write to. The three bind methods differ only in where they read the nickname and the
 * image URL. A null item leaves every view as it was.
 */
package com.pridatra.videolivehd.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.image.DisplayHelper;
import com.pridatra.videolivehd.models.HotLiveItem;
import com.pridatra.videolivehd.models.LiveItem;
import com.pridatra.videolivehd.models.SearchLiveItem;
import com.pridatra.videolivehd.util.NumberFormatter;
import com.pridatra.videolivehd.widgets.ratiolayout.RatioDatumMode;
import com.pridatra.videolivehd.widgets.ratiolayout.layout.RatioLayout;

public class LiveItemLayout extends RatioLayout {

    private TextView title, nickName, fansCount;
    private ImageView pic;

    public LiveItemLayout(Context context) {
        super(context);
        init();
    }

    public LiveItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // keep the 656:382 aspect ratio, based on the width
        setRatio(RatioDatumMode.DATUM_WIDTH, 656.0F, 382.0F);

        // inflate attaches the inflated children to this layout, so the findViewById calls below
        // must come after it or they would find nothing.
        inflate(getContext(), R.layout.layout_live_item_internal, this);

        title = (TextView) findViewById(R.id.tv_title);
        nickName = (TextView) findViewById(R.id.tv_name);
        fansCount = (TextView) findViewById(R.id.tv_fans_count);
        pic = (ImageView) findViewById(R.id.iv_pic);
    }


    public void bindLiveItem(LiveItem item) {
        if (item != null) {
            title.setText(item.name);
            // A null userinfo clears the nickname, so a card that was bound before does not keep
            // an earlier nickname.
            if (item.userinfo != null) {
                nickName.setText(item.userinfo.nickName);
            } else {
                nickName.setText(null);
            }
            fansCount.setText(NumberFormatter.formatCount(item.person_num));
            // The people icon goes in the left slot, and the zeros leave the other three slots
            // empty. It is set again on every bind.
            fansCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_people, 0, 0, 0);
            // A null pictures object or an empty img URL shows the default cover directly.
            // Otherwise DisplayHelper loads the URL and is given the same default resource.
            if (item.pictures != null && !TextUtils.isEmpty(item.pictures.img)) {
                DisplayHelper.display(pic, item.pictures.img, false,R.mipmap.bg_default_live);
            } else {
                pic.setImageResource(R.mipmap.bg_default_live);
            }
        }
    }

    public void bindHotLiveItem(HotLiveItem item) {
        if (item != null) {
            title.setText(item.name);
            // This model has the nickname as a plain field, so there is no nested user object to
            // check for null.
            nickName.setText(item.nickname);
            fansCount.setText(NumberFormatter.formatCount(item.person_num));
            fansCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_people, 0, 0, 0);
            // The cover URL comes from bigimg here, not from a pictures object.
            if (!TextUtils.isEmpty(item.bigimg)) {
                DisplayHelper.display(pic, item.bigimg, false,R.mipmap.bg_default_live);
            } else {
                pic.setImageResource(R.mipmap.bg_default_live);
            }
        }
    }

    public void bindSearchLiveItem(SearchLiveItem item) {
        if (item != null) {
            title.setText(item.name);
            nickName.setText(item.nickname);
            fansCount.setText(NumberFormatter.formatCount(item.person_num));
            fansCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_people, 0, 0, 0);
            if (item.pictures != null && !TextUtils.isEmpty(item.pictures.img)) {
                DisplayHelper.display(pic, item.pictures.img, false,R.mipmap.bg_default_live);
            } else {
                pic.setImageResource(R.mipmap.bg_default_live);
            }
        }
    }

}
