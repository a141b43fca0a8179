package com.pridatra.videolivehd.activities;

public class LiveRoomActivity2 extends BaseActivity {
}
