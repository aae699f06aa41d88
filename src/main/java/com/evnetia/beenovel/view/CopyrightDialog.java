package com.evnetia.beenovel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnetia.beenovel.bean.bookDetail.DCopyrightInfo;

/**
 * Drop-down panel under the toolbar with the book's copyright and author information and the
 * DMCA e-mail address; tapping the address calls the given listener.
 */
public class CopyrightDialog extends PopupWindow {

    public CopyrightDialog(Context context, DCopyrightInfo info, View.OnClickListener dmcaClickListener) {
        super(context);
        // 16 dp converted to pixels; at density 3 this gives 48 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        content.addView(textView(context, info.getCopyrightInfo()));
        content.addView(textView(context, info.getAuthorInfo()));
        TextView dmca = textView(context, info.getDmcaEmail());
        dmca.setTextColor(Color.BLUE);
        dmca.setOnClickListener(dmcaClickListener);
        content.addView(dmca);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with the outside-touchable and focusable flags lets a tap
        // outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView textView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        return textView;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
