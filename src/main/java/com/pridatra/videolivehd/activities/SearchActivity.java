package com.pridatra.videolivehd.activities;

public class SearchActivity extends BaseActivity {
}
