/*
 * Lets the user move channels between a draggable grid of their own channels and a grid of the
 * remaining ones. On creation it looks up the views, creates a ChannelManager and requests the
 * channel list over the network with caching off. loadChannels fills both grids from the manager,
 * and showErrorView offers a retry. A tap snapshots the item as a bitmap and appends its column to
 * the opposite adapter with visibility off; 50 ms later a runnable carries out the move, and
 * animateMove slides the copy across an overlay on the window's decor view. onPause saves the
 * user's channel order and posts ChannelsChanged.
 */
package com.pridatra.videolivehd.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.channelmanage.ChannelManager;
import com.pridatra.videolivehd.channelmanage.DragGrid;
import com.pridatra.videolivehd.channelmanage.DragGridAdapter;
import com.pridatra.videolivehd.channelmanage.OtherChannelAdapter;
import com.pridatra.videolivehd.channelmanage.OtherGridView;
import com.pridatra.videolivehd.events.ChannelsChanged;
import com.pridatra.videolivehd.models.Column;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.network.GsonRequest;
import com.pridatra.videolivehd.network.RequestManager;
import com.pridatra.videolivehd.util.ToastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChannelManageFragment extends BaseFragment
    implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * loadChannels replaces both lists and builds fresh adapters around them, so earlier adapters
     * are dropped.
     */
    ArrayList<Column> userChannels;
    ArrayList<Column> otherChannels;
    ChannelManager channelManager;

    DragGrid userGridView;
    OtherGridView otherGridView;
    //用户栏目对应的适配器，可以拖动
    DragGridAdapter userAdapter;
    //其它栏目对应的适配器
    OtherChannelAdapter otherAdapter;
    /**
     * While true, onItemClick returns at once, so a second move cannot start over one still
     * running.
     */
    boolean isAnimating = false;

    /**
     * Stays null until the first showErrorView call inflates the stub.
     */
    private View errorView;
    private ViewStub errorStub;
    View loadingView;

    public ChannelManageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_manage, container, false);
        // Views and channelManager must exist before the request is sent.
        initViews(view);
        requestChannelData();
        return view;
    }

    private void initViews(View view) {
        userGridView = (DragGrid) view.findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) view.findViewById(R.id.otherGridView);
        channelManager = new ChannelManager();
        userGridView.setOnItemClickListener(this);
        otherGridView.setOnItemClickListener(this);

        loadingView = view.findViewById(R.id.layout_loading);
        errorStub = (ViewStub) view.findViewById(R.id.layout_error);
    }

    /**
     * The casts assume the manager returns ArrayList instances; the adapters are built directly on
     * these lists.
     */
    final void loadChannels() {
        userChannels = (ArrayList) channelManager.getUserChannels();
        otherChannels = (ArrayList) channelManager.getOtherChannels();
        userAdapter = new DragGridAdapter(activity, userChannels);
        userGridView.setAdapter(userAdapter);
        otherAdapter = new OtherChannelAdapter(activity, otherChannels);
        otherGridView.setAdapter(otherAdapter);
    }

    final void showErrorView() {
        // A ViewStub can be inflated only once, so later errors reuse the view kept from the first
        // inflation.
        if (errorView == null) {
            errorView = errorStub.inflate();
            errorView.setOnClickListener(ChannelManageFragment.this);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void requestChannelData() {
        String url = ApiUrlBuilder.getChannelsUrl();
        // The type token gives the list-of-columns type that the response is parsed into.
        Type t = new ColumnListTypeToken(this).getType();
        GsonRequest request = new GsonRequest<>(
            url, t, null,
            new ChannelSuccessListener(this),
            new ChannelErrorListener(this));
        // With caching off, a retry from the error view asks the server again instead of reusing
        // an earlier reply.
        request.setShouldCache(false);
        RequestManager.add(request, ChannelManageFragment.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry shows the loading view, hides the error view and sends the same request again.
            case R.id.inflate_layout_error:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                requestChannelData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isAnimating) return;
        switch (parent.getId()) {
            case R.id.userGridView: {
                ImageView movingImage = createDragImage(view);
                if (movingImage == null) break;

                // Keeps at least 6 channels in the user grid: with 7, one may move and 6 remain;
                // with 6 or fewer, a toast is shown and nothing moves.
                if (userAdapter.getCount() <= 6) {
                    ToastHelper.of(activity).showResource(R.string.channel_at_least);
                    break;
                }
                TextView textView = (TextView) view.findViewById(R.id.text_item);
                int[] startLoc = new int[2];
                // Window coordinates of the tapped item's text, used as the start point of the
                // move.
                textView.getLocationInWindow(startLoc);
                Column item = ((DragGridAdapter) parent.getAdapter()).getColumn(position);
                // The column is added to the target grid with its visibility flag off before the
                // delayed move runs.
                otherAdapter.setVisible(false);
                otherAdapter.addItem(item);

                // new Handler() binds to the current looper, and the runnable runs 50 ms after
                // this click handler returns.
                new Handler().postDelayed(
                    new UserItemMoveRunnable(this, movingImage, startLoc, item, position), 50L);
                break;
            }

            case R.id.otherGridView: {
                ImageView movingImage = createDragImage(view);
                if (movingImage == null) break;

                TextView text = (TextView) view.findViewById(R.id.text_item);
                int[] startLocation = new int[2];
                text.getLocationInWindow(startLocation);
                Column itemColumn = ((OtherChannelAdapter) parent.getAdapter()).getColumn(position);
                userAdapter.setVisible(false);
                userAdapter.addItem(itemColumn);

                new Handler().postDelayed(
                    new OtherItemMoveRunnable(this, movingImage, startLocation, itemColumn, position), 50L);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Places the given view over the window at startView's current window position, then
     * translates it from startLocation to endLocation over 300 ms; MoveAnimationListener receives
     * the overlay, the moving view and the target grid.
     */
    final void animateMove(View startView, int[] startLocation, int[] endLocation,
        final Column column, final GridView parent) {
        final int[] positions = new int[2];
        startView.getLocationInWindow(positions);
        final ViewGroup viewGroup = createOverlayLayout();
        View view = addViewToAnimationLayout(viewGroup, startView, positions);
        TranslateAnimation animation =
            new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        animation.setDuration(300);

        AnimationSet setAnim = new AnimationSet(true);
        // With fillAfter off, the view does not keep the final translation once the animation
        // ends.
        setAnim.setFillAfter(false);
        setAnim.addAnimation(animation);

        view.startAnimation(setAnim);

        setAnim.setAnimationListener(
            new MoveAnimationListener(this, viewGroup, view, parent));
    }

    /**
     * startView must have no parent yet, because addView rejects a view that already has one. The
     * margins equal its window coordinates, so inside the full-window overlay it appears where the
     * snapshot was taken.
     */
    private View addViewToAnimationLayout(ViewGroup viewGroup, View startView, int[] positions) {
        int x = positions[0];
        int y = positions[1];
        viewGroup.addView(startView);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        startView.setLayoutParams(lp);
        return startView;
    }

    /**
     * Each call adds a new full-size LinearLayout to the decor view, so every move gets its own
     * overlay.
     */
    private ViewGroup createOverlayLayout() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animationLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animationLayout.setLayoutParams(params);
        decorView.addView(animationLayout);
        return animationLayout;
    }

    private ImageView createDragImage(View itemView) {
        // Clearing the old cache first makes the snapshot show the item's current look; the bitmap
        // is copied before the cache is turned off.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        return image;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when the channels never loaded, so a failed request does not overwrite the saved
        // channels or post ChannelsChanged.
        if (userAdapter != null) {
            channelManager.saveUserChannels(userAdapter.channelList);
            de.greenrobot.event.EventBus.getDefault().post(new ChannelsChanged());
        }
    }
}
