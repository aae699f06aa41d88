/*
 * Shows a full-width, centered consent dialog with agree and cancel buttons and a description
 * whose middle part opens the privacy policy in an in-app web page. onCreate sets the layout,
 * binds the three views, sizes the window and then calls setupContent, which wires the buttons and
 * builds the linked text. Each button writes its choice to the "DEFAULT_NEW_USER" preference,
 * dismisses the dialog and then reports to the AgreeCallback given to the constructor. Because
 * setupContent itself writes false to that preference, the stored value stays false until agree is
 * tapped.
 */
package com.evnetia.beenovel.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.view.ClickableLinkSpan;

import app.util2.DialogUtils;
import app.util2.Preferences;

public class PrivateAgreeDialog extends AlertDialog {
    /**
     * Must not be null: both button handlers call it without a check, after the dialog is
     * dismissed.
     */
    private  AgreeCallback callback ;

    /**
     * These three fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.btnAgree_cancel)
    TextView btnAgree_cancel;
    @BindView(R.id.btnAgree)
    TextView btnAgree;
    @BindView(R.id.tv_agree_des)
    TextView tv_des;

    public PrivateAgreeDialog(@NonNull Activity activity,AgreeCallback agreeCallback) {
        super(activity, R.style.Pay_Dialog);
        this.callback = agreeCallback;

    }



    /**
     * Makes the dialog span the full screen width, with its height wrapping the layout and the
     * window centered.
     */
    private void configureWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    /**
     * Needs the bound views, so it works only after onCreate has bound them; called earlier, it
     * would hit null fields.
     */
    public  void setupContent(){
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the callback runs, so code in onAgree already
                // sees the stored true.
                Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
                DialogUtils.dismiss(PrivateAgreeDialog.this);
                callback.onAgree();
            }
        });
        btnAgree_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", false);
                DialogUtils.dismiss(PrivateAgreeDialog.this);
                callback.onDisagree();
            }
        });


        // The three strings are joined in order, and only the second becomes the link.
        String root_private_des = getContext().getResources().getString(R.string.root_private_des);
        String root_private_des_2 = getContext().getResources().getString(R.string.root_private_des_2);
        String root_private_des_3 = getContext().getResources().getString(R.string.root_private_des_3);
        tv_des.scrollTo(0, 0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The middle part of the text links to the privacy policy
        int root_private_des_index = root_private_des.length();
        // The link spans from the end of the first part to the end of the second; with parts of
        // 10, 4 and 20 chars it covers [10, 14).
        int root_private_des_2_index = root_private_des_index + root_private_des_2.length();
        SpannableString spans = new SpannableString(String.format("%s%s%s", root_private_des, root_private_des_2, root_private_des_3));
        spans.setSpan(new ClickableLinkSpan(
                        getContext(), getContext().getResources().getColor(R.color.url_link_color),false) {
                          @Override
                          public void onClick(View widget) {
                              super.onClick(widget);
                              Intent intent1 = new Intent(PrivateAgreeDialog.this.getContext(), MWebViewActivity.class);
                              intent1.putExtra("title", PrivateAgreeDialog.this.getContext().getString(R.string.privacy_policy));
                              intent1.putExtra("url","https://docs.example/privacy-policy");
                              PrivateAgreeDialog.this.getContext().startActivity(intent1);

                          }
                      }
                        , root_private_des_index, root_private_des_2_index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This replaces the scrolling method set above; LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls, and taps also reach the link span.
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_des.setHintTextColor(Color.TRANSPARENT);
        tv_des.setText(spans);


        // Runs each time the content is built, so the flag reads false until the user taps agree.
        Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before
        // setupContent touches the views.
        setContentView(R.layout.dialog_agree);
        ButterKnife.bind(this);
        configureWindow();
        setCancelable(true);
        // Outside touches do not close the dialog, and the back key is ignored below, so only the
        // two buttons close it.
        setCanceledOnTouchOutside(false);
        setupContent();
    }


    /**
     * Left empty so that the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Both methods are called after the dialog is dismissed and after the preference is written.
     */
    public interface AgreeCallback {
        void onAgree();
        void onDisagree();
    }

}
