/*
 * Stand-in for the platform SDK's voucher manager (the platform SDK can't be had here); the
 * platform server's stand-in is in ExchangeManager.
 */
package com.meta.android.mpg.common.api.exchange;

import android.util.Log;
import android.view.View;

import com.meta.android.mpg.common.api.bean.Voucher;

public class VoucherManager {
    private static final String TAG = "VoucherManager_stub";
    private static final VoucherManager INSTANCE = new VoucherManager();

    public static VoucherManager getInstance() {
        return INSTANCE;
    }

    void exchangeVoucher(View view, ExchangeDialog.VoucherClickListener listener) {
        new VoucherGiftCallback(listener).onSuccess(ExchangeManager.getInstance().exchange("voucher:" + listener.voucher.getId(), "propNo"));
    }

    public void onVoucherObtained(Voucher voucher) {
        Log.i(TAG, "onVoucherObtained : " + voucher.getName() + " " + voucher.getId());
    }
}
