/*
 * Shows an about screen whose app name label gets the installed version name appended, with a
 * second label showing the build number. Two rows open the terms of service and the privacy policy
 * in MWebViewActivity, each passing its own label text and a fixed page address. Version data
 * comes from the package manager's info for this app's own package. Both static lookups return
 * null when that lookup fails, so the name label would then end in " Vnull".
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.di.AppComponent;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;

public class AboutActivity extends ParentActivity {

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.str_about_us));
    }

    @Override
    public void initData() {
        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        TextView tvAppNameVersionCode = (TextView) findViewById(R.id.tv_app_name_code);
        // The layout's existing app name text is kept and the version is appended to it, so
        // running initData again would add a second suffix.
        String appName = tvAppName.getText().toString();
        String versionName = " V" + getVersionName(this);
        String buildNumber = getBuildNumber(this);
        tvAppNameVersionCode.setText(buildNumber);
        tvAppName.setText(appName + versionName);

        RelativeLayout rlItem1 = (RelativeLayout) findViewById(R.id.rl_item1);
        TextView tvTerms = (TextView) findViewById(R.id.tv_term);
        // The row's visible label is sent as the "title" extra next to the "url" extra, so the web
        // screen gets the same wording as the row.
        rlItem1.setOnClickListener(v -> openTermsOfService(tvTerms, v));

        RelativeLayout rlItem2 = (RelativeLayout) findViewById(R.id.rl_item2);
        TextView tvPrivacyPolicy = (TextView) findViewById(R.id.tv_private);
        rlItem2.setOnClickListener(v -> openPrivacyPolicy(tvPrivacyPolicy, v));
    }

    private void openPrivacyPolicy( TextView tvPrivacyPolicy, View view) {
        Intent intent = new Intent(
                AboutActivity.this, MWebViewActivity.class);
        intent.putExtra("title", tvPrivacyPolicy.getText().toString());
        String strUrl = "https://reader-app.example/privacy-policy";
        intent.putExtra("url", strUrl);
        startActivity(intent);
    }

    private void openTermsOfService( TextView tvTerms, View view) {
        Intent intent = new Intent(AboutActivity.this, MWebViewActivity.class);
        intent.putExtra("title", tvTerms.getText().toString());
        String strUrl = "https://reader-app.example/terms-of-service";
        intent.putExtra("url", strUrl);
        startActivity(intent);
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_about;
    }

    /**
     * Reads versionName from this app's own package info and returns null after printing the stack
     * trace if the lookup throws.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Prefixes the integer versionCode, so versionCode 42 gives "Build No:42"; returns null if the
     * package lookup throws.
     */
    public static String getBuildNumber(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String buildText = null;
        try {
            int buildNumber = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
            buildText = "Build No:" + buildNumber;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return buildText;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context,AboutActivity.class);
        context.startActivity(intent);
    }
}
