/*
 * Draws the daily check-in strip: each cell shows its reward as "+N" and either a "today" label or
 * a day label, with icon, colors, fonts and background picked from two flags, whether the cell is
 * today and whether it has been checked. Both branches set the same seven properties (reward color
 * and font, day label color, font and text, icon and background), so a recycled cell carries no
 * style over from another day.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.wealCenter.DCheckInBean;

import java.util.List;
import java.util.Locale;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;

public class CheckInAdapter extends BaseListAdapter<DCheckInBean> {

    public CheckInAdapter(Context context, List<DCheckInBean> mDataList) {
        super(context, mDataList, R.layout.item_check_in);


    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DCheckInBean item) {
        TextView tvBean = holder.findView(R.id.tv_bean_size);
        ImageView ivBean = holder.findView(R.id.iv_bean_icon);
        TextView tvDayIndex = holder.findView(R.id.tv_day_index);
        LinearLayout llCheckInSize = holder.findView(R.id.ll_check_in_size);
        // The default locale formats the count, so a gift count of 20 shows "+20".
        holder.setText2(R.id.tv_bean_size, String.format(Locale.getDefault(), "+%d", item.getGiftCount()));
        if (item.isToday()) {
            tvBean.setTextColor(context.getResources().getColor(R.color.btn_txt_color));
            tvBean.setTypeface(Typeface.DEFAULT_BOLD);
            tvDayIndex.setTextColor(context.getResources().getColor(R.color.btn_txt_color));
            tvDayIndex.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            llCheckInSize.setBackgroundResource(R.drawable.shape_yellow_1_4r);
            holder.setText2(R.id.tv_day_index, context.getResources().getString(R.string.time_today));
            // Today's icon depends only on whether the check-in is done; the highlighted colors
            // and yellow background apply either way.
            if (item.isHasCheck()) {
                ivBean.setImageResource(R.drawable.icon_daily_checked_today);
            } else {
                ivBean.setImageResource(R.drawable.icon_daily_un_check);
            }
        } else {
            tvBean.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tvDayIndex.setTypeface(Typeface.DEFAULT);
            tvDayIndex.setTextColor(context.getResources().getColor(R.color.item_cate_text));
            // weal_item_day is a format string filled with the day count.
            holder.setText2(R.id.tv_day_index, String.format(context.getResources().getString(R.string.weal_item_day), item.getDayCount()));
            // For other days, a checked cell turns grey with the checked icon, while an unchecked
            // one gets yellow text on a white background.
            if (item.isHasCheck()) {
                ivBean.setImageResource(R.drawable.icon_daily_checked);
                tvBean.setTextColor(context.getResources().getColor(R.color.item_cate_text));
                llCheckInSize.setBackgroundResource(R.drawable.shape_gray_5_4r);
            } else {
                ivBean.setImageResource(R.drawable.icon_daily_un_check);
                tvBean.setTextColor(context.getResources().getColor(R.color.yellow_1));
                llCheckInSize.setBackgroundResource(R.drawable.shape_white_4r);
            }

        }
    }
}
