package com.pridatra.videolivehd.activities;

public class LoginActivity extends BaseActivity {
}
