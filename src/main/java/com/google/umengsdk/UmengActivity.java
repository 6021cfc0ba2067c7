package com.google.umengsdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.utils.UmengApi;

public class UmengActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengApi.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UmengApi.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengApi.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengApi.onResume();
    }
}
