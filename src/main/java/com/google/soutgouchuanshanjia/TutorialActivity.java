package com.google.soutgouchuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TutorialActivity extends Activity {

    private void load_bg_and_back_btn() {
        ImageView tutorial_bg = new ImageView(this);
        ImageView tutorial_back = new ImageView(this);

        InputStream is = null;
        try {
            FrameLayout container = new FrameLayout(this);


            is = getAssets().open("tutorial_bg.png");
            Drawable d = Drawable.createFromStream(is, "");
            tutorial_bg.setImageDrawable(d);
            tutorial_bg.setScaleType(ImageView.ScaleType.FIT_XY);
            tutorial_bg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(tutorial_bg);
            is.close();

            is = getAssets().open("tutorial_back.png");
            d = Drawable.createFromStream(is, "");
            tutorial_back.setImageDrawable(d);
            tutorial_back.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.LEFT | Gravity.BOTTOM;
            p.width = dip2px(this, 100);
            p.height = dip2px(this, 50);
            p.leftMargin = dip2px(this, 50);
            p.bottomMargin = dip2px(this, 30);
            tutorial_back.setLayoutParams(p);
            tutorial_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            container.addView(tutorial_back);
            is.close();
            setContentView(container);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉应用程序标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉状态栏

        load_bg_and_back_btn();
    }
}
