/*
 * Bottom-sheet dialog for sending a chosen gift, in a chosen count, under a source tag passed in
 * the arguments. onViewCreated binds the views, injects the two presenters and attaches this
 * dialog to them. It keeps the count and send controls disabled until showGifts delivers a list
 * that has a gift at the selected position. Picking a gift or editing the count recomputes
 * totalCost as the gift's per-unit value times giftCount. Each such update pushes the stored
 * bid_balance into the balance LiveData, whose observer rewrites the top-up text. A send first
 * checks login and balance, then showSendResult either opens purchase or deducts the cost locally,
 * broadcasts refresh events and shows the success dialog.
 */
package com.evnetia.beenovel.ui.gifts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.PGiftsItemBean;
import com.evnetia.beenovel.bean.payment.DBalanceBean;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.view.BackEditText;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;

import app.adapter2.GiftSendAdapter;
import app.config.ApiCode;
import app.config.DebouncedClickListener;
import contract.BalanceView;
import contract.GiftsView;
import app.di.ActivityComponents;
import app.billing.UserSession;
import app.presenter.BalancePresenter;
import app.presenter.GiftsPresenter;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.util2.DialogUtils;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 赠送礼物弹框
 */
public class MSendGiftsDialog extends DialogFragment implements GiftsView, BalanceView {
    @BindView(R.id.rv_amount)
    EasyRecyclerView rvAmount;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.et_gift_count)
    BackEditText etGiftCount;
    @BindView(R.id.tv_gift_count)
    TextView tvGiftCount;
    @BindView(R.id.tv_send_total)
    TextView tvTotal;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    @Inject
    GiftsPresenter sendPresenter;// 赠送礼物
    @Inject
    BalancePresenter listPresenter;// 查询余额
    private GiftSendAdapter adapter;

    /**
     * Starts at 1, so the first total equals one unit price; the count watcher keeps typed values
     * at 1 for empty, zero or unparsable input and caps them at 99.
     */
    private int giftCount = 1;
    /**
     * Compared against balance before a send, and subtracted from the stored balance after a
     * successful one.
     */
    private int totalCost;
    private String sourceTag;
    private final List<PGiftsItemBean> gifts = new ArrayList<>();
    /**
     * Null until first set, and a null value counts as insufficient in isBalanceInsufficient.
     */
    private final MutableLiveData<Integer> balance = new MutableLiveData<>();

    /**
     * Reads the balance through updateTopUpText instead of the argument; the two agree because the
     * observer fires on each setValue.
     */
    private void onBalanceUpdated(Integer newBalance) {
        updateTopUpText();
    }

    /**
     * Example: a totalCost of 30 against a balance of 25 is insufficient, while a balance of 30 is
     * enough, because equal amounts pass.
     */
    private boolean isBalanceInsufficient() {
        return balance.getValue() == null || totalCost > balance.getValue();
    }

    public static MSendGiftsDialog newInstance(String sourceTag) {
        MSendGiftsDialog frg = new MSendGiftsDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ApiCode.KEY_SOURCE_TAG, sourceTag);
        frg.setArguments(bundle);

        return frg;
    }

    /**
     * Swaps the x-count label for the edit field and raises the keyboard, placing the cursor at
     * the end so typing appends.
     */
    @OnClick(R.id.ll_count)
    public void clickCount() {
        etGiftCount.setVisibility(View.VISIBLE);
        tvGiftCount.setVisibility(View.GONE);

        etGiftCount.requestFocus();
        etGiftCount.setSelection(etGiftCount.getText().length());
        // 显示键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etGiftCount, 0);
    }

    @OnClick(R.id.iv_close)
    public void closeDialog() {
        DialogUtils.dismissDialog(MSendGiftsDialog.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gifts_send, container);
    }

    /**
     * Balance was observed with the fragment itself as owner, so those observers are removed by
     * hand here alongside the presenter detaches.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        sendPresenter.detachView();
        listPresenter.detachView();
        balance.removeObservers(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowLayout();
    }

    /**
     * getDialog is null when the fragment is not shown as a dialog, and then the window is left
     * alone.
     */
    private void applyWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //底部显示
        lp.gravity = Gravity.BOTTOM;
        //设置外部背景宽度全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        //外部整个内容的内填充为0
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(null);

        window.setWindowAnimations(R.style.gifts_dialog_anim);
    }

    /**
     * Shows the stored giftCount rather than the raw text, so typing 0 and pressing Done displays
     * x1.
     */
    private void commitCountInput() {
        tvGiftCount.setText(String.format(Locale.getDefault(), "x%d", giftCount));

        etGiftCount.setVisibility(View.GONE);
        tvGiftCount.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGiftCount.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Logged out gives the login hint; logged in with an unknown or too-small balance gives the
     * top-up prompt; otherwise the balance amount is shown.
     */
    private void updateTopUpText() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (isBalanceInsufficient()) {
                tvTopUp.setText(getString(R.string.gifts_top_up));
            } else {
                tvTopUp.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.book_pay_balance),
                        balance.getValue(), getString(R.string.profile_balance)));
            }
        } else {
            tvTopUp.setText(getString(R.string.profile_login_des));
        }
    }

    /**
     * Four columns with 8dp gaps between items but none at the outer edges. A click totals using
     * the clicked bean directly, then moves the selection.
     */
    private void setupGiftGrid() {
        GridLayoutManager glm = new GridLayoutManager(getContext(), 4);
        rvAmount.setLayoutManager(glm);

        SpanSpacingDecoration decoration = new SpanSpacingDecoration(ScreenUtils.dpToPx(8));
        decoration.setIncludeEdge(false);
        rvAmount.addItemDecoration(decoration);

        adapter = new GiftSendAdapter(getContext(), gifts, (view, position, bean) -> {
            updateTotal(bean.getCount());
            adapter.setSelectedPosition(position);
        });
        rvAmount.setAdapterWithProgress(adapter);
    }

    /**
     * Example: a unit value of 10 with giftCount 3 gives totalCost 30. Re-posting the stored
     * balance notifies the observer even if the value is unchanged, so the top-up text is
     * rechecked against the new total.
     */
    private void updateTotal(int singlePrice) {
        totalCost = singlePrice * giftCount;
        tvTotal.setText(String.format(Locale.getDefault(), "%s %d %s", getString(R.string.gift_total),
                totalCost, getString(R.string.profile_balance)));

        balance.setValue(Preferences.getInstance().getInt("bid_balance"));
    }

    /**
     * Also runs after this dialog posts the same event in showSendResult, and then reloads the
     * balance it just stored.
     */
    private void onBalanceEvent(Object ignored) {
        balance.setValue(Preferences.getInstance().getInt("bid_balance"));
    }

    /**
     * After a login the balance is fetched again, and the result arrives in showBalance.
     */
    private void onLoginBalanceEvent(Object ignored) {
        listPresenter.loadBalance();
    }

    /**
     * Returning true consumes Done so the editor skips its default handling; other actions fall
     * through.
     */
    private boolean onCountEditorAction(TextView textView, int actionId, KeyEvent event) {
        // DONE：完成
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitCountInput();
            return true;
        }

        return false;
    }

    /**
     * Restores the label with the current giftCount; unlike commitCountInput, it does not hide the
     * keyboard.
     */
    private void onCountBackPressed(EditText editText) {
        tvGiftCount.setText(String.format(Locale.getDefault(), "x%d", giftCount));
        etGiftCount.setVisibility(View.GONE);
        tvGiftCount.setVisibility(View.VISIBLE);
    }

    private void setupFormInteractions() {
        tvTopUp.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.launch(getContext());
                } else {
                    MPurchaseActivity.start(getContext());
                }
            }
        });

        btnSend.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // A selected position at or past the list end means no loaded gift is selected, so
                // the click does nothing.
                if (adapter != null && adapter.getSelectedPosition() < adapter.getItemCount()) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        LoginActivity.launch(getContext());
                        return;
                    }

                    if (isBalanceInsufficient()) {
                        // Jump to a recharge page
                        MPurchaseActivity.start(getContext());
                        return;
                    }

                    // Disabled while the request runs to block a repeat send; showSendResult
                    // enables it again.
                    btnSend.setEnabled(false);
                    sendPresenter.sendGift(sourceTag, adapter.getItem(adapter.getSelectedPosition()).getId(), giftCount);
                }
            }
        });

        btnRetry.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // showError later switches the list back from its progress state.
                rvAmount.showProgress();
                sendPresenter.loadGifts();
            }
        });
    }

    /**
     * These stay disabled until showGifts finds a gift at the selected position.
     */
    private void applyInitialFormState() {
        llCount.setEnabled(false);
        etGiftCount.setEnabled(false);
        btnSend.setEnabled(false);
    }

    private void setupGiftCountInput() {
        etGiftCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits are ignored until a gift at the selected position is loaded.
                if (adapter == null || adapter.getSelectedPosition() >= adapter.getItemCount()) {
                    return;
                }
                // Empty text counts as one gift but leaves the field empty.
                if (TextUtils.isEmpty(editable)) {
                    giftCount = 1;
                    updateTotal(adapter.getItem(adapter.getSelectedPosition()).getCount());
                } else {
                    int count = 0;
                    try {
                        // Text too long for an int, such as 1234567890123, throws and is logged;
                        // count stays 0 and becomes 1.
                        count = Integer.parseInt(String.valueOf(editable));
                    } catch (NumberFormatException e) {
                        Logger.logError(e.toString());
                    }
                    if (0 == count) {
                        giftCount = 1;
                    } else if (count > 99) {
                        // Writing 99 back runs this watcher once more, nested; that pass parses 99
                        // and sets the same count, so it stops there.
                        etGiftCount.setText("99");
                        giftCount = 99;
                    } else {
                        giftCount = count;
                    }
                    etGiftCount.setSelection(etGiftCount.getText().length());
                    updateTotal(adapter.getItem(adapter.getSelectedPosition()).getCount());
                }
            }
        });

        etGiftCount.setOnEditorActionListener(this::onCountEditorAction);
        etGiftCount.setBackListener(this::onCountBackPressed);
    }

    /**
     * The adapter has to exist before loadGifts, because showGifts writes its result into it.
     */
    private void loadInitialData() {
        setupGiftGrid();
        sendPresenter.loadGifts();
    }

    private void subscribeBalanceUpdates() {
        LiveEventBus.get("EVENT_UPDATE_BALANCE").observe(this, this::onBalanceEvent);
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").observe(this, this::onLoginBalanceEvent);
        // The observer is registered before the first setValue, so the initial balance reaches it
        // once the fragment is active.
        balance.observe(this, this::onBalanceUpdated);
        balance.setValue(Preferences.getInstance().getInt("bid_balance"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        injectDependencies();
        sendPresenter.attachView(this);
        listPresenter.attachView(this);

        if (getArguments() != null) {
            sourceTag = getArguments().getString(ApiCode.KEY_SOURCE_TAG);
        }

        setupFormInteractions();
        applyInitialFormState();
        setupGiftCountInput();
        loadInitialData();
        subscribeBalanceUpdates();
    }

    protected void injectDependencies() {
        ActivityComponents.builder()
                .appComponent(MainApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void showGifts(List<PGiftsItemBean> gift) {
        adapter.setData(gift);
        // The selection is checked against the new list size, so an empty list leaves count and
        // send disabled.
        if (adapter.getSelectedPosition() < gift.size()) {
            updateTotal(gift.get(adapter.getSelectedPosition()).getCount());
            llCount.setEnabled(true);
            etGiftCount.setEnabled(true);
            btnSend.setEnabled(true);
        }
    }

    @Override
    public void showSendResult(boolean needsTopUp) {
        // Re-enables send and dismisses before branching on the result.
        btnSend.setEnabled(true);
        DialogUtils.dismissDialog(MSendGiftsDialog.this);
        if (needsTopUp) { // 去充值
            MPurchaseActivity.start(getContext());
        } else {
            // The cost is deducted locally, not fetched again: a stored 50 minus a totalCost of 30
            // stores 20.
            int balanceInt = Preferences.getInstance().getInt("bid_balance");
            balanceInt -= totalCost;
            Preferences.getInstance().putInt("bid_balance", balanceInt);
            LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).post(null);
            balance.setValue(balanceInt);

            //弹出礼物已发送弹窗
            LiveEventBus.get("EVENT_UPDATE_GIFTS_LIST").post(null);
            if (adapter != null && adapter.getSelectedPosition() < adapter.getItemCount()) {
                // Uses the parent fragment manager, because this dialog is being dismissed.
                MGiftsSendSuccessDialog.newInstance(adapter.getItem(adapter.getSelectedPosition()).getIcon()).show(getParentFragmentManager(), "giftSuccessDialog");
            }
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showBalance(MResponse<DBalanceBean> balance) {
        // The parameter shadows the balance field, which is why the LiveData is reached as
        // this.balance.
        DBalanceBean b = balance.getData();
        //账户余额
        Preferences.getInstance().putInt("bid_balance", b.getBidBalance());
        //代币余额
        Preferences.getInstance().putInt("bid_beans", b.getCouponBalance());
        //是否需要广告
        Preferences.getInstance().putBoolean("bid_ads", b.isEnableAds());

        this.balance.setValue(b.getBidBalance());
    }

    @Override
    public void showError(int error) {
        // Every error code gets the same toast, and the grid leaves its progress state.
        rvAmount.showRecycler();
        ToastUtils.showShort(getContext().getString(R.string.network_more_error));
    }
}
