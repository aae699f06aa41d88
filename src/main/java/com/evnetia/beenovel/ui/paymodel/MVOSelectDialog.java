/*
 * Shows a bottom-sheet dialog that lists alternative payment items and makes the user tick a terms
 * checkbox before any item can be chosen. The caller must call setData before the first show,
 * because onCreate builds the adapter from the stored items and product. show runs onCreate on its
 * first call, then updatePriceInfo refreshes the coin total and rewards and re-ticks the checkbox
 * on every show. A tapped item goes through PayItemClickListener, which either shows a toast or
 * dismisses the dialog and passes the position, item and stored product id to the listener.
 */
package com.evnetia.beenovel.ui.paymodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.payment.DPopVO;
import com.evnetia.beenovel.bean.payment.DProduct;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.view.ClickableLinkSpan;

import app.config.OnItemClickListener;

import adapters.PayItemAdapter;

import app.util2.DialogUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import java.util.List;
import java.util.Locale;

public class MVOSelectDialog extends Dialog {

    /**
     * Created in setupListAndTerms during onCreate, so it is null until the dialog has been shown
     * once.
     */
    PayItemAdapter adapter;
    @BindView(R.id.rv_pay_list)
    RecyclerView mRvList;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;
    @BindView(R.id.cb_user_check)
    CheckBox cb_user_check;
    @BindView(R.id.tv_user_check)
    TextView tv_user_check;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_product_conis)
    TextView tv_product_conis;

    /**
     * Set by setData and handed to the adapter when the dialog is first created.
     */
    List<DPopVO.OtherItem> otherItems = null;
    int selectedPosition  =  0;
    DProduct product;
    String productId;


    public MVOSelectDialog(@NonNull Activity context,OnPayItemSelectedListener listener){
        super(context, R.style.Pay_Dialog);
        this.listener = listener;
    }

    public void setData(List<DPopVO.OtherItem> items,String productId, DProduct product) {
        this.otherItems = items;
        this.productId = productId;
        this.product = product;
    }

    /**
     * Makes the window full width, 70% of the screen height and anchored to the bottom. For
     * example, a 2000 px screen gives a height of 1400 px, since the cast truncates.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_select);
        // Binding has to run right after setContentView, because every later step uses the bound
        // views.
        ButterKnife.bind(this);
        setupWindow();
        setupDefaults();
        setupListAndTerms();
        bindClickListeners();
    }

    private void setupDefaults() {}

    private void setupListAndTerms() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        // Throws if setData was not called first, because product is dereferenced here.
        adapter = new PayItemAdapter(getContext(), otherItems,product.getTotalCouponCount(),product.getTotalGifts(), new PayItemClickListener());
        mRvList.setAdapter(adapter);

        String preamble = getContext().getResources().getString(R.string.iap_agreed_title2_1);
        int preambleLength = preamble.length();

        String termsLabel = getContext().getResources().getString(R.string.iap_agreed_title2_2);
        // The offsets are running sums of the part lengths. With parts of 10, 5, 3 and 7
        // characters, the terms link covers [10,15) and the privacy link covers [18,25).
        int termsEnd = preambleLength + termsLabel.length();

        String separator = getContext().getResources().getString(R.string.iap_agreed_title2_3);
        String privacyLabel = getContext().getResources().getString(R.string.iap_agreed_title2_4);
        int privacyStart = termsEnd + separator.length();
        int privacyEnd = privacyStart + privacyLabel.length();

        // The second and fourth parts of the text become links to the terms and the privacy policy
        SpannableString content = new SpannableString(String.format("%s%s%s%s", preamble, termsLabel, separator, privacyLabel));
        content.setSpan(new ClickableLinkSpan(getContext(), getContext().getResources().getColor(R.color.url_link_color), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent webIntent = new Intent(MVOSelectDialog.this.getContext(), MWebViewActivity.class);
                webIntent.putExtra("title", MVOSelectDialog.this.getContext().getString(R.string.terms_of_service));
                webIntent.putExtra("url", "https://docs.example/terms-of-service");
                MVOSelectDialog.this.getContext().startActivity(webIntent);
            }
        }, preambleLength, termsEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new ClickableLinkSpan(getContext(), getContext().getResources().getColor(R.color.url_link_color), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent webIntent = new Intent(MVOSelectDialog.this.getContext(), MWebViewActivity.class);
                webIntent.putExtra("title", MVOSelectDialog.this.getContext().getString(R.string.privacy_policy));
                webIntent.putExtra("url", "https://docs.example/privacy-policy");
                MVOSelectDialog.this.getContext().startActivity(webIntent);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not send taps to the clickable spans.
        tv_user_check.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_check.setHintTextColor(Color.TRANSPARENT);
        tv_user_check.setText(content);
    }


    private void bindClickListeners() {
        flBg.setOnClickListener(this::onBackgroundClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onBackgroundClick(View v) {
        DialogUtils.dismiss(this);
    }

    private void onCloseClick(View v) {
        DialogUtils.dismiss(this);
    }

    /**
     * May be null, in which case a selection only dismisses the dialog.
     */
    private OnPayItemSelectedListener listener;

    /**
     * Receives taps from the adapter and checks the agreement checkbox before acting.
     */
    class PayItemClickListener implements OnItemClickListener<DPopVO.OtherItem> {

        @Override
        public void onItemClick(View itemView, int position, DPopVO.OtherItem item) {
            // If the box is unticked, the dialog stays open and only a hint toast appears.
            if (!cb_user_check.isChecked()) {
                showToast(R.string.iap_agreed_tip);
                return;
            }
            // The dialog is dismissed before the callback runs, so the listener sees a closed
            // dialog.
            DialogUtils.dismiss(MVOSelectDialog.this);
            if (listener != null)
                listener.onPayItemSelected(position, item, productId);
        }
    }

    private void showToast(int msgResId) {
        ToastUtils.showShort(getContext().getResources().getString(msgResId));
    }

    public interface OnPayItemSelectedListener {
        void onPayItemSelected(int selectedIndex, DPopVO.OtherItem item, String id);
    }

    /**
     * Needs the views and adapter that onCreate builds, so it may only run after super.show.
     */
    private void updatePriceInfo() {
        // The checkbox is re-ticked on every show, so an untick from an earlier showing does not
        // carry over.
        cb_user_check.setChecked(true);
        // Formatting uses the default locale, so a bid count of 500 shows as "500 " followed by
        // the localized coin label.
        tv_product_conis.setText(String.format(Locale.getDefault(),"%d %s",product.getBidCount(),getContext().getResources().getString(R.string.mine_type_coins)));
        adapter.updateRewards(product.getTotalCouponCount(), product.getTotalGifts());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void show() {
        // The first call to super.show triggers onCreate, which makes the adapter that
        // updatePriceInfo then uses.
        super.show();
        updatePriceInfo();
    }
}
