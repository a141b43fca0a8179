/*
 * Feeds a gift grid from two lists: positions below the prop count map to props and the rest map
 * to bamboo amounts, so getCount, getItem and getView all split on props.size(). Each cell shows
 * the gift's image, price and name. A prop loads its picture from the address that ImageUrlHelper
 * builds, and shows its price in yellow. A bamboo amount gets a fixed icon and a formatted price
 * in green.
 */
package com.pridatra.videolivehd.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.helper.url.ImageUrlHelper;
import com.pridatra.videolivehd.image.DisplayHelper;
import com.pridatra.videolivehd.models.Gift;
import com.pridatra.videolivehd.models.info.BambooInfo;
import com.pridatra.videolivehd.models.info.PropInfo;

import java.util.List;

/**
 * One page of the gift panel: its props first, then its bamboo amounts.
 */
public class GiftGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<PropInfo.PropData> props;
    private final List<BambooInfo> bamboos;

    public GiftGridAdapter(Context context, List<PropInfo.PropData> props, List<BambooInfo> bamboos) {
        this.context = context;
        this.props = props;
        this.bamboos = bamboos;
    }

    @Override
    public int getCount() {
        return props.size() + bamboos.size();
    }

    @Override
    public Object getItem(int position) {
        // Example: with 3 props and 2 bamboos, position 4 gives bamboos.get(1). Neither list may
        // be null.
        return position < props.size() ? props.get(position) : bamboos.get(position - props.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so each call inflates a new cell.
        View view = LayoutInflater.from(context).inflate(R.layout.row_gift, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_gift);
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        if (position < props.size()) {
            PropInfo.PropData prop = props.get(position);
            String url = ImageUrlHelper.getImageUrl(prop.img.ext);
            // An empty path gives an empty address, so the default gift icon is set directly and
            // nothing is loaded.
            if (!TextUtils.isEmpty(url)) {
                DisplayHelper.display(image, url, false, R.mipmap.ic_gift_default);
            } else {
                image.setImageResource(R.mipmap.ic_gift_default);
            }
            price.setText(prop.price);
            price.setTextColor(context.getResources().getColor(R.color.text_yellow));
        } else {
            image.setImageResource(R.mipmap.ic_gift_bamboo2);
            // The bamboo amount is formatted into the xbamboo string resource.
            price.setText(context.getString(R.string.xbamboo, ((BambooInfo) getItem(position)).price));
            price.setTextColor(context.getResources().getColor(R.color.text_green));
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(((Gift) getItem(position)).name);
        return view;
    }
}
