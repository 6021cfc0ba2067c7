package com.google.runtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.utils.Params;
import com.google.utils.UmengApi;
import com.google.utils.UpushApi;
import com.google.soutgouchuanshanjia.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity_xyz";
    private static final String SPLASH_IMG = "splash_img.png";

    private FrameLayout mSplashContainer;

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        goToMainActivity();
        super.onResume();
    }

    public static SplashActivity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UpushApi.onAppCreate(this);
        Params.init_config(this);

        mActivity = this;
        Log.d(TAG, "onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉应用程序标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉状态栏


        loadSplashImg();


        mSplashContainer = new FrameLayout(this);
        mSplashContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup mDecorView = (ViewGroup) getWindow().getDecorView();
        mDecorView.addView(mSplashContainer);

        UmengApi.onCreate(this);
        UpushApi.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadSplashImg() {

        Log.d(TAG, "loadSplashImg");

        ImageView splash_img = new ImageView(this);

        InputStream is = null;
        try {
            is = getAssets().open(SPLASH_IMG);
            Drawable d = Drawable.createFromStream(is, "");
            is.close();
            splash_img.setImageDrawable(d);
            splash_img.setScaleType(ImageView.ScaleType.FIT_XY);
            splash_img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(splash_img);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showToast(String str) {
        Log.e(TAG, str);
    }

    public void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
