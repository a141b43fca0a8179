/*
 * Checks two widget rules without opening a live room. The first is which row type and text
 * MessageAdapter gives each kind of chat message. The second is how GiftPagerLayout splits props
 * and bamboos into pages of eight. The gift test also attaches the pager to an activity, to see
 * the pages rebuilt when the prop data changes.
 */
package com.pridatra.videolivehd.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.adapter.MessageAdapter;
import com.pridatra.videolivehd.models.Message;
import com.pridatra.videolivehd.models.info.BambooInfo;
import com.pridatra.videolivehd.models.info.BambooListInfo;
import com.pridatra.videolivehd.models.info.PropInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatAndGiftsRulesTest {

    /**
     * Builds a message JSON whose sender nickname is "n" followed by the rid, so an empty rid
     * gives the nickname "n".
     */
    private static String payload(String type, String rid, String role, String content) {
        return "{\"type\":\"" + type + "\",\"from\":{\"rid\":\"" + rid + "\",\"nickName\":\"n" + rid + "\",\"role\":\""
                + role + "\"},\"content\":\"" + content + "\"}";
    }

    @Test
    public void eachMessageTypeGetsItsRow() {
        MessageAdapter<Object, Message, Object> adapter = new MessageAdapter<>(RuntimeEnvironment.getApplication());
        // Every message is read with 1, which equals the rid of the last chat, so only that one is
        // typed as the user's own message.
        adapter.setItems(Arrays.asList(Message.read(payload("broadcast", "", "", ""), 1),
                Message.read(payload("bamboo", "2", "", "520"), 1),
                Message.read(payload("chat", "3", "owner", "hi"), 1),
                Message.read(payload("chat", "4", "", "yo"), 1),
                Message.read(payload("chat", "1", "", "me"), 1)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Expected text per row: the broadcast row shows the sender nickname as its whole text,
        // the bamboo row shows its gift sentence, the owner's chat shows its role label, and plain
        // chats show their content.
        String[] expected = {"n", "送给主播 520 个竹子", "主播", "yo", "me"};
        // A 0 means the row's item view is itself the TextView to read.
        int[] shownIn = {0, R.id.tv_content, R.id.tv_role, R.id.tv_content, R.id.tv_content};
        for (int i = 0; i < 5; i++) {
            // Types run 1 to 5 in list order: broadcast, bamboo, owner chat, another viewer's
            // chat, own chat.
            assertEquals(i + 1, adapter.getItemViewType(i));
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, i + 1);
            adapter.onBindViewHolder(holder, i);
            View view = shownIn[i] == 0 ? holder.itemView : holder.itemView.findViewById(shownIn[i]);
            assertEquals(expected[i], ((TextView) view).getText().toString());
        }
    }

    @Test
    public void giftPagesHoldEightPropsFirstThenBamboos() {
        GiftPagerLayout pager = new GiftPagerLayout(RuntimeEnvironment.getApplication());
        PropInfo props = new PropInfo();
        for (int i = 0; i < 10; i++) {
            PropInfo.PropData prop = new PropInfo.PropData();
            prop.gid = String.valueOf(i);
            prop.name = "p" + i;
            prop.price = "1";
            props.allData.add(prop);
        }
        BambooListInfo bamboos = new BambooListInfo();
        bamboos.allData.addAll(Arrays.asList("100", "520", "1000", "6666"));
        pager.setData(null, null, props, bamboos);
        ViewPager pages = (ViewPager) pager.findViewById(R.id.giftViewPager);
        // Ten props and four bamboos make 14 items; at eight per page, that is two pages.
        assertEquals(2, pages.getAdapter().getCount());
        GridView first = (GridView) pages.getAdapter().instantiateItem(pages, 0);
        GridView second = (GridView) pages.getAdapter().instantiateItem(pages, 1);
        assertEquals(8, first.getAdapter().getCount());
        assertEquals("p7", ((PropInfo.PropData) first.getAdapter().getItem(7)).name);
        // The second page holds the last two props followed by all four bamboos, so the bamboo
        // 6666 sits at index 5, with its count carried in price.
        assertEquals(6, second.getAdapter().getCount());
        assertEquals("p9", ((PropInfo.PropData) second.getAdapter().getItem(1)).name);
        assertEquals("6666", ((BambooInfo) second.getAdapter().getItem(5)).price);
        // One page dot is added per page.
        assertEquals(2, ((android.widget.LinearLayout) pager.findViewById(R.id.ll_page_point)).getChildCount());

        // new data while both pages are in the pager: one page of 1 prop and 4 bamboos replaces them
        pages.removeAllViews();
        // The grids that instantiateItem added above have just been removed. Attaching the pager
        // to a started activity and idling lets the ViewPager add its own pages again.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getChildCount());
        PropInfo one = new PropInfo();
        one.allData.add(props.allData.get(0));
        pager.setPropData(one);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getChildCount());
        // One prop and four bamboos fit on a single page of 5, so the second page is dropped.
        assertEquals(5, ((GridView) pages.getChildAt(0)).getAdapter().getCount());
    }
}
