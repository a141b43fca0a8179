package com.pridatra.videolivehd.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.pridatra.videolivehd.models.info.BambooInfo;
import com.pridatra.videolivehd.models.info.PropInfo;

import java.util.List;

/**
 * A tap on a gift page: a prop is sent through the panel, a bamboo amount through the room.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Positions below props.size() are props, and the positions after them, up to giftCount, are
     * bamboo amounts.
     */
    final GiftPagerLayout layout;
    final List<PropInfo.PropData> props;
    final int giftCount;
    final List<BambooInfo> bamboos;

    GridItemClickListener(GiftPagerLayout layout, List<PropInfo.PropData> props, int giftCount, List<BambooInfo> bamboos) {
        this.layout = layout;
        this.props = props;
        this.giftCount = giftCount;
        this.bamboos = bamboos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cells from giftCount on hold nothing; with 3 props and giftCount 5, position 4 sends
        // bamboos.get(1).price and position 5 is ignored.
        if (position >= giftCount) return;
        if (position < props.size()) {
            PropInfo.PropData prop = props.get(position);
            layout.sendGift(prop.gid, prop.name, prop.img.effect);
        } else if (!layout.activity.isSendingBamboosOrProps()) {
            layout.activity.sendBamboos(bamboos.get(position - props.size()).price);
        }
    }
}
