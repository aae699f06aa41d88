/*
 * Launch screen that records the time of the first launch, saves a book id from the launch extras,
 * and then, after a short delay, sends the user either to MainActivity or to a privacy-agreement
 * dialog. initData ends a duplicate launcher start when the activity is not the task root, then
 * posts startMainOrAgree to llContent with a 200 ms delay. The initialized flag lets that step run
 * only once, and onDestroy sets the flag and removes the posted task so nothing starts after the
 * screen is gone. Agreeing opens LanguageChangeActivity, and disagreeing closes the screen.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.applinks.AppLinkData;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.ui.home.PrivateAgreeDialog;

import app.config.AdConfig;
import app.di.AppComponent;
import app.util2.DialogUtils;
import app.util2.Logger;
import app.util2.Preferences;

import java.util.Calendar;

public class SplashActivity extends ParentActivity implements PrivateAgreeDialog.AgreeCallback{
    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    PrivateAgreeDialog privateAgreeDialog;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Set by the first run of startMainOrAgree and by onDestroy; once true, a later run returns at
     * once.
     */
    private boolean initialized=false;

    /**
     * Logs every launch extra, then copies a book id, if one is present, into preferences under
     * bookIdPopKey so the value outlives this activity.
     */
    public void handleIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Logger.logDebug("MainActivity", key + " == " + getIntent().getExtras().get(key));
            }
            String bookId = extras.getString(AdConfig.bookIdKey);
            if (bookId != null) {
                Preferences.getInstance().putString(AdConfig.bookIdPopKey, bookId);
            }
        }else
        {
            Logger.logDebug("MainActivity", "Intent是空");
        }
    }


    @Override
    public void initViews() {
        // -1 means no first-launch time is stored yet, so only the first launch writes it and
        // later launches keep the original value.
        long longExtra = Preferences.getInstance().getLong("FRIST_TIME", -1L);
        if (longExtra == -1L) {
            long firstTime = Calendar.getInstance().getTimeInMillis();
            Preferences.getInstance().putLong("FRIST_TIME", firstTime);
        }
        handleIntentExtras();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {
        // A launcher start on an activity that is not the task root means the app's task already
        // exists, so this copy finishes instead of stacking a second splash.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Kept in a field so onDestroy can remove the posted task before it runs.
        pendingInitTask=() -> startMainOrAgree();
        llContent.postDelayed(pendingInitTask, 200);
    }

    private void startMainOrAgree() {
        // Synchronizing on the activity and checking the flag make this run at most once, even if
        // it is reached twice.
        synchronized (this) {
            if (initialized) return;
            initialized = true;
            // The flag is read before it is written. The dialog sets it back to false when it shows
            // and stores true only when the user agrees, so it is asked again until then.
            boolean userAgreed = Preferences.getInstance().getBoolean("DEFAULT_NEW_USER", false);
            if (!userAgreed) {
                Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
            }
            // The MainActivity intent carries all launch extras, plus the app-link target URI
            // under APPLINK_URL when the intent holds Facebook app-link data.
            if (userAgreed) {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                Bundle extras = getIntent().getExtras();
                if (extras != null) mainIntent.putExtras(extras);
                AppLinkData appLinkData = AppLinkData.createFromAlApplinkData(getIntent());
                if (appLinkData != null) {
                    mainIntent.putExtra("APPLINK_URL", appLinkData.getTargetUri());
                }
                startActivity(mainIntent);
                finish();
            } else {
                privateAgreeDialog = new PrivateAgreeDialog(this, this);
                DialogUtils.show(privateAgreeDialog);
            }
        }
    }
    @Override
    public void onDisagree() {
        finish();
    }
    @Override
    public void onAgree() {
        LanguageChangeActivity.start(this, true);
        finish();
    }
    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    private Runnable pendingInitTask;
    /**
     * Setting the flag and removing the posted task stop a delayed startMainOrAgree from opening
     * an activity after this one is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (privateAgreeDialog != null) {
            privateAgreeDialog.dismiss();
            privateAgreeDialog = null;
        }
        initialized=true;
        llContent.removeCallbacks(pendingInitTask);
        super.onDestroy();
    }
}
