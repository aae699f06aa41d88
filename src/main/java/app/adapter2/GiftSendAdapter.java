/*
 * Shows gifts with their count text and icon, and highlights the one at selectedPosition. Row
 * clicks are only passed to the listener. The highlight moves only when the caller calls
 * setSelectedPosition, which redraws every row.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.PGiftsItemBean;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.OnItemClickListener;

import java.util.List;

/**
 * description： 赠送礼物
 */
public class GiftSendAdapter extends BaseListAdapter<PGiftsItemBean> {
    /**
     * Starts at 0, so the first gift is highlighted before any selection is made.
     */
    private int selectedPosition = 0;
    private OnItemClickListener<PGiftsItemBean> listener;

    public GiftSendAdapter(Context context, List<PGiftsItemBean> dataList, OnItemClickListener<PGiftsItemBean> listener) {
        super(context, dataList, R.layout.item_gift_send);
        this.listener = listener;
    }

    private void notifyItemClick(int position, PGiftsItemBean bean, View view){
        listener.onItemClick(view, position, bean);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, PGiftsItemBean item) {
        holder.setText2(R.id.tv_gift_coins, item.getCountString())
                .setImageUrl(R.id.iv_gift_pic, item.getIcon());

        // Both branches set the background, so a recycled row never keeps a stale highlight.
        if(selectedPosition == position){
            holder.findView(R.id.ll_gifts).setBackgroundResource(R.drawable.bg_gift_selected);
        }else{
            holder.findView(R.id.ll_gifts).setBackground(null);
        }

        holder.setItemClickListener(view -> {
            notifyItemClick(position, item, view);
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows so that the old and the new selected rows both update.
        notifyDataSetChanged();
    }
}
