/*
 * Last step of account deletion: the delete button stays disabled until the agreement box is
 * checked, and a click shows a loading dialog and asks the injected presenter to delete the
 * account. The presenter reports back through the AccountView callbacks. On success the user is
 * signed out through FirebaseUI, local user data is cleared, and an "EVENT_ACCOUNT_DEL" event is
 * posted so the first step can close as well. Injection happens in onAppDataLoaded, which has to
 * run before initViews attaches this view to the presenter.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Task;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.AccountRemovePresenter;
import app.util2.DialogUtils;
import app.util2.ToastUtils;
import contract.AccountView;

import javax.inject.Inject;

public class LDelAccountFinalStepActivity extends ParentActivity implements AccountView {

    @BindView(R.id.tv_delete)
    TextView tvDel;

    @BindView(R.id.rb_agree)
    CheckBox cbAgree;

    @Inject
    AccountRemovePresenter presenter;


    private LoadingProgressDialog loadingDialog;

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        setToolbarTitle("");
    }

    @Override
    public void initData() {
        // Starts disabled and at half opacity (alpha 128 of 255); updateDeleteButton changes this
        // only when the box's checked state changes.
        tvDel.setEnabled(false);
        tvDel.getBackground().setAlpha(128);
        loadingDialog = new LoadingProgressDialog(this);

        // Setup agreement checkbox listener
        cbAgree.setOnCheckedChangeListener(this::updateDeleteButton);

        tvDel.setOnClickListener(this::onDeleteClick);
    }

    private void updateDeleteButton(CompoundButton buttonView, boolean isChecked) {
        tvDel.setEnabled(isChecked);
        tvDel.getBackground().setAlpha(isChecked ? 255 : 128);
    }


    /**
     * Shows the loading dialog and asks the presenter to delete the account.
     */
    private void onDeleteClick(View v) {
        DialogUtils.showDialog(loadingDialog);
        presenter.deleteAccount();
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_del_account_final_step;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before injection has set the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showError(int errorCode) {
        // Both the failure path and the success path dismiss the dialog shown in onDeleteClick
        // before doing anything else.
        DialogUtils.dismissDialog(loadingDialog);
        ParentActivity.handleRequestError(context, errorCode);
    }

    @Override
    public void complete() {
    }

    @Override
    public void onAccountDeleted() {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(getString(R.string.content_des_msg));
        AuthUI.getInstance()
                .signOut(this)
                .addOnCompleteListener((task) -> onDeleteTaskComplete(task));

    }

    private void onDeleteTaskComplete(Task<Void> task) {
        // If sign-out fails nothing happens: the cache stays, no event is posted and the screen
        // remains open.
        if (task.isSuccessful()) {
            ParentActivity.clearUserCache();
            LiveEventBus.get("EVENT_ACCOUNT_DEL").post("");
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LDelAccountFinalStepActivity.class);
        context.startActivity(intent);
    }
}
