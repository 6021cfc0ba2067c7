/*
 * Shows one reusable popup for exchanging either a Pack or a Voucher, and reports the outcome.
 * show resets the shared rootView, fills the pack or voucher section from the gift, and gives the
 * exchange button a click listener that passes the gift, this dialog and the activity to
 * ExchangeManager or VoucherManager. The response callbacks then call showGiftReceived or
 * showGetFailed. Both rely on the type field and rootView left by the latest show, so show must
 * run before either. The close button reports a null result and dismisses the popup.
 */
package com.meta.android.mpg.common.api.exchange;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meta.android.mpg.common.api.bean.Pack;
import com.meta.android.mpg.common.api.bean.Voucher;
import com.meta.android.mpg.common.resource.ResourceHelper;
import com.meta.android.mpg.common.util.ToastUtil;

import java.util.Locale;

/**
 * A dialog that shows a pack or voucher and lets the user exchange it.
 */

public final class ExchangeDialog {

    /**
     * The holder class is loaded, and its one instance built, only on the first getInstance call.
     * Class initialization runs that creation once, even across threads.
     */
    private final static class SingletonHolder {
        private static ExchangeDialog instance = new ExchangeDialog();
    }

    public static ExchangeDialog getInstance() {
        return SingletonHolder.instance;
    }


    /* pack and voucher view model */
    private TextView titleView;

    private ImageView closeButton;

    private Button exchangeButton;

    private TextView contentView;

    /**
     * The inflated layout shared by every show. It is rebuilt only when the activity changes, and
     * the view fields below are looked up in it again on each bind.
     */
    private View rootView;

    /**
     * Gift kind from the last show: 0 for a pack, 1 for a voucher, as read by showGiftReceived.
     * Any other value skips both the manager notice and the dismiss.
     */
    private int type;

    /* pack view model */
    private RelativeLayout packLayout;

    private TextView packNameView;

    private TextView packTimeView;

    private Button packGetButton;

    private TextView packContentView;


    /* voucher view model */
    private RelativeLayout voucherLayout;

    private TextView voucherAmountView;

    private TextView voucherConditionView;

    private TextView voucherNameView;

    private TextView voucherTimeView;

    private Button voucherGetButton;

    private TextView voucherContentView;


    private ExchangeDialog() {
    }

    /** i.e. 50 -> ￥0.5  1000 -> ￥10 */
    private String formatPrice(int price) {
        // Splits cents into yuan, tenths and hundredths. For example, 1204 gives 12, 0 and 4, so
        // the last format yields ￥12.04; 1230 drops the trailing zero to ￥12.3, and 1200 prints
        // ￥12.
        int integer = price / 100;
        int minOne = (price % 100) / 10;
        int minTwo = price % 10;
        if (minOne == 0 && minTwo == 0) {
            return String.format(Locale.CHINESE, "￥%d", integer);
        }
        if (minTwo == 0) {
            return String.format(Locale.CHINESE, "￥%d.%d", integer, minOne);
        }
        return String.format(Locale.CHINESE, "￥%d.%d%d", integer, minOne, minTwo);
    }

    /**
     * priceType 1 is a whole coin count, so 30 gives -30金币. priceType 2 is in cents shown to two
     * decimals, so 150 gives -1.50元. Any other type yields an empty string.
     */
    private String formatDeduction(int price, int priceType) {
        if (priceType == 1) {
            return String.format(Locale.CHINESE, "-%d金币", price);
        } else if (priceType == 2) {
            return String.format(Locale.CHINESE, "-%.2f元", price / 100f);
        }
        return "";
    }

