/*
 * Static helpers that build views and layout params in code, convert between dp and px, read the
 * screen size, and show alert, progress, toast and full-screen image dialogs. Many helpers store
 * their context argument in the shared static mContext. Those without a context parameter, such as
 * the resource-id lookups, getFrameLayoutParams, get_show_dialog and the toast handler, use
 * whatever was stored last, so onCreate or another builder must run first. Widths and heights are
 * given in dp: positive values are converted to pixels, while zero and negative values such as
 * MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged. Margin arrays are converted in
 * place and read as left, top, right, bottom.
 */
package com.google.copyassetsdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.copyassetsutils.FileUtils;

import java.io.InputStream;

public class ViewUtils {
	private static final String TAG = "ViewUtils";
	private static final int SHOW_TOAST = 0;
	/**
	 * Holds the last context passed to any helper; most calls overwrite it and nothing clears it.
	 */
	public static Context mContext;
	/**
	 * Holds the most recent dialog from show_diy_dialog; close_diy_dialog and that dialog's close
	 * image dismiss this one.
	 */
	private static AlertDialog diy_dialog;

	/**
	 * Created when the class is initialised and bound to that thread's looper; post_show_toast
	 * sends messages here, so Toast.makeText runs on that looper with the mContext current when
	 * the message is handled.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SHOW_TOAST) {
				Toast.makeText(mContext, (CharSequence) msg.obj,
						Toast.LENGTH_LONG).show();
			}
		}
	};

	public static void close_diy_dialog() {
		if (diy_dialog != null) {
			diy_dialog.dismiss();
		}
	}

	/**
	 * Writes the pixel values back into dpArray and returns the same array, so a caller's margin
	 * array holds pixels afterwards; passing it to a second helper would scale it twice. Also sets
	 * mContext.
	 */
	private static int[] dimentionDip2Pix(Context context, int dpArray[]) {
		mContext = context;
		for (int i = 0; i < dpArray.length; i++) {
			dpArray[i] = dip2px(mContext, dpArray[i]);
		}
		return dpArray;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating: 50dp at density 1.5 gives
		// 75 + 0.5, so 75px; 10dp at density 2.75 gives 27.5 + 0.5, so 28px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * A textColor of -1 keeps the default color; -1 is also the value of Color.WHITE, so opaque
	 * white cannot be set here. textSize goes to setTextSize, which takes sp. Only whether
	 * linearParent is null matters: null gives FrameLayout params, anything else LinearLayout
	 * params. margin needs four entries.
	 */
	public static Button getButtonView(Context context, String text,
			int textColor, int textSize, int gravity, int margin[],
			Object linearParent, int width, int height) {
		mContext = context;
		margin = dimentionDip2Pix(context, margin);
		Button button = new Button(mContext);
		button.setText(text);
		if(textColor != -1){
			button.setTextColor(textColor);
		}
		button.setTextSize(textSize);
		button.setGravity(gravity);

		if (width > 0) {
			width = dip2px(mContext, width);
		}

		if (height > 0) {
			height = dip2px(mContext, height);
		}

		if (linearParent == null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
					height);
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			button.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					height);
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			button.setLayoutParams(lp);
		}
		return button;
	}

	public static FrameLayout getFrameLayout(Context context, int width,
			int height, int gravity, int margin[], int bgColor,
			Object linearParent) {
		mContext = context;
		margin = dimentionDip2Pix(context, margin);
		FrameLayout frameLayout = new FrameLayout(mContext);

		if (width > 0) {
			width = dip2px(mContext, width);
		}

		if (height > 0) {
			height = dip2px(mContext, height);
		}

		if (linearParent == null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
					height);
			// 888 means "leave gravity unset", so the LayoutParams keep their default gravity.
			if (gravity != 888) {
				lp.gravity = gravity;
			}
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			frameLayout.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					height);
			if (gravity != 888) {
				lp.gravity = gravity;
			}
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			frameLayout.setLayoutParams(lp);
		}
		frameLayout.setBackgroundColor(bgColor);
		return frameLayout;
	}

	/**
	 * Takes no context, so dip2px and the margin conversion use the stored mContext; if no earlier
	 * call has set it, a positive size or any margin dereferences null.
	 */
	public static FrameLayout.LayoutParams getFrameLayoutParams(int width,
			int height, int gravity, int margin[]) {

		if (width > 0) {
			width = dip2px(mContext, width);
		}

		if (height > 0) {
			height = dip2px(mContext, height);
		}
		margin = dimentionDip2Pix(mContext, margin);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
				height);
		if (gravity != 888) {
			lp.gravity = gravity;
		}
		lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
		return lp;
	}

	/**
	 * getIdentifier returns 0 when this package has no resource of that name and type.
	 */
	public static int getIdResourceId(String resourceName) {
		String packageName = mContext.getPackageName();
		return mContext.getResources().getIdentifier(resourceName, "id",
				packageName);
	}

	public static Drawable getImageDrawable(InputStream is) {
		return Drawable.createFromStream(is, null);
	}

	/**
	 * A null drawable leaves the view empty; the background is made transparent in both branches.
	 */
	public static ImageView getImageView(Context context, Drawable imgDrawable,
			int width, int height, int gravity, int margin[], Object linearParent) {
		mContext = context;
		ImageView imageView = new ImageView(mContext);
		margin = dimentionDip2Pix(mContext, margin);
		if (imgDrawable != null) {
			imageView.setImageDrawable(imgDrawable);
		}

		if (width > 0) {
			width = dip2px(mContext, width);
		}

		if (height > 0) {
			height = dip2px(mContext, height);
		}

		if (linearParent == null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
					height);
			if (gravity != 888) {
				lp.gravity = gravity;
			}
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			imageView.setBackgroundColor(Color.TRANSPARENT);
			imageView.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					height);
			if (gravity != 888) {
				lp.gravity = gravity;
			}
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			imageView.setBackgroundColor(Color.TRANSPARENT);
			imageView.setLayoutParams(lp);
		}
		return imageView;
	}

	/**
	 * Decodes the stream with Drawable.createFromStream, then uses the drawable overload, so the
	 * size, gravity and margin rules are the same.
	 */
	public static ImageView getImageView(Context context,
			InputStream imgInputStream, int width, int height, int gravity,
			int margin[], Object linearParent) {
		mContext = context;
		return getImageView(context, getImageDrawable(imgInputStream), width,
				height, gravity, margin, linearParent);
	}

	public static int getLayoutResourceId(String layoutName) {
		String packageName = mContext.getPackageName();
		return mContext.getResources().getIdentifier(layoutName, "layout",
				packageName);
	}
	
	/** 
	     * 获取手机的高度 
	     * @param context 
	     * @return 
	     */  
	    public static int getPhoneHeight(Context context) {  
	        mContext = context;  
	        int width = 0;  
	        int height = 0;  
	          
	        WindowManager winManager = (WindowManager) context  
	                .getSystemService(Context.WINDOW_SERVICE);  
	  
	        // Returns the longer side in any orientation: 1920 wide by 1080 high gives 1920, and
	        // so does 1080 by 1920.
	        width = winManager.getDefaultDisplay().getWidth();  
	        height = winManager.getDefaultDisplay().getHeight();  
	        //横屏  
	        if(height < width)  
	        {  
	            return width;  
	        }  
	        return height;  
	    }  
	  
	    /** 
	     * 获取手机的宽度 
	     * @param context 
	     * @return 
	     */  
	    public static int getPhoneWidth(Context context) {  
	        mContext = context;  
	        int width = 0;  
	        int height = 0;  
	        WindowManager winManager = (WindowManager) context  
	                .getSystemService(Context.WINDOW_SERVICE);  
	  
	        // Returns the shorter side, the reverse of getPhoneHeight: both 1920x1080 and
	        // 1080x1920 give 1080.
	        width = winManager.getDefaultDisplay().getWidth();  
	        height = winManager.getDefaultDisplay().getHeight();  
	        //横屏  
	        if(height < width)  
	        {  
	            return height;  
	        }  
	        return width;  
	    }

	/**
	 * Applies the same shorter-side rule, but reads the sizes from DisplayMetrics through
	 * get_phone_width_or_height instead of from the WindowManager display.
	 */
	public static int getPortraitPhoneWidth(Context context){
		mContext = context;
		int width = get_phone_width_or_height(context, true);
		int height = get_phone_width_or_height(mContext, false);
		//横屏
		if(height < width)
		{
			return height;
		}
		return width;
	}
	public static int getResourceId(String resourceType, String resourceName) {
		String packageName = mContext.getPackageName();
		return mContext.getResources().getIdentifier(resourceName, resourceType,
				packageName);
	}

	/**
	 * LinearLayout.VERTICAL is boxed to a non-null Integer, so linearParent is non-null and the
	 * view gets LinearLayout params; WRAP_CONTENT is negative, so it is not converted.
	 */
	public static TextView getTextView(Context context, String text,
			int textColor, int textSize, int gravity) {
		mContext = context;
		int margin[] = new int[] { 0, 0, 0, 0 };
		return getTextView(context, text, textColor, textSize, gravity, margin,
				LinearLayout.VERTICAL, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
	}

	public static TextView getTextView(Context context, String text,
			int textColor, int textSize, int gravity, int margin[],
			Object linearParent, int width, int height) {
		mContext = context;
		margin = dimentionDip2Pix(context, margin);
		TextView textView = new TextView(mContext);
		textView.setText(text);
		if(textColor != -1){
			textView.setTextColor(textColor);
		}
		textView.setTextSize(textSize);
		textView.setGravity(gravity);

		if (width > 0) {
			width = dip2px(mContext, width);
		}

		if (height > 0) {
			height = dip2px(mContext, height);
		}

		if (linearParent == null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
					height);
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			textView.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					height);
			lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			textView.setLayoutParams(lp);
		}
		return textView;
	}

	/**
	 * Both slots are null, so each button built from them only closes the dialog. With just two
	 * slots, a third button name makes get_show_dialog read past the array, and its catch turns
	 * that into a null return.
	 */
	public static DialogInterface.OnClickListener[] get_dialog_btn_listener() {
		DialogInterface.OnClickListener listeners[] = new DialogInterface.OnClickListener[2];
		return listeners;
	}

	public static boolean get_orientation_is_land(Activity atv) {
		return atv.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Reads the pixel sizes from DisplayMetrics, which follow the current orientation, unlike the
	 * longer and shorter sides returned by getPhoneHeight and getPhoneWidth.
	 */
	public static int  get_phone_width_or_height(Context context, boolean getWidth){
		mContext = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if (getWidth) {
			return screenWidth;
		} else {
			return screenHeight;
		}
	}

	/**
	 * Builds on mContext, which needs to be an activity for the dialog window to show. Button
	 * names map in order to positive, negative and neutral, with listeners at the same indexes,
	 * and names after the third are ignored. Back and outside touches cannot cancel the dialog.
	 * Any exception is printed and null is returned.
	 */
	public static AlertDialog get_show_dialog(final String title,
			final String dialogMsg, final String btnNames[],
			final DialogInterface.OnClickListener listeners[]) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			if (title != null) {
				builder.setTitle(title);
			}
			builder.setMessage(dialogMsg);
			builder.setCancelable(false);
			if (btnNames.length > 0) {
				builder.setPositiveButton(btnNames[0], listeners[0]);
			}
			if (btnNames.length > 1) {
				builder.setNegativeButton(btnNames[1], listeners[1]);
			}
			if (btnNames.length > 2) {
				builder.setNeutralButton(btnNames[2], listeners[2]);
			}
			AlertDialog dialog = builder.create();
			dialog.show();
			return dialog;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only stores the context; call it before any helper that reads mContext without taking a
	 * context.
	 */
	public static void onCreate(Context context) {
		mContext = context;
	}

	public static void open_url(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	/**
	 * The message is handled on mHandler's looper, so the toast is made there, whichever thread
	 * called this.
	 */
	public static void post_show_toast(String msg) {
		Message toastMsg = mHandler.obtainMessage();
		toastMsg.what = SHOW_TOAST;
		toastMsg.obj = msg;
		mHandler.sendMessage(toastMsg);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context,float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px, rounding to nearest: 28px at density 2.75 gives 10.18 + 0.5, so 10dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 刘海屏 黑边去除
	 * @param activty
	 */
	public static void renoBlackPart(Activity activty){
		// From API 28, lets the window draw into the display cutout along the short edges; older
		// versions are left as they are.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = activty.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activty.getWindow().setAttributes(lp);
		}
	}

	public static void show_dialog(String title, String dialogMsg,
			String btnNames[]) {
		show_dialog(title, dialogMsg, btnNames, get_dialog_btn_listener());
	}

	public static void show_dialog(String title, String dialogMsg,
			String btnNames[], DialogInterface.OnClickListener listeners[]) {
		AlertDialog dialog = get_show_dialog(title, dialogMsg, btnNames,
				listeners);
		// If get_show_dialog returned null, the error is logged under TAG and nothing is shown.
		if (dialog != null) {
			dialog.show();
		} else {
			Log.d(TAG, "展示 dialog 出错....");
		}
	}

	/**
	 * Shows a black full-screen dialog with the background asset image stretched over it. The
	 * close image, 100 by 50 dp with a 10 dp bottom margin, sits at the bottom centre and
	 * dismisses the dialog when tapped. The dialog is shown before its content and window size are
	 * set, and it replaces any earlier dialog held in diy_dialog.
	 */
	public static void show_diy_dialog(Context context,String bg_img_name,String close_btn_img_name) {
		mContext = context;
		// 创建一个Builder对象,然后设置参数,最后创建AlertDialog
		diy_dialog = new AlertDialog.Builder(mContext).create();

		Window window = diy_dialog.getWindow();

		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		diy_dialog.show();

		boolean isFullScreen = true;
		if (isFullScreen) {

			ImageView dialog_bg = getImageView(mContext,
					FileUtils.getAssetsFileInputStream(mContext, bg_img_name), FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER, new int[] { 0, 0, 0, 0 }, null);
			dialog_bg.setScaleType(ImageView.ScaleType.FIT_XY);

			ImageView del_button = getImageView(mContext,
					FileUtils.getAssetsFileInputStream(mContext, close_btn_img_name),
					100, 50, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					new int[] { 0, 0, 0, 10 }, null);
			del_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					diy_dialog.dismiss();
				}
			});
			FrameLayout frameLayout = new FrameLayout(mContext);
			frameLayout.addView(dialog_bg);
			frameLayout.addView(del_button);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);

			lp.gravity = Gravity.CENTER;
			diy_dialog.setContentView(frameLayout, lp);
			// Sets the window size after show so that the dialog fills the screen in both
			// directions.
			window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);

		}
	}

	/**
	 * Cannot be cancelled by Back or an outside touch; if building or showing fails, the trace is
	 * printed and null is returned.
	 */
	public static ProgressDialog show_progress_dialog(Context context,
			String dialogMsg) {

		try {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage(dialogMsg);
			dialog.setCancelable(false);
			dialog.show();
			return dialog;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ProgressDialog show_progress_dialog_can_cancel(
			Context context, String dialogMsg) {
		// A null result from show_progress_dialog is returned as it is.
		ProgressDialog dialog = show_progress_dialog(context, dialogMsg);
		if (dialog != null) {
			dialog.setCancelable(true);
		}
		return dialog;
	}

}
