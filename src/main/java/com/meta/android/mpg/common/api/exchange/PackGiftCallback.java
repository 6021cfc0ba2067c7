package com.meta.android.mpg.common.api.exchange;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.callback.RequestCallback;

/**
 * Handles the pack exchange response. A response that is null, has a code other than 200, or has
 * no data shows the failure toast.
 */
class PackGiftCallback implements RequestCallback<GiftBean> {

    final ExchangeDialog.PackClickListener listener;

    PackGiftCallback(ExchangeDialog.PackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(GiftBean result) {
        if (result != null && result.getReturn_code() == 200 && result.getData() != null) {
            // The catch covers a non-String propOringinal, which makes the cast throw, as well as
            // any error in showGiftReceived. In that case obtainStatus may already be 1 when the
            // failure toast appears.
            try {
                listener.pack.setObtainStatus(1);
                listener.pack.setCode((String) result.getData().get("propOringinal"));
                listener.dialog.showGiftReceived(listener.activity, listener.pack);
            } catch (Throwable th) {
                listener.dialog.showGetFailed(listener.activity);
            }
        } else {
            listener.dialog.showGetFailed(listener.activity);
        }
    }

    @Override
    public void onFailure(String msg) {
        listener.dialog.showGetFailed(listener.activity);
    }
}