    /**
     * The layout is inflated once per activity and kept across its shows. Lookups are repeated on
     * every call, so the fields always point into the current rootView. The code, copy-button and
     * code-layout views are looked up here but are not kept in fields.
     */
    private void bindViews(Activity activity) {
        // Compares by identity, so a new Activity instance of the same class also triggers a fresh
        // inflate.
        if (rootView == null || rootView.getContext() != activity) {
            rootView = ResourceHelper.inflateLayout(activity, "mpg_view_exchange");
        }
        titleView = rootView.findViewById(ResourceHelper.getId(activity, "titleTv"));
        contentView = rootView.findViewById(ResourceHelper.getId(activity, "contentTv"));
        exchangeButton = rootView.findViewById(ResourceHelper.getId(activity, "exchangeBtn"));
        closeButton = rootView.findViewById(ResourceHelper.getId(activity, "closeIv"));
        packLayout = rootView.findViewById(ResourceHelper.getId(activity, "packLayout"));
        packNameView = rootView.findViewById(ResourceHelper.getId(activity, "packNameTv"));
        packTimeView = rootView.findViewById(ResourceHelper.getId(activity, "packTimeTv"));
        packGetButton = rootView.findViewById(ResourceHelper.getId(activity, "packGetBtn"));
        packContentView = rootView.findViewById(ResourceHelper.getId(activity, "packContentTv"));
        LinearLayout codeLayout = rootView.findViewById(ResourceHelper.getId(activity, "codeLayout"));
        TextView codeTextView = rootView.findViewById(ResourceHelper.getId(activity, "codeTv"));
        Button copyButton = rootView.findViewById(ResourceHelper.getId(activity, "copyBtn"));
        voucherLayout = rootView.findViewById(ResourceHelper.getId(activity, "voucherLayout"));
        voucherAmountView = rootView.findViewById(ResourceHelper.getId(activity, "voucherAmountTv"));
        voucherConditionView = rootView.findViewById(ResourceHelper.getId(activity, "voucherConditionTv"));
        voucherNameView = rootView.findViewById(ResourceHelper.getId(activity, "voucherNameTv"));
        voucherTimeView = rootView.findViewById(ResourceHelper.getId(activity, "voucherTimeTv"));
        voucherGetButton = rootView.findViewById(ResourceHelper.getId(activity, "voucherGetBtn"));
        voucherContentView = rootView.findViewById(ResourceHelper.getId(activity, "voucherContentTv"));
    }

    /** set gift already received */
    void showGiftReceived(Activity activity, Object gift) {
        // Greys the button and removes its listener, so it cannot start a second exchange.
        exchangeButton.setText(ResourceHelper.getString(activity, "mpg_gift_received"));
        exchangeButton.setBackgroundResource(ResourceHelper.getDrawableId(activity, "mpg_btn_big_round_rect_gray"));
        exchangeButton.setOnClickListener(null);
        ToastUtil.showToast(activity, ResourceHelper.getString(activity, "mpg_gift_get_success"));
        // Notifies the manager matching the kind set by show. The cast relies on callers passing a
        // Voucher whenever type is 1.
        switch (type) {
            case 0:
                ExchangeManager.getInstance().onExchangeFinished(gift);
                break;
            case 1:
                VoucherManager.getInstance().onVoucherObtained((Voucher) gift);
                break;
            default:
                // An unknown type returns early and leaves the popup on screen.
                return;
        }
        PopupManager.getInstance().dismiss(activity, rootView);
    }

    /**
     * Only shows a toast. The exchange button keeps the null listener set by its click handler, so
     * trying again from that button needs a new show.
     */
    void showGetFailed(Context context) {
        ToastUtil.showToast(context, ResourceHelper.getString(context, "mpg_gift_get_fail"));
    }


