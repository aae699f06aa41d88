/*
 * Shows a bottom-anchored confirmation dialog with the image of a sent gift, whose URL arrives
 * through the fragment arguments. newInstance stores the URL under key_gift_url. onViewCreated
 * binds the views with ButterKnife, reads the URL back and hands it to ImageLoader along with the
 * bound image view, so binding has to come first. onStart restyles the window each time the dialog
 * starts, and the OK button dismisses it through DialogUtils.
 */
package com.evnetia.beenovel.ui.gifts;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wishowex.beenovel.R;

import app.billing.ImageLoader;
import app.util2.DialogUtils;

public class MGiftsSendSuccessDialog extends DialogFragment {

    @BindView(R.id.iv_gift)
    ImageView ivGifts;

    private String giftUrl;

    /**
     * The URL goes into the arguments rather than a field, so it survives the framework recreating
     * the fragment.
     */
    public static MGiftsSendSuccessDialog newInstance(String gifts) {
        MGiftsSendSuccessDialog dialog = new MGiftsSendSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_gift_url", gifts);
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick(R.id.tv_ok)
    public void closeDialog() {
        DialogUtils.dismissDialog(MGiftsSendSuccessDialog.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gifts_send_result, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, and the edited layout params only take effect once they
        // are passed back through setAttributes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //底部显示
        lp.gravity= Gravity.BOTTOM;
        //设置外部背景宽度全屏
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        //外部整个内容的内填充为0
        window.getDecorView().setPadding(0,0,0,0);
        // Dropping the default background, together with zero decor padding, lets the content span
        // the full screen width.
        window.setBackgroundDrawable(null);

        window.setWindowAnimations(R.style.gifts_dialog_anim);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            giftUrl = getArguments().getString("key_gift_url");
        }
        // When no arguments were set, giftUrl stays null and is still passed to the loader.
        ImageLoader.loadImage(getContext(), giftUrl, 0, ivGifts);
    }
}
