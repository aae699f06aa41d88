/*
 * First step of account deletion: its delete button only opens the final step. It also listens for
 * the "EVENT_ACCOUNT_DEL" event so that it closes itself once the final step reports the account
 * deleted. No injection is needed, so onAppDataLoaded is empty.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;

import app.di.AppComponent;

public class LDelAccountFirstStepActivity extends ParentActivity {


    @BindView(R.id.tv_delete)
    TextView tvDelete;


    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_del_account_first_step;    }

    @Override
    public void initViews() {

        // The observer is tied to this activity's lifecycle and ignores the event's payload;
        // receiving the event at all is what finishes the screen.
        LiveEventBus.get("EVENT_ACCOUNT_DEL").observe(this, (o) -> onAccountDeleted(o));
    }

    @Override
    public void initToolbar() {
        setToolbarTitle("");
    }

    @Override
    public void initData() {

        tvDelete.setOnClickListener((v) -> onDeleteClick(v));
    }

    /**
     * Opens the final account deletion step.
     */
    private void onDeleteClick(View v) {
        LDelAccountFinalStepActivity.start(this);
    }

    private void onAccountDeleted(Object data) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LDelAccountFirstStepActivity.class);
        context.startActivity(intent);
    }
}
