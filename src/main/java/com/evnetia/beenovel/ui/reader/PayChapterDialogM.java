/*
 * Shows a bottom dialog that asks the reader to pay for a locked chapter. Callers supply the
 * chapter, its config and its index through setChapter, and a listener through setPayCallback,
 * before show. onCreate inflates the layout, binds the views and wires the close button, pay
 * button and auto-pay checkbox. show then fills in the price and balance from UserSession.
 * Pressing pay opens the purchase screen when the balance cannot cover the chapter's consume
 * count; otherwise it passes the chapter id and index to the callback.
 */
package com.evnetia.beenovel.ui.reader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.chapterDetail.DChapterConfig;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.utils.MEventEnums;

import app.billing.UserSession;

import app.util2.DialogUtils;

import app.util2.EventTracker;

public class PayChapterDialogM extends Dialog {

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_batch_close)
    ImageView mIv_batch_close;
    @BindView(R.id.iv_thanks)
    ImageView ivThanks;
    @BindView(R.id.tv_pay_balance)
    TextView mTv_pay_balance;
    @BindView(R.id.tv_pay_content)
    TextView tvPayContent;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.tv_pay_price)
    TextView mTv_pay_price;
    @BindView(R.id.tv_price_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.cb_auto)
    CheckBox cb_auto;
    /**
     * Set by setChapter. chapterConfig must be non-null before show, because refreshPayInfo and
     * the pay click both read its consume count. chapter is read on a pay click when the balance
     * is sufficient.
     */
    private int chapterIndex = 0;
    private DChaptersBean chapter = null;
    private DChapterConfig chapterConfig = null;
    /**
     * When null, a pay click with enough balance does nothing.
     */
    private ReadViewActivity.OnChapterInputListener payCallback;
    /**
     * Kept for ImmersionBar in applyTheme.
     */
    private Activity activity;

    public PayChapterDialogM(@NonNull Activity context) {
        super(context, R.style.Pay_Dialog);
        this.activity = context;
    }

    /**
     * Needs the views bound in onCreate. The checkbox handler is static because it only touches
     * UserSession.
     */
    private void setListeners() {
        mIv_batch_close.setOnClickListener(this::onCloseClick);
        tvPay.setOnClickListener(this::onPayClick);
        cb_auto.setOnCheckedChangeListener(PayChapterDialogM::onAutoPayChanged);
    }

    private void onCloseClick(View ignore) {
        DialogUtils.dismiss(this);
    }
    /**
     * The balance is checked at click time rather than at show time. A balance that dropped after
     * show therefore still leads to the purchase screen. This method does not dismiss the dialog
     * after calling the callback.
     */
    private void onPayClick(View ignore) {
        int consumeCount = chapterConfig.getConsumeCount();
        boolean insufficient = UserSession.getInstance().hasInsufficientBids(consumeCount);
        if (insufficient) {
            DialogUtils.dismiss(this);
            MPurchaseActivity.start(getContext());
            return;
        }

        if (payCallback != null) {
            payCallback.onPay(chapter.getStringId(), chapterIndex);
        }
    }
    /**
     * The listener fires only when the checked state actually changes. When refreshPayInfo
     * restores the saved value, nothing is saved again. The tracking event is logged only when
     * auto-pay is turned on.
     */
    private static void onAutoPayChanged(CompoundButton ignore, boolean checked) {
        UserSession.getInstance().setAutoSubscription(checked);
        if (checked) EventTracker.logEnum(MEventEnums.OpenAutoPaySet);
    }

    /**
     * Stretches the dialog to full width, lets its height follow the content and pins it to the
     * bottom of the window.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public void setPayCallback(ReadViewActivity.OnChapterInputListener callback) {
        this.payCallback = callback;
    }

    public void setChapter(DChaptersBean chapter, DChapterConfig config, int chapterIndex) {
        this.chapter = chapter;
        this.chapterConfig = config;
        this.chapterIndex = chapterIndex;
    }

    /**
     * The navigation bar colour follows ReadSettings' night mode, while every other view follows
     * the isNightMode argument. The thanks image uses the Portuguese variant when the session
     * language is "pt" and the English one otherwise. The views must already be bound, so call
     * this only after onCreate has run.
     */
    public void applyTheme(boolean isNightMode) {
        com.gyf.immersionbar.ImmersionBar.with(activity).navigationBarColor(ReadSettings.getInstance().isNightMode() ? R.color.black : com.just.agentweb.R.color.white).init();
        if (isNightMode) {
            rlBg.setBackgroundColor(getContext().getResources().getColor(R.color.black3));
            mIv_batch_close.setImageResource(R.drawable.icon_close_grey);
            if (TextUtils.equals("pt", UserSession.getInstance().getCurrentLang())) {
                ivThanks.setImageResource(R.drawable.img_pay_thanks_pt_night);
            } else {
                ivThanks.setImageResource(R.drawable.img_pay_thanks_en_night);
            }
            tvPayContent.setTextColor(ContextCompat.getColor(getContext(), R.color.white4));
            mTv_pay_price.setTextColor(ContextCompat.getColor(getContext(), R.color.white4));
            tvCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            cb_auto.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            cb_auto.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(
                    getContext().getResources(), R.drawable.fb_radio_selector_night, null), null, null, null);
            mTv_pay_balance.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            ivLock.setImageResource(R.drawable.icon_reader_pay_chapter_lock_night);
        } else {
            rlBg.setBackgroundColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
            mIv_batch_close.setImageResource(R.drawable.icon_close_black);
            if (TextUtils.equals("pt", UserSession.getInstance().getCurrentLang())) {
                ivThanks.setImageResource(R.drawable.img_pay_thanks_pt);
            } else {
                ivThanks.setImageResource(R.drawable.img_pay_thanks_en);
            }
            tvPayContent.setTextColor(ContextCompat.getColor((getContext()), R.color.btn_txt_color));
            mTv_pay_price.setTextColor(ContextCompat.getColor(getContext(), R.color.item_cate_text));
            tvCurrency.setTextColor(ContextCompat.getColor(getContext(), R.color.item_cate_text));
            cb_auto.setTextColor(ContextCompat.getColor((getContext()), R.color.item_cate_text));
            cb_auto.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(
                    getContext().getResources(), R.drawable.fb_radio_selector, null), null, null, null);
            mTv_pay_balance.setTextColor(ContextCompat.getColor(getContext(), R.color.item_cate_text));
            ivLock.setImageResource(R.drawable.icon_reader_pay_chapter_lock);
        }
    }

    public void refreshPayInfo() {
        // Does nothing until onCreate has bound the views.
        if (mTv_pay_price == null) return;

        cb_auto.setChecked(UserSession.getInstance().isAutoSubscription());
        mTv_pay_price.setText(String.valueOf(chapterConfig.getConsumeCount()));
        // The text starts with the balance label. For example, a balance of 120 and beans of 30
        // give the label followed by "120 <balance word> · 30 <gifts word>".
        StringBuilder payBalance = new StringBuilder(getContext().getString(R.string.read_batch_item_balance));
        payBalance.append(UserSession.getInstance().getBidBalance()).append(" ")
            .append(getContext().getString(R.string.profile_balance))
            .append(" · ").append(UserSession.getInstance().getBidBeans())
            .append(" ").append(getContext().getString(R.string.mine_type_gifts));
        mTv_pay_balance.setText(payBalance);

        // Button text switches to the top-up wording exactly when onPayClick would open the
        // purchase screen.
        if (UserSession.getInstance().hasInsufficientBids(chapterConfig.getConsumeCount())) {
            tvPay.setText(getContext().getResources().getString(R.string.book_pay_invest));
        } else {
            tvPay.setText(getContext().getResources().getString(R.string.book_btn_pay));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_chapter);
        ButterKnife.bind(this);

        setupWindow();
        setListeners();
    }

    /**
     * super.show() runs onCreate on first display, so refreshPayInfo comes after it to find the
     * views bound.
     */
    @Override
    public void show() {
        super.show();
        refreshPayInfo();
    }
}
