package com.google.ad233;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.utils.MetaParams;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

/**
 * Interstitial scheduler: it shows only when post_show_ad or show_ad is called, and nothing
 * reschedules it.
 */
public class InterAd implements IAdCallback, IAdCallback.IVideoIAdCallback{

	private static final String TAG = "InterAd_xyz";

	public static Context mContext;
	private static final int SHOW_AD = 0;

	private static long last_show_time;
	public static InterAd mListener;
	private static Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SHOW_AD:
				show_ad();
				break;

			}
		};
	};
	static {
		last_show_time = 0;
	}

	public InterAd() {
		super();
	}

	private static boolean can_show_ad() {
		Log.d(TAG, "MetaParams.game_start_time : " + MetaParams.game_start_time);

		Log.d(TAG, "MetaParams.NO_AD_TIME : " + MetaParams.NO_AD_TIME);

		// This comparison runs before the position check, so it fails first during the no-ad
		// window even if INTER_AD_POS is "0".
		if (System.currentTimeMillis() - MetaParams.game_start_time < Long.parseLong(MetaParams.NO_AD_TIME)) {
			Log.d(TAG, "in no ad time");
			return false;
		}

		if (System.currentTimeMillis() - last_show_time < Long.parseLong(MetaParams.INTER_AD_INTERVAL_TIME)) {
			return false;
		}

		// A position of "0" turns interstitials off. This check comes before the stamp, so
		// last_show_time stays unchanged.
		if(MetaParams.INTER_AD_POS.equals("0")) {
			return false;
		}
		// The stamp is set before the support check in show_ad, so an unsupported platform still
		// uses up the interval.
		last_show_time = System.currentTimeMillis();
		return true;
	}

	public static void onCreate(Context ctx) {
		mContext = ctx;
		mListener =  new InterAd();
	}

	/**
	 * Pending tries are dropped, so only the last requested delay fires.
	 */
	public static void post_show_ad(long mills) {
		mHandler.removeMessages(SHOW_AD);
		mHandler.sendEmptyMessageDelayed(SHOW_AD, mills);
	}

	public static void show_ad() {
		Log.d(TAG, "show_ad");
		// No retry is scheduled here, unlike BannerAd.
		if (!can_show_ad()) {
			Log.e(TAG, "can not show inter ad, because time not enough");
			return;
		}

		// 3 is the interstitial ad type
		if(MetaAdApi.get().isInSupportVersion(3)) {
			// INTER_AD_POS must parse as an int, or this throws.
			MetaAdApi.get().showInterstitialAd(Integer.parseInt(MetaParams.INTER_AD_POS), mListener);
		}
		else {
			Log.d(TAG, " MetaAdApi.get().isInSupportVersion(AdType.AD_TYPE_INTERSTITIAL) : " + MetaAdApi.get().isInSupportVersion(3));
		}
	}



// -----------------------------------------插屏广告回调开始-----------------------------------------------
	//插屏广告展示失败的回调
	@Override
	public void onAdShowFailed(int code, String message) {
		Log.d(TAG, "onAdShowFailed : " + code);
		Log.d(TAG, "onAdShowFailed : " + message);
		
		Log.d(TAG, "当前广告id是 MetaParams.INTER_AD_POS : " + MetaParams.INTER_AD_POS);
	}
	
	//插屏广告展示成功的回调
	@Override
	public void onAdShow() {
		Log.d(TAG, "onAdShow");
	}
	
	//插屏广告点击后回调
	@Override
	public void onAdClick() {
		Log.d(TAG, "onAdClick");
	}
	
	//插屏广告点击关闭按钮的回调:
	@Override
	public void onAdClose(Boolean isFinish) {
		Log.d(TAG, "onAdClose");
	}

	@Override
	public void onAdClose() {
		Log.d(TAG, "onAdClose");
	}
	
// -----------------------------------------插屏广告回调结束-----------------------------------------------
	
	//激励广告奖励
	@Override
	public void onAdReward() {
		Log.d(TAG, "onAdReward");
	}

	//点击跳过激励广告的回调：
	@Override
	public void onAdClickSkip() {
		Log.d(TAG, "onAdClickSkip");
	}

}
