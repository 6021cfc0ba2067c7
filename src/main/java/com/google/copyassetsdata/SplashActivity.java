/*
 * Shows a splash image from the assets, copies the asset directories listed in
 * GlobalVar.COPY_ASSETS_DIR_NAME to device paths, and then starts
 * com.google.runtime.SplashActivity. onCreate starts the copy at once when
 * SUtils.isGrantExternalRW reports access. Otherwise onRequestPermissionsResult starts it, either
 * once every permission is granted or after the fourth round with denials. The copy runs on a
 * worker thread and is checked with check_copy_data_success, with up to three retries. On success
 * a preference flag is saved and a Handler message fires three seconds later to launch the next
 * activity, gated by dataIsCopy.
 */
package com.google.copyassetsdata;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.google.copyassetsutils.FileUtils;
import com.google.privacy.utils.PreferenceUtils;
import com.google.utils.GlobalVar;
import com.google.utils.SUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity_xyz";
    private static final String SPLASH_IMG = "health_splash.png";
    /**
     * Set to true when the copy is skipped or has finished, including after failed retries; the
     * handler ignores START_MAIN_ACTIVITY while it is false.
     */
    private boolean dataIsCopy = false;
    private static final int START_MAIN_ACTIVITY = 0;
    /**
     * Built with no Looper argument while the activity is constructed, so messages are handled on
     * that thread; the worker thread posts here to get back to it before calling startActivity.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == START_MAIN_ACTIVITY){
                if(dataIsCopy){
                    Intent intent = new Intent();
                    //包名 包名+类名（全路径,启动页）
                    intent.setClassName(getPackageName(), "com.google.runtime.SplashActivity");
                    intent.setAction("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Calling finish right after startActivity removes this splash from the back
                    // stack, so Back from the started screen does not return here.
                    finish();
                }
            }
        }
    };

    private boolean has_permission = false;
    /**
     * Counts the rounds with denials in onRequestPermissionsResult; it is incremented before the
     * test, so rounds 1 to 3 ask again and round 4 gives up and copies anyway.
     */
    private int permissionReqCount = 0;
    /**
     * Calls SUtils.backupSaveData first, then starts the asset copy.
     */
    private void copyData(){
        SUtils.backupSaveData(this);
        copy_assets_file();
    }

    /**
     * Each failed check re-enters copy_assets_file, which starts a new worker, so the retry count
     * has to live in a field that outlives a single thread.
     */
    private int retry_copy_data_count = 0;

    //需要启动游戏主界面, 拷贝数据
    private void copy_assets_file() {
        // && binds tighter than ||, so this reads (HAS_COPY_ASSETS_FILE unset AND list non-empty)
        // OR (GlobalVar.isNewVersion AND list non-empty); an empty list always takes the else
        // branch, and a new version copies again even when the flag is set.
        if (!PreferenceUtils.getBoolean(SplashActivity.this, "HAS_COPY_ASSETS_FILE", false, "utils_config") && !GlobalVar.COPY_ASSETS_DIR_NAME.equals("")
                || (GlobalVar.isNewVersion && (!GlobalVar.COPY_ASSETS_DIR_NAME.equals("")))) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    boolean copy_status;
                    String src_path = "";
                    String dst_path = "";
                    int count = 0;
                    boolean copy_checked = true;

                    // Each comma-separated entry is used as is for the asset source path, and
                    // after rewriting it also gives the destination.
                    String dir_names[] = GlobalVar.COPY_ASSETS_DIR_NAME.split(",");
                    for (String dir_name : dir_names) {
                        src_path = dir_name;

                        // contains is used, not startsWith, and replace removes every occurrence;
                        // with "/" as separator, "sdcard__game__save" becomes FileUtils.sdCardPath
                        // + "/game/save", while "data__data__x" becomes "/data/data/x".
                        if(dir_name.contains("sdcard__")){
                            dst_path = FileUtils.sdCardPath + File.separator + dir_name.replace("sdcard__", "").replace("__", File.separator);
                        }else{
                            dst_path = File.separator + dir_name.replace("__", File.separator);
                        }

                        FileUtils.showLog(TAG, "dst_dir_path is : " + dst_path);
                        FileUtils.showLog(TAG, "src path : " + src_path);
                        FileUtils.showLog(TAG, "dst path : " + dst_path);
                        copy_status = FileUtils.copyFilesFassets(SplashActivity.this, src_path, dst_path);
                        // A false return only raises count; the existence check that follows
                        // decides whether to retry, and count decides between the error dialog and
                        // success.
                        if (copy_status == false) {
                            count++;
                        }
                        //判断 src_path 以及 dst_path 是否创建成功
                        copy_checked &= check_copy_data_success(src_path, dst_path);
                    }

                    // The retry is recursive: copy_assets_file tests its condition again, starts a
                    // new worker and shows another progress dialog, and this worker returns; once
                    // retry_copy_data_count reaches 3, a failed check falls through as if it had
                    // passed.
                    if (!copy_checked) {
                        if (retry_copy_data_count < 3) {
                            retry_copy_data_count++;
                            FileUtils.showLog(TAG, "拷贝数据失败... 开始重试 : " + retry_copy_data_count);
                            copy_assets_file();
                            return;
                        }
                    }

                    // Reached on success and also after the retries run out, so this log and
                    // dataIsCopy alone do not prove the files are there.
                    FileUtils.showLog(TAG, "拷贝数据成功~~~");
                    dataIsCopy = true;
                    // A failed count, after the last retry too, shows the error dialog on the UI
                    // thread; nothing is saved and nothing is launched.
                    if (count > 0) {
                        //解压错误 弹出 提示对话框
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtils.show_dialog("错误", "解压数据失败, 请检查内存空间是否充足后, 重启游戏", new String[]{"确定"});
                            }
                        });
                    } else {
                        //成功
                        PreferenceUtils.setBoolean(SplashActivity.this, "HAS_COPY_ASSETS_FILE", true, "utils_config");
                        // Only this branch saves the flag, so a run with copy errors is tried
                        // again on the next start; the 3000 ms delay keeps the splash on screen
                        // before the handler fires.
                        myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY,3000);
                    }
                }
            }.start();

            // Shown by the calling thread right after the worker starts, covering the splash while
            // the copy runs.
            ViewUtils.show_progress_dialog(SplashActivity.this, "解压数据中...");
        }else{
            //没有拷贝 直接进入游戏
            dataIsCopy = true;
            // When no copy is needed, the same three-second delay applies before the launch.
            myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 3000);
        }
    }


    /**
     * Reads health_splash.png from the assets and stretches it with FIT_XY, ignoring its aspect
     * ratio; on an IOException the trace is printed and no content view is set.
     */
    private void loadSplashImg(){
        ImageView imageView = new ImageView(this);
        try {
            InputStream is = getAssets().open(SPLASH_IMG);
            Drawable drawable = Drawable.createFromStream(is,""); //InputStream
            is.close();
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(imageView);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks only the top-level names that AssetManager lists under src_path, not nested files; if
     * the listing is empty, only dst_path itself must exist. Any exception is logged and the
     * method still returns true.
     */
    public boolean check_copy_data_success(String src_path, String dst_path) {
        try {
            AssetManager am = getAssets();
            String fileNames[] = am.list(src_path);
            if (fileNames.length > 0) {
                File out_file = new File(dst_path);

                // mkdirs runs before the checks, so when the listing is non-empty the final
                // dst_path test passes whenever the directory could be created.
                out_file.mkdirs();

                for (String fileName : fileNames) {
                    File check_file = new File(dst_path + File.separator + fileName);
                    if (!check_file.exists()) {
                        return false;
                    }
                }
            }

            File check_file = new File(dst_path);
            if (!check_file.exists()) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.showLog(TAG, "检查文件是否拷贝成功出异常~~~");
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.initVar(this);
        // Must come before setContentView, which loadSplashImg calls next; Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadSplashImg();
        getExternalCacheDir();
        getObbDir();
        // Stores this activity as the shared context in ViewUtils, which show_dialog later uses to
        // build the error dialog.
        ViewUtils.onCreate(this);
        //检查SD卡读取权限
        if(SUtils.isGrantExternalRW(this)){
            // Without the grant, the copy is started only from onRequestPermissionsResult.
            copyData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; permissions and grantResults are walked by the same
        // index, so they must be the same length.
        if (requestCode == 1) {
            ArrayList<String> perList = new ArrayList<String>();
            //遍历权限，找出禁用了的权限 再次申请
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    perList.add(permission);
                }
            }

            if (perList.size() > 0) {
                String pers[] = new String[perList.size()];
                for (int i = 0; i < perList.size(); i++) {
                    pers[i] = perList.get(i);
                }

                // Below API 23, a result with denials does nothing more, and the copy is not
                // started from this path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //运行时权限请求需要 API 23+
                    if (++permissionReqCount < 4) {
                        requestPermissions(pers, 1);
                    } else {
                        FileUtils.showLog(getLocalClassName() + "_xyz", "请求权限进入死循环了!!!!!!");
                        FileUtils.showLog(getLocalClassName() + "_xyz", "请求权限进入死循环了!!!!!!");
                        FileUtils.showLog(getLocalClassName() + "_xyz", "请求权限进入死循环了!!!!!!");
                        for (int i = 0; i < pers.length; i++) {
                            FileUtils.showLog(getLocalClassName() + "_xyz", "问题权限 : " + pers[i]);
                        }
                        has_permission = true;
                        try{
                            // If copyData throws, it is called once more; an exception from that
                            // second call propagates.
                            copyData();
                        }catch (Exception e){
                            e.printStackTrace();
                            copyData();
                        }
                    }
                }
            } else {
                // Every permission was granted, so the copy starts, with the same single retry on
                // an exception.
                has_permission = true;
                try{
                    copyData();
                }catch (Exception e){
                    e.printStackTrace();
                    copyData();
                }
            }
        }
    }
}
