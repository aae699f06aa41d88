/*
 * Lists coin and gift records grouped by date, putting a date header on the first record of each
 * run of equal dates. Both row kinds inflate item_order; the header kind also makes the time view
 * visible and writes the date into it. The mode set by setMode picks the sign shown before every
 * count, and each record's resource type picks the unit label.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.DRechargeListBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import holder.BaseViewHolder;

import java.util.Locale;

public class OrderHistoryAdapter extends RecyclerArrayAdapter<DRechargeListBean> {

    private final int typeItem = 0;
    private final int typeHeader = 1;

    /**
     * 1 gives a "+" prefix; any other value, including the default 0, gives "-".
     */
    private int mode;

    public OrderHistoryAdapter(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // The first row of each date shows the date header
    @Override
    public int getViewType(int position) {
        // Each row is compared with the row above, so grouping works only when the list is ordered
        // by date. Example: dates A, A, B give header, item, header.
        if (position == 0) {
            return typeHeader;
        }
        if (!TextUtils.equals(getItem(position).getDate(), getItem(position - 1).getDate())) {
            return typeHeader;
        }
        return typeItem;
    }

    @Override
    public BaseViewHolder<DRechargeListBean> createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeHeader) {
            return new BaseViewHolder<DRechargeListBean>(parent, R.layout.item_order) {
                @Override
                protected void onInitializeView(View itemView) {
                    super.onInitializeView(itemView);
                    // The time view is made visible once, at creation; only header holders change
                    // its visibility.
                    helper.setVisible(R.id.tv_time, true);
                }

                @Override
                public void setData(DRechargeListBean data, int position) {
                    helper.setText(R.id.tv_time, data.getDate())
                            .setText(R.id.tv_title, data.getFrom());
                    // Example: mode 1, resource type 1, count 50 gives "+50" followed by the coins
                    // label; type 2 uses the gifts label, and any other type shows only "+50".
                    String prefix = mode == 1 ? "+" : "-";
                    TextView tvCount = helper.getView(R.id.tv_count);
                    if (data.getResourceType() == 1) {
                        tvCount.setText(String.format(Locale.getDefault(), "%s%d %s",
                                prefix, data.getCount(), context.getResources().getString(R.string.mine_type_coins)));
                    } else if (data.getResourceType() == 2) {
                        tvCount.setText(String.format(Locale.getDefault(), "%s%d %s",
                                prefix, data.getCount(), context.getResources().getString(R.string.mine_type_gifts)));
                    } else {
                        tvCount.setText(String.format(Locale.getDefault(), "%s%d",
                                prefix, data.getCount()));
                    }
                }
            };
        } else {
            // Item rows bind the same title and count as headers but leave the date unset.
            return new BaseViewHolder<DRechargeListBean>(parent, R.layout.item_order) {
                @Override
                public void setData(DRechargeListBean data, int position) {
                    helper.setText(R.id.tv_title, data.getFrom());
                    String prefix = mode == 1 ? "+" : "-";
                    TextView tvCount = helper.getView(R.id.tv_count);
                    if (data.getResourceType() == 1) {
                        tvCount.setText(String.format(Locale.getDefault(), "%s%d %s",
                                prefix, data.getCount(), context.getResources().getString(R.string.mine_type_coins)));
                    } else if (data.getResourceType() == 2) {
                        tvCount.setText(String.format(Locale.getDefault(), "%s%d %s",
                                prefix, data.getCount(), context.getResources().getString(R.string.mine_type_gifts)));
                    } else {
                        tvCount.setText(String.format(Locale.getDefault(), "%s%d",
                                prefix, data.getCount()));
                    }
                }
            };
        }
    }
}
