/*
 * Shows the viewer's two balances and a horizontal strip of sendable gifts in a live room, with
 * props first and bamboo amounts after them, and hands each tap to the activity's send calls.
 * setData, setPropData and setBambooData fill propList and bambooList, and each change builds a
 * new GiftListAdapter over one joined list. The adapter is also told how many leading entries are
 * props, so each row is bound by its position. A prop tap goes through sendGift, which records the
 * gift's name and effect; showDialog later uses them to open a new GiftSendDialog or reuse the
 * current one.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.dialog.GiftSendDialog;
import com.pridatra.videolivehd.image.DisplayHelper;
import com.pridatra.videolivehd.helper.url.ImageUrlHelper;
import com.pridatra.videolivehd.util.DensityUtil;
import com.pridatra.videolivehd.models.Gift;
import com.pridatra.videolivehd.models.info.BambooInfo;
import com.pridatra.videolivehd.models.info.BambooListInfo;
import com.pridatra.videolivehd.models.info.EnterRoomState;
import com.pridatra.videolivehd.models.info.PropInfo;
import com.pridatra.videolivehd.widgets.decoration.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播房间内的礼物列表布局
 */
public class GiftHorizontalListLayout extends LinearLayout {
    /**
     * Stored only by setData; adapter rows read resources through it and sendGift and showDialog
     * call into it, so setData has to run before the strip is tapped.
     */
    private LiveRoomActivity2 activity;
    private TextView maobiText;
    private TextView bamboosText;
    private RecyclerView giftList;
    private EnterRoomState roomState;
    /**
     * Kept in this order because refreshGiftList puts every prop ahead of every bamboo entry, and
     * the adapter relies on that split.
     */
    private List<PropInfo.PropData> propList = new ArrayList<>();
    private List<BambooInfo> bambooList = new ArrayList<>();
    /**
     * The send dialog currently on screen, or null before the first showDialog and after
     * dismissDialog.
     */
    GiftSendDialog dialog = null;

    public GiftHorizontalListLayout(Context context) {
        super(context);
        initView();
    }

    public GiftHorizontalListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftHorizontalListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftHorizontalListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 刷新竹子数量
     */
    public void refreshBamboos() {
        // Reads the logged-in user's info from the login manager on each call, so calling it again
        // after a send shows the latest balance.
        bamboosText.setText(LiveHDApplication.getLoginManager().GetUserInfo().bamboos);
    }

    /**
     * 刷新猫币数量
     */
    public void refreshMaobi() {
        maobiText.setText(LiveHDApplication.getLoginManager().GetUserInfo().maobi);
    }

    public void setData(LiveRoomActivity2 activity, EnterRoomState roomState, PropInfo propInfo, BambooListInfo bambooListInfo) {
        this.activity = activity;
        // Balances are refreshed on every setData, even when both info arguments are null.
        refreshBamboos();
        refreshMaobi();
        // A null argument keeps the previous props, and the same holds for the bamboo list below,
        // so a partial update leaves the other list as it was.
        if (propInfo != null) {
            propList.clear();
            propList.addAll(propInfo.allData);
        }
        if (bambooListInfo != null) {
            bambooList.clear();
            // Each bamboo string from the server becomes a BambooInfo under the localized bamboo
            // label, which becomes the row's name.
            String bambooName = getContext().getString(R.string.bamboo);
            for (String bamboo : bambooListInfo.allData) {
                bambooList.add(new BambooInfo(bambooName, bamboo));
            }
        }
        // A null room state keeps the one already stored.
        if (roomState != null) {
            this.roomState = roomState;
        }
        // The list is rebuilt once, after both lists are updated, rather than once per list.
        refreshGiftList();
    }

    /**
     * 刷新礼物列表
     */
    private void refreshGiftList() {
        List<Gift> gifts = new ArrayList<>();
        // Taken before the join, so it equals the number of props; with 3 props and 2 bamboo
        // entries, positions 0 to 2 are props and 3 to 4 are bamboo.
        int size = propList.size();
        gifts.addAll(propList);
        gifts.addAll(bambooList);
        // A new adapter is set on each refresh instead of notifying the old one, so the prop count
        // it holds always matches its list.
        GiftListAdapter adapter = new GiftListAdapter(activity, this, gifts, size);
        giftList.setAdapter(adapter);
    }

    /**
     * Replaces only the props and keeps the current bamboo entries; a null argument changes
     * nothing and does not refresh.
     */
    public void setPropData(PropInfo propInfo) {
        if (propInfo != null) {
            propList.clear();
            propList.addAll(propInfo.allData);
            refreshGiftList();
        }
    }

    public void setBambooData(BambooListInfo bambooListInfo) {
        if (bambooListInfo != null) {
            bambooList.clear();
            String bambooName = getContext().getString(R.string.bamboo);
            for (String bamboo : bambooListInfo.allData) {
                bambooList.add(new BambooInfo(bambooName, bamboo));
            }
            refreshGiftList();
        }
    }

