/*
 * Stand-in for the platform SDK's exchange manager and the platform server behind it (neither can
 * be had here). The server grants a gift not yet obtained, with a new number, and refuses one
 * already obtained; its answer goes through the dialog's callbacks.
 */
package com.meta.android.mpg.common.api.exchange;

import android.util.Log;
import android.view.View;

import com.meta.android.mpg.common.api.bean.GiftBean;
import com.meta.android.mpg.common.api.bean.Pack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ExchangeManager {
    private static final String TAG = "ExchangeManager_stub";
    private static final ExchangeManager INSTANCE = new ExchangeManager();
    private final Set<String> obtained = new HashSet<>();

    public static ExchangeManager getInstance() {
        return INSTANCE;
    }

    GiftBean exchange(String gift, String numberKey) {
        if (!obtained.add(gift)) {
            return new GiftBean(409, "该奖励已经领取过了", null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put(numberKey, UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        return new GiftBean(200, "ok", data);
    }

    void exchangePack(View view, ExchangeDialog.PackClickListener listener) {
        new PackGiftCallback(listener).onSuccess(exchange("pack:" + listener.pack.getName(), "propOringinal"));
    }

    public void onExchangeFinished(Object gift) {
        Log.i(TAG, "onExchangeFinished : " + (gift instanceof Pack ? ((Pack) gift).getName() : gift));
    }
}
