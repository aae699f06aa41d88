/*
 * Binds one reading-background swatch. The row's position, not the drawable passed in, picks the
 * PageStyle, so adapter positions must follow the enum order. The selected swatch is filled with
 * the style colour and shows a tick. The others get a transparent fill, but every swatch keeps a
 * 4dp ring in its style colour. setSelection must be called before binding for the selection and
 * night background to apply.
 */
package com.evnetia.beenovel.ui.reader;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.wishowex.beenovel.R;

import app.util2.ScreenUtils;

public class ReadBgItemBinder extends BaseItemBinder<Drawable> {
    private ImageView selectedIcon;
    private View colorView;
    private FrameLayout bgLayout;
    private boolean nightMode;
    private int selectedIndex;

    @Override
    public void bindViews() {
        bgLayout = findView(R.id.fl_bg);
        colorView = findView(R.id.read_color_view);
        selectedIcon = findView(R.id.iv_selected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_read_bg;
    }

    @Override
    public void bindData(Drawable data, int position) {
        // A position at or beyond the number of PageStyle values throws
        // ArrayIndexOutOfBoundsException.
        PageStyle pageStyle = PageStyle.values()[position];
        int bgColor = ContextCompat.getColor(getContext(), pageStyle.getBgColor());

        // mutate gives this view its own drawable state, so changing the colour here does not
        // spread to other views that share the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) colorView.getBackground().mutate();
        if (selectedIndex == position) {
            selectedIcon.setVisibility(View.VISIBLE);
            gradientDrawable.setColor(bgColor);
        } else {
            selectedIcon.setVisibility(View.INVISIBLE);
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        gradientDrawable.setStroke(ScreenUtils.dp2px(4), bgColor);
        colorView.setBackground(gradientDrawable);

        if (nightMode) {
            bgLayout.setBackgroundResource(R.drawable.shape_circle_black4);
        } else {
            bgLayout.setBackgroundResource(R.drawable.shape_circle_white_f5f5f5);
        }
    }

    /**
     * Only stores the values. The row changes on its next bindData.
     */
    public void setSelection(int index, boolean nightMode) {
        selectedIndex = index;
        this.nightMode = nightMode;
    }
}