    /**
     * The dismiss listener is detached before the dialog is released, and the field is cleared so
     * the next showDialog builds a fresh dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.release();
            dialog = null;
        }
    }

    public void showDialog() {
        // A dialog built for a different gift name, compared without case, is torn down; the same
        // name keeps the dialog and only refreshes it.
        if (dialog != null && !dialog.getGiftName().equalsIgnoreCase(giftName)) {
            dismissDialog();
        }
        if (dialog == null) {
            // Built from the name and effect recorded by the last send that sendGift accepted.
            dialog = new GiftSendDialog(activity, giftName, giftEffect);
            dialog.setOnDismissListener(new GiftDialogDismissListener(this));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // FLAG_NOT_FOCUSABLE keeps the dialog from taking input focus, so the room behind it
            // keeps receiving input.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.refresh();
        }
        dialog.show();
    }

    private String giftName;
    private String giftEffect;

    /**
     * The dialog is told a send started even when the activity is busy and the send is skipped;
     * name and effect are recorded only when the send goes ahead.
     */
    public void sendGift(String gid, String name, String effect) {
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
     * 初始化布局
     */
    private void initView() {
        setOrientation(VERTICAL);
        // The internal layout is inflated into this view itself, so the lookups below find its
        // children.
        inflate(getContext(), R.layout.layout_gift_horizontal_list_internal, this);
        maobiText = (TextView) findViewById(R.id.tv_maobi);
        bamboosText = (TextView) findViewById(R.id.tv_bamboos);
        giftList = (RecyclerView) findViewById(R.id.recyclerview_gifts);
        // A horizontal, non-reversed manager makes the gifts scroll sideways, and the decoration
        // spaces items by 15 dp turned into pixels.
        giftList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftList.addItemDecoration(new SpaceItemDecoration2(DensityUtil.dipToPx(getContext(), 15)));
    }

    /**
     * Binds rows by position: indices below propCount are props and the rest are bamboo entries.
     */
    static class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftViewHolder> {
        LiveRoomActivity2 activity;
        GiftHorizontalListLayout layout;
        List<Gift> gifts;
        int propCount;

        static class GiftViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView priceView;
            ImageView giftImage;

            public GiftViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                priceView = (TextView) itemView.findViewById(R.id.tv_price);
                giftImage = (ImageView) itemView.findViewById(R.id.iv_gift);
            }
        }

        public GiftListAdapter(LiveRoomActivity2 activity, GiftHorizontalListLayout layout, List<Gift> gifts, int propCount) {
            this.activity = activity;
            this.gifts = gifts;
            this.layout = layout;
            this.propCount = propCount;
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateRow(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position) {
            bindRow(holder, position);
        }

        /**
         * There is only one row layout, so viewType is unused.
         */
        public GiftViewHolder inflateRow(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gift, parent, false);
            GiftViewHolder viewHolder = new GiftViewHolder(view);
            return viewHolder;
        }

        public void bindRow(GiftViewHolder viewHolder, int position) {
            Gift gift = gifts.get(position);
            // The cast depends on every prop sitting before every bamboo entry in the list, the
            // order refreshGiftList builds.
            if (position < propCount) {
                PropInfo.PropData propData = (PropInfo.PropData) gift;
                // The image URL is built from the prop's img.ext; when it comes back empty, the
                // default gift icon is shown.
                String url = ImageUrlHelper.getImageUrl(propData.img.ext);
                if (!TextUtils.isEmpty(url)) {
                    DisplayHelper.display(viewHolder.giftImage, url, false, R.mipmap.ic_gift_default);
                } else {
                    viewHolder.giftImage.setImageResource(R.mipmap.ic_gift_default);
                }
                viewHolder.nameView.setText(propData.name);
                viewHolder.priceView.setText(propData.price);
                // Prop prices are yellow and bamboo prices green, so the two kinds can be told
                // apart in one strip.
                viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.text_yellow));
            } else {
                viewHolder.giftImage.setImageResource(R.mipmap.ic_gift_bamboo2);
                viewHolder.nameView.setText(gift.name);
                // The bamboo price is gift.price placed into the xbamboo format string.
                viewHolder.priceView.setText(activity.getResources().getString(R.string.xbamboo,gift.price));
                viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.text_green));
            }
            // A new listener is set on each bind, so a recycled row view always sends the gift now
            // shown in it.
            viewHolder.itemView.setOnClickListener(new GiftClickListener(activity, layout, gift));
        }

        @Override
        public int getItemCount() {
            return gifts != null ? gifts.size() : 0;
        }
    }

    /**
     * Chooses the send path by the gift's type: a PropData goes through the layout's sendGift,
     * which drives the dialog, and any other gift is sent as bamboo straight from the activity.
     */
    static class GiftClickListener implements OnClickListener {
        private LiveRoomActivity2 activity;
        private GiftHorizontalListLayout layout;
        private Gift gift;

        public GiftClickListener(LiveRoomActivity2 activity, GiftHorizontalListLayout layout, Gift gift) {
            this.activity = activity;
            this.layout = layout;
            this.gift = gift;
        }

        @Override
        public void onClick(View view) {
            if (gift instanceof PropInfo.PropData) {
                PropInfo.PropData propData = (PropInfo.PropData) gift;
                layout.sendGift(propData.gid, propData.name, propData.img.effect);
            } else {
                // For a bamboo entry the price string is what is sent as the id, and no dialog is
                // involved; nothing is sent while another send is running.
                String id = gift.price;
                if (!activity.isSendingBamboosOrProps()) {
                    activity.sendBamboos(id);
                }
            }
        }
    }
}
