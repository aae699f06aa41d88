/*
 * Binds one batch option row: an optional discount label, day or night colours, a description that
 * is either all chapters or a fixed chapter count, and the title. Each bind first resets the row
 * to unselected. markSelected, called by the adapter afterwards, then turns on the selected
 * background and icon. nightMode must be set before bindData, because bindData reads it.
 */
package com.evnetia.beenovel.ui.reader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookOrder.DBatchConfigBean;

public class BatchItemBinder extends BaseItemBinder<DBatchConfigBean> {

    private RelativeLayout rootLayout;
    private TextView nameView;
    private TextView descView;
    private ImageView iconView;
    private TextView discountView;
    private boolean nightMode;

    /**
     * Turns a tenths-style discount into a percentage off. For example, 8.5 gives (10 - 8.5) * 10
     * = 15. The cast truncates, so 8.75 gives 12.5 and becomes 12.
     */
    private int discountFromFloat(float discount) {
        return (int)((10 - discount) * 10);
    }

    /**
     * Integer form of the same rule. For example, 8 gives (10 - 8) * 10 = 20.
     */
    private int discountFromInt(int discount) {
        return (10 - discount) * 10;
    }


    @Override
    public void bindViews() {
        rootLayout = findView(R.id.read_bg_view);
        nameView = findView(R.id.tv_name);
        descView = findView(R.id.tv_batch_desc);
        discountView = findView(R.id.tv_discount);
        iconView = findView(R.id.iv_batch_item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_batch_bg;
    }

    @Override
    public void bindData(DBatchConfigBean data, int position) {

        // When the discount is hidden, its text is left as it was; GONE is enough because the view
        // is not shown.
        if (!data.isShowDiscount()) {
            discountView.setVisibility(View.GONE);
        } else {
            discountView.setVisibility(View.VISIBLE);
            // Both branches fill the same format string. Only the source of the discount value
            // differs: the int getter or the float getter.
            if (data.isIntDiscount()) {
                String discount = String.format(getContext().getResources().getString(R.string.read_batch_discount_i), discountFromInt(data.getDiscount()));
                discountView.setText(discount);
            } else {
                String discount = String.format(getContext().getResources().getString(R.string.read_batch_discount_i), discountFromFloat(data.getFDiscount()));
                discountView.setText(discount);
            }
        }

        if (nightMode) {
            iconView.setImageResource(R.drawable.icon_batch_item_unselect_night);
            rootLayout.setBackgroundResource(R.drawable.selector_batch_chapter_item_bg_night);
            nameView.setTextColor(getContext().getResources().getColor(R.color.white4));
            descView.setTextColor(getContext().getResources().getColor(R.color.white6));
        } else {
            iconView.setImageResource(R.drawable.icon_batch_item_unselect);
            rootLayout.setBackgroundResource(R.drawable.selector_batch_chapter_item_bg);
            nameView.setTextColor(getContext().getResources().getColor(R.color.btn_txt_color));
            descView.setTextColor(getContext().getResources().getColor(R.color.item_cate_text));
        }
        // A code of exactly "all" selects the all-chapters text. Any other code, including null,
        // shows the count from getSize.
        if (TextUtils.equals("all", data.getCode())) {
            descView.setText(getContext().getString(R.string.unlock_all_chapters));
        } else {
            descView.setText(getContext().getString(R.string.unlock_fix_count_chapters, data.getSize()));
        }
        nameView.setText(data.getTitle());
        // Every bind resets the selection, and the icon above is set to the unselected image. A
        // recycled row therefore never keeps an old selection unless markSelected is called again.
        rootLayout.setSelected(false);
    }


    /**
     * Call after bindData. Calling it earlier is overwritten by the reset at the end of bindData.
     */
    public void markSelected() {
        rootLayout.setSelected(true);
        iconView.setImageResource(R.drawable.icon_batch_item_selected);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