    void show(final Activity activity, Object gift, int type) {
        // Stored before binding so that showGiftReceived, called later from the response, knows
        // which manager to notify.
        this.type = type;
        bindViews(activity);
        // Closing counts as an exchange that ended with no gift, so ExchangeManager gets null even
        // when a voucher is shown.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeManager.getInstance().onExchangeFinished(null);
                PopupManager.getInstance().dismiss(activity, rootView);
            }
        });
        // rootView is reused: undo what an earlier show left on its views, then each branch hides
        // the other kind's layout.
        packLayout.setVisibility(View.VISIBLE);
        voucherLayout.setVisibility(View.VISIBLE);
        exchangeButton.setText(ResourceHelper.getString(activity, "mpg_exchange"));
        exchangeButton.setBackgroundResource(ResourceHelper.getDrawableId(activity, "mpg_btn_big_round_rect"));
        // Cleared first so that an unsupported gift leaves the button with no action.
        exchangeButton.setOnClickListener(null);
        if (gift instanceof Voucher) {
            Voucher voucher = (Voucher) gift;
            packLayout.setVisibility(View.GONE);
            // The in-card get button and content text are hidden because the shared exchange
            // button does the action. INVISIBLE keeps their space in the layout.
            voucherGetButton.setVisibility(View.INVISIBLE);
            voucherContentView.setVisibility(View.INVISIBLE);
            titleView.setText(ResourceHelper.getString(activity, "mpg_voucher_exchange"));
            contentView.setText(formatDeduction(voucher.getPrice(), voucher.getPriceType()));
            int cut;
            // A positive value takes priority over cut as the discount amount. For example, value
            // 0 and cut 500 show ￥5.
            if (voucher.getValue() > 0) {
                cut = voucher.getValue();
            } else {
                cut = voucher.getCut();
            }
            if (voucher.getTotal() > 0) {
                voucherAmountView.setText(formatPrice(cut));
                // total is in cents and uses integer division, so 1999 passes 19 to the threshold
                // text.
                voucherConditionView.setText(ResourceHelper.getFormattedString(activity, "mpg_voucher_threshold", (voucher.getTotal() / 100)));
            } else {
                voucherAmountView.setText(formatPrice(cut));
                voucherConditionView.setText(ResourceHelper.getString(activity, "mpg_voucher_threshold_none"));
            }
            Spannable spannable = new SpannableString(voucherAmountView.getText());
            // formatPrice output always starts with ￥, so the span over 0..1 shrinks only the
            // currency sign to 12 pixels and leaves the digits at the view's size.
            spannable.setSpan(new AbsoluteSizeSpan(12), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voucherAmountView.setText(spannable);
            voucherNameView.setText(voucher.getName());
            voucherTimeView.setText(voucher.getValidity());
            // The listener captures this voucher and activity, and the response callback reads
            // them back from it.
            exchangeButton.setOnClickListener(new VoucherClickListener(this, voucher, activity));
        } else if (gift instanceof Pack) {
            Pack pack = (Pack) gift;
            voucherLayout.setVisibility(View.GONE);
            // Unlike the voucher branch, packContentView stays visible and shows the prop
            // description.
            packGetButton.setVisibility(View.INVISIBLE);
            titleView.setText(ResourceHelper.getString(activity, "mpg_pack_exchange"));
            contentView.setText(formatDeduction(pack.getPrice(), pack.getPriceType()));
            packNameView.setText(pack.getName());
            packTimeView.setText(pack.getValidity());
            packContentView.setText(pack.getPropDesc());
            exchangeButton.setOnClickListener(new PackClickListener(this, pack, activity));
        } else {
            // The gift is neither kind, so only the failure toast is shown here, and the popup
            // below still opens with the reset views.
            showGetFailed(activity);
        }
        PopupManager.getInstance().show(activity, rootView, 7);
    }

    /**
     * Carries the dialog, pack and activity into the pack exchange. PackGiftCallback reads these
     * fields to update the pack and report the result.
     */
    static class PackClickListener implements View.OnClickListener {

        final ExchangeDialog dialog;
        final Pack pack;
        final Activity activity;

        PackClickListener(ExchangeDialog dialog, Pack pack, Activity activity) {
            this.dialog = dialog;
            this.pack = pack;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clearing the listener first ignores further taps while the request runs. Only a new
            // show gives the button a listener again.
            v.setOnClickListener(null);
            ExchangeManager.getInstance().exchangePack(v, this);
        }
    }

    /**
     * Voucher counterpart of PackClickListener, whose fields VoucherGiftCallback reads.
     */
    static class VoucherClickListener implements View.OnClickListener {

        final ExchangeDialog dialog;
        final Voucher voucher;
        final Activity activity;

        VoucherClickListener(ExchangeDialog dialog, Voucher voucher, Activity activity) {
            this.dialog = dialog;
            this.voucher = voucher;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Applies the same tap guard as the pack listener before passing the view and this
            // listener to VoucherManager.
            v.setOnClickListener(null);
            VoucherManager.getInstance().exchangeVoucher(v, this);
        }

    }
}
