/*
 * Makes the banner header of a live list: an image slider in which each slide shows one banner's
 * picture and title and opens that banner's live room when tapped. bindViewHolder expects the
 * header object to be a List of Banner and rebuilds every slide each time it is bound.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.models.Banner;

import java.util.List;

public class BannerHolder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.row_banner_header, parent, false);
        BannerViewHolder viewHolder = new BannerViewHolder(view);
        viewHolder.slider = (SliderLayout) view.findViewById(R.id.slider_layout);
        return viewHolder;
    }


    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder holder, int position, T item) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        List<Banner> banners = (List<Banner>) item;

        // Clearing first stops slides from piling up when the same header is bound again.
        viewHolder.slider.removeAllSliders();
        for(int i = 0; i < banners.size(); i++) {
            TextSliderView sliderView = new TextSliderView(context);

            sliderView
                    .description(banners.get(i).title)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BannerClickListener(context, banners.get(i)));
            // Banners with no big image show the bundled default live background instead.
            if (TextUtils.isEmpty(banners.get(i).bigimg)){
                sliderView.image(R.mipmap.bg_default_live);
            }else {
                sliderView.image(banners.get(i).bigimg);
            }

            viewHolder.slider.addSlider(sliderView);
        }

        // Slides change every 3000 milliseconds, with the page indicator in the bottom-right
        // corner.
        viewHolder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        viewHolder.slider.setDuration(3000);
    }

    static class BannerViewHolder extends ViewHolders.BaseHolder {


        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        SliderLayout slider;
    }

    /**
     * Each slide gets its own listener holding its own banner, so a tap opens the room that slide
     * was built for.
     */
    static class BannerClickListener implements BaseSliderView.OnSliderClickListener {

        private Banner banner;
        private Context context;

        public BannerClickListener(Context context, Banner banner) {
            this.context = context;
            this.banner = banner;
        }

        @Override
        public void onSliderClick(BaseSliderView baseSliderView) {
            // Uses the same four extra keys as the live item click listeners, with the stream
            // address always sent empty.
            Intent intent = new Intent(context, LiveRoomActivity2.class);
                                        //传入房间id
            intent.putExtra("idRoom", banner.roomid);
            //传入房间url
            intent.putExtra("urlRoom",  banner.url);
            //传入房间图片
            intent.putExtra("urlImage", banner.img);
            //传入房间直播流地址
            intent.putExtra("addrStream", "");
            context.startActivity(intent);
        }
    }
}
