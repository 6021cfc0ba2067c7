/*
 * Handles the voucher exchange response. A 200 code with data marks the voucher obtained and moves
 * the dialog to its received state. Otherwise a non-empty server message is shown as a toast,
 * while a null result, an empty message or a failed request shows the generic failure toast.
 */
package com.meta.android.mpg.common.api.exchange;

import android.text.TextUtils;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.callback.RequestCallback;
import com.meta.android.mpg.common.util.ToastUtil;

class VoucherGiftCallback implements RequestCallback<GiftBean> {

    final ExchangeDialog.VoucherClickListener listener;

    VoucherGiftCallback(ExchangeDialog.VoucherClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(GiftBean result) {
        if (result != null && result.getReturn_code() == 200 && result.getData() != null) {
            // The id is replaced by the data map's propNo entry, which must be a String for the
            // cast to succeed.
            listener.voucher.setId((String) result.getData().get("propNo")); // reset id from server response
            listener.voucher.setObtainStatus(1);
            listener.dialog.showGiftReceived(listener.activity, listener.voucher);
        } else if (result != null && !TextUtils.isEmpty(result.getReturn_msg())) {
            ToastUtil.showToast(listener.activity, result.getReturn_msg());
        } else {
            listener.dialog.showGetFailed(listener.activity);
        }
    }

    @Override
    public void onFailure(String msg) {
        listener.dialog.showGetFailed(listener.activity);
    }
}
