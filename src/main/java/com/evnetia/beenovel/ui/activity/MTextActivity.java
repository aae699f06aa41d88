/*
 * Shows a title, description and time passed through intent extras by startWithContent.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.di.ActivityComponents;
import app.di.AppComponent;
import app.util2.DateUtil;
import app.util2.Logger;

import butterknife.BindView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;

public class MTextActivity extends ParentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;

    // support startActicity with custom data
    public static void startWithContent(Context context, String title, String description, long time) {
        context.startActivity(new Intent(context, MTextActivity.class)
                .putExtra("title", title)
                .putExtra("desc", description)
                .putExtra("time", time)
        );
    }

    @Override
    public void initViews() {

    }

    // init toolbar
    @Override
    public void initToolbar() {
        // The toolbar stays empty; the title extra is shown in tvTitle instead.
        setToolbarTitle("");
    }

    // init container with custom data
    @Override
    public void initData() {
        Intent intent = getIntent();
        tvTitle.setText(intent.getStringExtra("title"));
        tvDesc.setText(intent.getStringExtra("desc"));
        String t = "";
        try {
            // The timestamp, 0 when the extra is absent, is formatted as dd/MM/yyyy HH:mm and then
            // passed through DateUtil.convertDateFormat with the same pattern and the context. Any
            // failure leaves the time text empty.
            var date = DateUtil.formatTimestamp(intent.getLongExtra("time", 0L), "dd/MM/yyyy HH:mm");

            t = DateUtil.convertDateFormat(date, "dd/MM/yyyy HH:mm", context);

        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        tvTime.setText(t);
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }
}
