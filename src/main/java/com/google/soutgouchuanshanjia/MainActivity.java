package com.google.soutgouchuanshanjia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.ad233.BannerAd;
import com.google.ad233.InterAd;
import com.google.copyassetsdata.ViewUtils;
import com.google.privacy.utils.PreferenceUtils;
import com.google.utils.AdManager;
import com.google.utils.InternetUtils;
import com.google.utils.MetaFullVideoUtils;
import com.google.utils.MetaParams;
import com.google.utils.MetaPlayGameApi;
import com.google.utils.MetaVideoUtils;
import com.meta.android.mpg.cm.MetaAdApi;
import com.mirilia.utils.provider.MyApp_Lo_vin_InitProvider;
import com.mirilia.utils.provider.MyFacebookInitProvider;

public class MainActivity extends AppCompatActivity {

    public static String replace_str(String title) {
        return title;
    }

    public static void show_dialog(Context context) {
        ViewUtils.onCreate(context);
        int show_count = PreferenceUtils.getInt(context, "show_count", 0, "utils_config");
        if (show_count > 2) {
            return;
        }
        ViewUtils.show_dialog("提示", "在选择年龄时, 请将出生年份选在 2000 年前, 否则不能打字聊天", new String[]{"明白"}, new DialogInterface.OnClickListener[]{null});
        PreferenceUtils.setInt(context, "show_count", show_count + 1, "utils_config");
    }

    public void setTitle(String title) {
        super.setTitle(replace_str(title));
    }

    public void btn_click(View view) {
        switch (view.getId()) {
            case R.id.cl_clean_popup_layout:
                InterAd.post_show_ad(500L);
                break;
            case R.id.ll_permission_layout:
                MetaPlayGameApi.post_show_video(500L, -1);
                break;
            case R.id.lav_anim:
                MetaPlayGameApi.post_show_full_video(500L);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Log.e("xyz", "oncreate ");

        AdManager.onCreate(this);
        BannerAd.onCreate(this);
        InterAd.onCreate(this);
        MetaFullVideoUtils.onCreate(this);
        MetaVideoUtils.onCreate(this);
        MetaAdApi.get().init(this, MetaParams.APP_KEY, MetaFullVideoUtils.mListener);
        MyApp_Lo_vin_InitProvider.set_has_enter_main_activity();
        MyFacebookInitProvider.set_has_enter_main_activity();

        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = "http://cdn.game.example/game/xxdzz/xxdzz.txt";
                String string = new InternetUtils().getString( url);
                Log.e("xyz", string);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
        Log.e("xyz", "onPause: " + MetaParams.NEED_TEST_FULL_VIDEO );
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences("applog_stats",
                Context.MODE_PRIVATE);
        String device_id = sharedPreferences.getString("device_id", "");
        Log.e("xyz", "device_id : " + device_id);

        show_dialog(this);


        Log.e("xyz", "MetaParams.REWARD_VIDEO_INTERVAL_TIME : " + MetaParams.REWARD_VIDEO_INTERVAL_TIME );
        Log.e("xyz", "MetaParams.APP_KEY : " + MetaParams.APP_KEY );
        Log.e("xyz", "MetaParams.VIDEO_POS : " + MetaParams.VIDEO_POS );
        Log.e("xyz", "MetaParams.FULL_VIDEO_POS : " + MetaParams.FULL_VIDEO_POS );
        Log.e("xyz", "MetaParams.FULL_VIDEO_INTERVAL_TIME : " + MetaParams.FULL_VIDEO_INTERVAL_TIME );
        Log.e("xyz", "MetaParams.REWARD_VIDEO_INTERVAL_TIME : " + MetaParams.REWARD_VIDEO_INTERVAL_TIME );
        Log.e("xyz", "MetaParams.FULL_VIDEO_INTERVAL_LOOP_TIME : " + MetaParams.FULL_VIDEO_INTERVAL_LOOP_TIME );
        Log.e("xyz", "MetaParams.REWARD_VIDEO_INTERVAL_TIME : " + MetaParams.REWARD_VIDEO_INTERVAL_TIME );
        Log.e("xyz", "MetaParams.NO_AD_TIME : " + MetaParams.NO_AD_TIME );
        Log.e("xyz", "MetaParams.NEED_TEST_FULL_VIDEO : " + MetaParams.NEED_TEST_FULL_VIDEO );
        Log.e("xyz", "MetaParams.NEED_LOGIN : " + MetaParams.NEED_LOGIN );
    }
}
