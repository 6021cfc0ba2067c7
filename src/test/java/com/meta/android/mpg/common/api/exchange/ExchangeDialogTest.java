/*
 * Drives the ExchangeDialog popup, which offers a pack (type 0) or a voucher (type 1) for
 * exchange, through the stubbed platform managers. The tests check the texts it fills in, the
 * result of tapping exchange and that it closes afterwards. The helpers look views up by id name
 * in the activity's decor view, so once the popup is removed they return null. Results are read
 * from toasts and from the log lines the stub managers write.
 */
package com.meta.android.mpg.common.api.exchange;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.Pack;
import com.meta.android.mpg.common.api.bean.Voucher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExchangeDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The popup comes from getInstance; the last two tests check that it behaves correctly when it
     * is shown again for another gift or another activity.
     */
    private final ExchangeDialog dialog = ExchangeDialog.getInstance();

    /**
     * The id is resolved from its name at run time, and only the activity's own decor view is
     * searched.
     */
    private View view(String name) {
        return activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * Whole messages are compared, so the expected text must include the manager's prefix, such as
     * "onExchangeFinished : ".
     */
    private boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPackIsShownExchangedAndClosed() {
        Pack pack = new Pack("新手礼包", "2026-12-31", "金币x100", 30, 1);
        dialog.show(activity, pack, 0);
        // The pack costs 30 with price type 1, which the dialog shows as "-30金币".
        assertEquals("兑换礼包", text("titleTv"));
        assertEquals("-30金币", text("contentTv"));
        assertEquals("新手礼包", text("packNameTv"));
        assertEquals("金币x100", text("packContentTv"));

        TextView exchange = (TextView) view("exchangeBtn");
        exchange.performClick();
        // A successful exchange marks the pack as obtained (status 1), stores the code the server
        // sent, toasts and relabels the button.
        assertEquals(1, pack.getObtainStatus());
        assertNotNull(pack.getCode());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", exchange.getText().toString());
        assertTrue(logged("onExchangeFinished : 新手礼包"));
        // After the exchange the popup has been removed from the activity, so its title can no
        // longer be found.
        assertNull(view("titleTv"));
    }

    @Test
    public void aVoucherIsShownAndObtainedWithTheServersId() {
        Voucher voucher = new Voucher("v-1", "满减券", "7天内有效", 150, 2, 0, 550, 9950);
        dialog.show(activity, voucher, 1);
        // Voucher amounts are in hundredths: price 150 gives 1.50 and cut 550 gives 5.5.
        assertEquals("-1.50元", text("contentTv"));
        assertEquals("￥5.5", text("voucherAmountTv"));
        // A total of 9950 is shown as 99, which means the fraction is dropped.
        assertEquals("满99元可用", text("voucherConditionTv"));
        assertEquals("满减券", text("voucherNameTv"));

        view("exchangeBtn").performClick();
        assertEquals(1, voucher.getObtainStatus());
        // The voucher's id is replaced with the number the server returned, and the log line
        // carries that new id.
        assertTrue(logged("onVoucherObtained : 满减券 " + voucher.getId()));
        // Proves the id was actually overwritten and not left as "v-1".
        assertTrue(!"v-1".equals(voucher.getId()));
        assertNull(view("titleTv"));
    }

    @Test
    public void aGiftAlreadyObtainedIsRefused() {
        // The stub server keys packs by name, so a second pack named 月卡礼包 counts as already
        // obtained.
        dialog.show(activity, new Pack("月卡礼包", "", "", 0, 0), 0);
        view("exchangeBtn").performClick();
        dialog.show(activity, new Pack("月卡礼包", "", "", 0, 0), 0);
        view("exchangeBtn").performClick();
        // A refused pack gets the dialog's own failure toast.
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());

        // Vouchers are keyed by the id they are given, and each new object starts again with
        // "v-2", so the second exchange repeats the key even though the first object's id was
        // overwritten.
        dialog.show(activity, new Voucher("v-2", "券", "", 0, 0, 100, 0, 0), 1);
        view("exchangeBtn").performClick();
        dialog.show(activity, new Voucher("v-2", "券", "", 0, 0, 100, 0, 0), 1);
        view("exchangeBtn").performClick();
        // For a voucher, the server's refusal message itself is toasted.
        assertEquals("该奖励已经领取过了", ShadowToast.getTextOfLatestToast());
        // A total of 0 is shown as 无门槛, not as an amount.
        assertEquals("无门槛", text("voucherConditionTv"));

        // Closing without an exchange reports that it finished with no gift (null) and removes the
        // popup.
        view("closeIv").performClick();
        assertTrue(logged("onExchangeFinished : null"));
        assertNull(view("titleTv"));
    }

    @Test
    public void theReusedPopupShowsAPackAfterAVoucher() {
        dialog.show(activity, new Voucher("v-3", "券", "", 0, 0, 100, 0, 0), 1);
        view("exchangeBtn").performClick();
        // Shows a pack right after a voucher, so the layout visibility and the button label left
        // over from the voucher must be reset.
        dialog.show(activity, new Pack("周礼包", "", "", 0, 0), 0);

        assertEquals(View.VISIBLE, view("packLayout").getVisibility());
        assertEquals(View.GONE, view("voucherLayout").getVisibility());
        // The button label is reset to 兑换 even though the voucher exchange had changed it.
        assertEquals("兑换", text("exchangeBtn"));
        view("exchangeBtn").performClick();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherActivityGetsItsOwnPopup() {
        dialog.show(activity, new Pack("周礼包", "", "", 0, 0), 0);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // The second show must place the popup in the new activity, where the pack name is looked
        // up.
        dialog.show(next, new Pack("月礼包", "", "", 0, 0), 0);
        TextView name = next.getWindow().getDecorView().findViewById(next.getResources().getIdentifier("packNameTv", "id", next.getPackageName()));
        assertEquals("月礼包", name.getText().toString());
    }
}
