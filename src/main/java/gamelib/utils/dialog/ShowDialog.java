/*
 * Shows a confirmation dialog after a delay through a static Handler. onCreate must store a
 * Context before the dialog appears, because show builds the AlertDialog from mContext.
 * showNormalDialog cancels any pending SHOW_AD message before posting a new one, so only the
 * latest delay counts. The positive button shows a toast and calls NeedBlood, the negative button
 * calls notNeedBlood, and both dismiss the dialog.
 */
package gamelib.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 延迟弹出提示对话框
 */
public class ShowDialog extends Activity {

	public static Context mContext;

	public static void onCreate(Context mContext) {
		ShowDialog.mContext = mContext;
	}

	private static final int LOAD_AD = 0;
	private static final int SHOW_AD = 1;
	/**
	 * Bound to the Looper of the thread that first loads this class, so show runs on that thread.
	 */
	public static Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_AD:

				break;
			case SHOW_AD:
				show();

				break;
			}
		}
	};

	public static void showNormalDialog(int delay) {
		mHandler.removeMessages(SHOW_AD);
		// The delay is in milliseconds.
		mHandler.sendEmptyMessageDelayed(SHOW_AD, delay);
	}

	public static void show() {

		AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);

		normalDialog.setTitle("小提示");

		normalDialog.setMessage("下方蓝色按钮亮起时请点击它以启动变身器,需要点击多次哦");

		normalDialog.setPositiveButton("确定",

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Toast.makeText(mContext, "广告未就绪", Toast.LENGTH_SHORT)
								.show();
						NeedBlood();
						dialog.dismiss();

					}

				});

		normalDialog.setNegativeButton("取消",

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						notNeedBlood();
						dialog.dismiss();

					}
				});
		normalDialog.show();

	}

	public static void NeedBlood() {

	}

	public static void notNeedBlood() {

	}

}
