/*
 * Lays out the room's gifts as pages of up to eight cells in a four-column grid inside a
 * ViewPager, with one dot per page under it. setData, setPropData and setBambooData update the
 * prop and bamboo lists and then call refreshPages, which rebuilds every page, dot and the pager
 * adapter from scratch. Props fill the pages first, and bamboo entries fill the slots that are
 * left, carrying on from page to page. Sending works as in the horizontal list: sendGift records
 * name and effect for a send that goes ahead, and showDialog places a GiftSendDialog just above
 * this layout.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.adapters.GiftGridAdapter;
import com.pridatra.videolivehd.dialog.GiftSendDialog;
import com.pridatra.videolivehd.util.DensityUtil;
import com.pridatra.videolivehd.models.info.BambooInfo;
import com.pridatra.videolivehd.models.info.BambooListInfo;
import com.pridatra.videolivehd.models.info.EnterRoomState;
import com.pridatra.videolivehd.models.info.PropInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物布局
 *
 */
public class GiftPagerLayout extends LinearLayout {
    /**
     * 页面的总布局
     */
    private ViewPager pager;
    /**
     * Holds one dot per page; refreshPages hides it when there are fewer than two pages.
     */
    private LinearLayout pointContainer;
    /**
     * 页面的布局数据
     */
    private List<View> pageViews;
    /**
     * Kept parallel to pageViews, so the dot at index i belongs to page i.
     */
    List<ImageView> pointViews;
    /**
     * Set by setRoomState, which stores even null, or by setData, which ignores null.
     */
    EnterRoomState roomState;
    private List<PropInfo.PropData> propList = new ArrayList<>();
    private List<BambooInfo> bambooList = new ArrayList<>();
    /**
     * 每一页的礼物数量
     */
    private final int pageSize = 8;
    /**
     * Stored only by setData; the dialog code and sendGift use it.
     */
    LiveRoomActivity2 activity;
    private Context context;
    /**
     * 发送礼物弹出框
     */
    GiftSendDialog dialog = null;

