/*
 * Shows the book passed in the "applinkBook" argument as a dialog with its cover, title and
 * scrollable intro, and logs an analytics event when it is shown, closed or opened to read. The
 * read button opens ReadViewActivity with that book and dismisses the dialog; the close icon only
 * dismisses it.
 */
package com.evnetia.beenovel.ui.home;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.utils.MEventEnums;

import app.base.BaseDialogFragment;
import app.billing.ImageLoader;
import app.di.AppComponent;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.ScreenUtils;

/**
 * Applink书籍弹窗
 */
public class MAppLinkDialog extends BaseDialogFragment{

    @BindView(R.id.iv_close_dialog)
    ImageView iv_close_dialog;

    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.tv_go_read)
    TextView tv_go_read;

    @BindView(R.id.tv_book_name)
    TextView tv_book_name;

    @BindView(R.id.ivSubCateCover)
    ImageView ivSubCateCover;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_applink_dialog;
    }

    @Override
    public void initView() {
        // This is the fragment-level setting; onStart separately makes the underlying dialog
        // cancelable while touches outside it stay ignored.
        setCancelable(false);
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭按钮点击cf
                EventTracker.logEnum(MEventEnums.AppLinkDialogClose);
                DialogUtils.dismiss(MAppLinkDialog.this);
            }
        });
    }

    /**
     * Logs the open event, starts the reader with the same book object the dialog shows, then
     * dismisses the dialog.
     */
    private void openRecommendBook(DRecommend.RecommendBooks bookContent, View view){
        // 阅读按钮点击cf
        EventTracker.logEnum(MEventEnums.AppLinkDialogOpenBook);
        ReadViewActivity.start(activity, bookContent);
        DialogUtils.dismiss(this);
    }

    @Override
    public void initListener() {
        // Without arguments nothing is filled in and no show event is logged. With arguments but
        // no book, the show event is still logged, the views keep their layout defaults and the
        // read button gets no listener.
        if (getArguments()!=null){
            DRecommend.RecommendBooks bookContent = (DRecommend.RecommendBooks) getArguments().getSerializable("applinkBook");
            if (bookContent!=null){
                ImageLoader.loadImage(context,bookContent.cover,R.drawable.cover_default,ivSubCateCover);
                tv_book_name.setText(bookContent.title);
                tv_des.setText(bookContent.shortIntro);
                tv_go_read.setOnClickListener(v -> {
                    openRecommendBook(bookContent,v);
                });
            }
            // 弹窗曝光cf
            EventTracker.logEnum(MEventEnums.AppLinkDialogShow);
        }
    }

    @Override
    public void initEvent() {
        // Resets the intro to its top and lets it scroll inside its TextView, so a long shortIntro
        // can be scrolled within the view.
        tv_des.scrollTo(0,0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onUserLoaded(AppComponent userComponent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        //  先将dialog背景设置为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width minus 42 dp of margin. For example, on a 1080-pixel screen
        // where dp2px(42) returns 126, the dialog is 954 pixels wide.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(42);
        window.setAttributes(params);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false consumes no key, so the back key falls through to the dialog's
                // default cancel handling.
                return false;
            }
        });
    }
}
