/*
 * Lets the user pick a bamboo amount from a fixed list shown in a grid and returns the choice as a
 * SelectBambooNum event. The current amount comes from the intent extra "data" and decides which
 * cell is drawn green. Tapping any cell posts the option at that position on the default EventBus
 * and closes the activity.
 */
package com.pridatra.videolivehd.activities;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.events.SelectBambooNum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBambooNumActivity extends BaseTranslucentActivity {

  private GridView gridView;
  private SimpleAdapter adapter;
  /**
   * The default of 100 is also the first option, so a missing extra highlights the first cell.
   */
  private int selectedBambooNum = 100;
  final int[] bambooNumOptions =
      new int[] { 100, 520, 1000, 2333, 6666, 10000, 88888, 99999 };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_bamboo_num);
    // A value not in bambooNumOptions leaves selectedPosition at 0. For example, 500 highlights
    // the 100 cell.
    selectedBambooNum = getIntent().getIntExtra("data", 100);
    initViews();
  }

  private void initViews() {
    gridView = (GridView) findViewById(R.id.gv_bamboos);
    setupGrid();
  }

  private void setupGrid() {
    int selectedPosition = 0;
    List<Map<String, String>> data = new ArrayList();
    // Each row map holds one string under "bamboo_num", which SimpleAdapter binds to
    // tv_bamboo_num.
    String[] keys = { "bamboo_num" };
    int[] ids = new int[] { R.id.tv_bamboo_num };
    for (int i = 0; i < bambooNumOptions.length; i++) {
      // The options hold no duplicates, so at most one position matches.
      if (bambooNumOptions[i] == selectedBambooNum) {
        selectedPosition = i;
      }
      Map<String, String> dict = new HashMap();
      dict.put(keys[0], String.valueOf(bambooNumOptions[i]));
      data.add(dict);
    }
    adapter = new MySimpleAdapter(this, data, R.layout.layout_bamboo_num_item,
        keys, ids, selectedPosition);
    gridView.setAdapter(adapter);
    gridView.setSelection(selectedPosition);
  }

  class MySimpleAdapter extends SimpleAdapter {
    private int selectedPosition;
    public MySimpleAdapter(Context context, List<? extends Map<String,?>> data,
                         int resource, String[] from, int[] to, int selectedPosition) {
      super(context, data, resource, from, to);
      this.selectedPosition = selectedPosition;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
      View v = super.getView(position, convertView, parent);
      // Colors are applied only when the row's root view is a TextView, in green for the selected
      // position and grey for all others.
      if (v != null && v instanceof TextView) {
        TextView text = (TextView) v;
        if (selectedPosition == position) {
          text.setTextColor(getResources().getColor(R.color.bamboo_num_green));
        } else {
          text.setTextColor(getResources().getColor(R.color.bamboo_num_grey));
        }
      }
      // A new listener is set on every bind, replacing the one from a recycled view, so the tap
      // always uses the current position.
      v.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Posts the value, not the index. For example, position 3 posts 2333.
          SelectBambooNum event = new SelectBambooNum(bambooNumOptions[position]);
          EventBus.getDefault().post(event);
          finish();
        }
      });
      return v;
    }
  }
}