    /**
     * 布局初始化
     */
    public GiftPagerLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GiftPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GiftPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftPagerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * 布局初始化
     */
    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_gift_content_internal, this);
        pager = (ViewPager) findViewById(R.id.giftViewPager);
        pointContainer = (LinearLayout) findViewById(R.id.ll_page_point);
        // Both lists are created once here and then cleared and refilled by each refreshPages, so
        // the pager adapter keeps sharing the same page list.
        pointViews = new ArrayList<>();
        pageViews = new ArrayList<>();
    }

    public void setRoomState(EnterRoomState roomState) {
        this.roomState = roomState;
    }

    public void setData(LiveRoomActivity2 activity, EnterRoomState roomState, PropInfo propInfo, BambooListInfo bambooListInfo) {
        this.activity = activity;
        if (propInfo != null) {
            propList.clear();
            propList.addAll(propInfo.allData);
        }
        if (bambooListInfo != null) {
            bambooList.clear();
            String bambooName = getContext().getString(R.string.bamboo);
            for (String bamboo : bambooListInfo.allData) {
                bambooList.add(new BambooInfo(bambooName, bamboo));
            }
        }
        if (roomState != null) {
            this.roomState = roomState;
        }
        // Pages are rebuilt once, after both lists are updated.
        refreshPages();
    }

    /**
     * Replaces only the props and keeps the current bamboo entries; a null argument changes
     * nothing and does not rebuild the pages.
     */
    public void setPropData(PropInfo propInfo) {
        if (propInfo != null) {
            propList.clear();
            propList.addAll(propInfo.allData);
            refreshPages();
        }
    }

    public void setBambooData(BambooListInfo bambooListInfo) {
        if (bambooListInfo != null) {
            bambooList.clear();
            String bambooName = getContext().getString(R.string.bamboo);
            for (String bamboo : bambooListInfo.allData) {
                bambooList.add(new BambooInfo(bambooName, bamboo));
            }
            refreshPages();
        }
    }

    /**
     * Detaches the dismiss listener, releases the dialog and clears the field, so the next
     * showDialog builds a new one.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.release();
            dialog = null;
        }
    }

    public void showDialog() {
        if (dialog != null) {
            // A dialog built for another gift name, compared without case, is replaced; the same
            // name is refreshed and shown again.
            boolean shouldDismiss = !dialog.getGiftName().equalsIgnoreCase(giftName);
            if (shouldDismiss) {
                dismissDialog();
            }
        }
        if (dialog == null) {
            dialog = new GiftSendDialog(activity, giftName, giftEffect);
            dialog.setOnDismissListener(new GiftPagerDismissListener(this));

            Window window = dialog.getWindow();
            int[] location = new int[2];
            // The screen coordinates of this layout's top-left corner, which the position below is
            // measured from.
            getLocationOnScreen(location);

            WindowManager.LayoutParams params = window.getAttributes();

            int imgHeight = activity.getResources().getDimensionPixelSize(R.dimen.gift_send_dialog_img);
            int descHeight = activity.getResources().getDimensionPixelSize(R.dimen.gift_send_dialog_desc);
            // The dialog's height is taken as its image part plus its description part, both read
            // from dimension resources.
            int height = imgHeight + descHeight;

            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int dialogWidth = activity.getResources().getDimensionPixelSize(R.dimen.gift_send_dialog_width);

            // Gravity LEFT | TOP makes params.x and params.y offsets from the top-left corner
            // rather than from the center.
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            // Centers the dialog between this layout's left edge and the screen's right edge; with
            // screen width 1080, left edge 200 and dialog width 300, x = (1080 - 200 - 300) / 2 +
            // 200 = 490.
            params.x = (screenWidth - location[0] - dialogWidth) / 2 + location[0];
            // Takes off the status bar and the dialog height so the dialog ends at this layout's
            // top edge; with top 1200, status bar 60 and height 400, y = 740.
            params.y = location[1] - DensityUtil.getStatusBarHeight(activity) - height;
            window.setAttributes(params);
            // Not focusable, so the room keeps input focus while the dialog is showing.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.refresh();
        }
        dialog.show();
    }

    private String giftName;
    private String giftEffect;

    /**
     * The dialog is told a send started even when the activity is busy; name and effect, which
     * showDialog reads, are recorded only when the send goes ahead.
     */
    public void sendGift(String gid, final String name, final String effect) {
        if (dialog != null) {
            dialog.onSendStart();
        }
        if (!activity.isSendingBamboosOrProps()) {
            giftName = name;
            giftEffect = effect;
            activity.sendPropGift(gid);
        }
    }

    /**
     * 礼物页面的适配器,管理礼物页面
     */
    public static class GiftPagePagerAdapter extends PagerAdapter {
        /**
         * Holds the same list object as pageViews, so a page is looked up by its index in that
         * list.
         */
        private List<View> pages;

        public GiftPagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's view is its own key, the object instantiateItem returns.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default answer, POSITION_UNCHANGED, means notifyDataSetChanged does not rebuild
            // pages, which is why refreshPages sets a new adapter instead.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Adds the page at this position to the pager and returns the same view as its key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }
    }

    public void refreshPages() {
        int size = propList.size() + bambooList.size();
        // Rounds up: 8 props and 5 bamboo entries make 13 items, and 13 % 8 != 0 gives 13 / 8 + 1
        // = 2 pages; 0 items give 0 pages.
        int pageCount = size % pageSize == 0 ? size / pageSize : size / pageSize + 1;
        //添加页面的小圆点的父容器
        pointContainer.removeAllViews();
        //清空数据
        pageViews.clear();
        //清空数据
        pointViews.clear();
        // Carried across pages, so the bamboo entries keep going where the last page stopped.
        int bambooIndex = 0;
        for (int index = 0; index < pageCount; index++) {
            GridView gridView = new GridView(getContext());
            List<PropInfo.PropData> props;
            // Takes this page's window of props, cut at the end of the list; with 10 props, page 1
            // gets subList(8, 10), which is 2 props.
            if (propList.size() > index * pageSize) {
                props = propList.subList(index * pageSize, (index + 1) * pageSize > propList.size() ? propList.size() : (index + 1) * pageSize);
            } else {
                props = new ArrayList<>();
            }
            // Slots left on the page go to bamboo entries; in the 10-prop example, page 1 gets up
            // to 6.
            int bambooCount = pageSize - props.size();
            List<BambooInfo> bambooInfos = new ArrayList<>();
            while (bambooCount > 0 && bambooIndex < bambooList.size()) {
                bambooInfos.add(bambooList.get(bambooIndex));
                bambooCount--;
                bambooIndex++;
            }
            // The grid adapter gets its own copy of the page's props, while the click listener
            // gets the page's slice itself.
            List<PropInfo.PropData> list = new ArrayList<>(props);
            gridView.setAdapter(new GiftGridAdapter(getContext(), list, bambooInfos));
            //点击物品
            GridItemClickListener itemClickListener = new GridItemClickListener(this, props, size, bambooInfos);
            gridView.setOnItemClickListener(itemClickListener);
            // Four columns, so a full page of eight gifts is two rows.
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(DensityUtil.dipToPx(getContext(), 25));
            gridView.setVerticalSpacing(DensityUtil.dipToPx(getContext(), 15));
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dipToPx(getContext(), 15);
            gridView.setPadding(padding, padding, padding, padding);
            pageViews.add(gridView);
            //底部小圆点
            ImageView dotView = new ImageView(getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(lp);
            // The first dot starts out selected, matching the pager, which opens on page 0.
            dotView.setBackgroundResource(index == 0 ? R.mipmap.bg_point_s : R.mipmap.bg_point_n);
            if (index > 0) {
                linearLayoutParams.leftMargin = DensityUtil.dipToPx(getContext(), 5);// 设置点间距
            }
            linearLayoutParams.width = linearLayoutParams.height = DensityUtil.dipToPx(getContext(), 6);// 设置点大小
            pointContainer.addView(dotView, linearLayoutParams);
            pointViews.add(dotView);
        }
        //如果小于2
        if (pageCount < 2) {
            //不显示小圆点
            pointContainer.setVisibility(GONE);
        } else {
            pointContainer.setVisibility(VISIBLE);
        }
        // A new adapter over the refilled page list replaces the old one, which resets the pager
        // to its first page.
        GiftPagePagerAdapter adapter = new GiftPagePagerAdapter(pageViews);
        pager.setAdapter(adapter);
        //小圆点的事件监听器
        pager.setOnPageChangeListener(new PagerPageChangeListener(this));

    }

}
