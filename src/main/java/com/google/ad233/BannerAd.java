package com.google.ad233;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.utils.AdManager;
import gamelib.utils.MathUtils;
import com.google.utils.MetaParams;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

/**
 * Banner scheduler: all state is static, so one schedule runs per process, and mListener receives
 * every banner callback.
 */
public class BannerAd implements IAdCallback, IAdCallback.IVideoIAdCallback
{

	private static final String TAG = "BannerAd_xyz";

	public static Context mContext;
	private static final int SHOW_AD = 0;

	private static long last_show_time;
	public static BannerAd mListener;
	/**
	 * The handler binds to the looper of the thread that loads this class, so show_ad runs there.
	 */
	private static Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			
			switch (msg.what)
			{
				case SHOW_AD:
					show_ad();
					break;
			}
		};
	};
	static
	{
		last_show_time = 0;
	}

	public BannerAd()
	{
		super();
	}

	/**
	 * Checks run in order, and the first failing one returns false. last_show_time is stamped only
	 * on success, so a rejected try does not restart the interval.
	 */
	private static boolean can_show_ad()
	{
		Log.d(TAG, "MetaParams.game_start_time : " + MetaParams.game_start_time);

		Log.d(TAG, "MetaParams.NO_AD_TIME : " + MetaParams.NO_AD_TIME);
		
		if (MetaParams.NEED_BANNER_AD.equals("0"))
		{
			Log.d(TAG, "MetaParams.NEED_BANNER_AD.equals(0) : " + MetaParams.NEED_BANNER_AD.equals("0"));
			return false;
		}
		
		// The local switch only turns banners off while AdManager.ad_in_shenhe() is true.
		if (MetaParams.Local_NEED_BANNER_AD.equals("0") && AdManager.ad_in_shenhe())
		{
			Log.d(TAG, "MetaParams.Local_NEED_BANNER_AD.equals(0) : " + MetaParams.Local_NEED_BANNER_AD.equals("0"));
			return false;
		}

		// NO_AD_TIME is in milliseconds. A non-numeric value throws NumberFormatException out of
		// show_ad.
		if (System.currentTimeMillis() - MetaParams.game_start_time < Long.parseLong(MetaParams.NO_AD_TIME))
		{
			Log.d(TAG, "in no ad time");
			return false;
		}

		

		
		
		// The banner shares INTER_AD_INTERVAL_TIME with the interstitial but keeps its own
		// last_show_time.
		if (System.currentTimeMillis() - last_show_time < Long.parseLong(MetaParams.INTER_AD_INTERVAL_TIME))
		{
			return false;
		}

		
		last_show_time = System.currentTimeMillis();
		return true;
	}

	public static void onCreate(Context ctx)
	{
		mContext = ctx;
		mListener = new BannerAd();
		// The first banner try happens 5 s after onCreate.
		post_show_ad(5 * 1000);
	}

	public static void post_show_ad(long mills)
	{
		// 如果不在审核，调用间隔不能超过 120 秒
		if (mills > 120 * 1000 && !AdManager.ad_in_shenhe())
		{
			mills = 60 * 1000;
		}
		// Removing pending messages first keeps only one scheduled try, the latest.
		mHandler.removeMessages(SHOW_AD);
		mHandler.sendEmptyMessageDelayed(SHOW_AD, mills);
	}

	public static void show_ad()
	{
		Log.d(TAG, "show_ad");
		if (!can_show_ad())
		{
			Log.e(TAG, "can not show banner ad, because time not enough");
			// Retries after 60 to 70 s, with random jitter so retries do not line up.
			post_show_ad(60 * 1000 + MathUtils.get_random_int(0, 10000));
			return;
		}
		
		// After a successful call, nothing reschedules here. The next try comes from onAdClose,
		// or from onAdShowFailed.
		MetaAdApi.get().showBannerAd(Integer.parseInt(MetaParams.BANNER_AD_POS), mListener);
	}

	// -----------------------------------------banner广告回调开始-----------------------------------------------
	@Override
	public void onAdShowFailed(int code, String message)
	{
		Log.d(TAG, "onAdShowFailed : " + code);
		Log.d(TAG, "onAdShowFailed : " + message);
		
		Log.d(TAG, "当前广告id是 MetaParams.BANNER_AD_POS : " + MetaParams.BANNER_AD_POS);
		// No close follows a failed show, so the next try is scheduled here, as after a rejected try.
		post_show_ad(60 * 1000 + MathUtils.get_random_int(0, 10000));
	}

	// Banner广告展示成功的回调
	@Override
	public void onAdShow()
	{
		Log.d(TAG, "onAdShow");
	}

	// Banner 广告点击后回调
	@Override
	public void onAdClick()
	{
		Log.d(TAG, "onAdClick");
	}

	// 激励广告点击关闭按钮的回调:
	@Override
	public void onAdClose(Boolean isFinish)
	{
		Log.d(TAG, "onAdClose");
		// Reschedules the next banner for 240 s later, subject to the cap in post_show_ad.
		post_show_ad(4 * 60 * 1000);
	}

	@Override
	public void onAdClose()
	{
		Log.d(TAG, "onAdClose");
		post_show_ad(4 * 60 * 1000);
	}

	// -----------------------------------------banner广告回调结束-----------------------------------------------

	@Override
	public void onAdReward()
	{
		Log.d(TAG, "onAdReward");
	}

	@Override
	public void onAdClickSkip()
	{
		Log.d(TAG, "onAdClickSkip");
	}
}
