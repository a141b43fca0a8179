/*
 * On click, opens LiveRoomActivity2 for the layout's current room, passing its room id and picture
 * URL; nothing happens while roomInfo is null.
 */
package com.pridatra.videolivehd.widgets;

import android.content.Intent;
import android.view.View;

import com.pridatra.videolivehd.activities.LiveRoomActivity2;

class SearchItemClickListener implements View.OnClickListener {
    final SearchContentLayout layout;

    SearchItemClickListener(SearchContentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.roomInfo != null) {
            Intent intent = new Intent(layout.getContext(), LiveRoomActivity2.class);
            intent.putExtra("idRoom", layout.roomInfo.roomid);
            intent.putExtra("urlRoom", "");
            // Falls back to an empty string when pictures or its img is null, so this extra is
            // never null.
            intent.putExtra("urlImage", layout.roomInfo.pictures != null && layout.roomInfo.pictures.img != null ? layout.roomInfo.pictures.img : "");
            intent.putExtra("addrStream", "");

            layout.getContext().startActivity(intent);
        }
    }
}
