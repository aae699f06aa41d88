/*
 * Shows rebook covers as selectable tiles, with the selected tile on its own background. A click
 * here moves selectedPosition itself and redraws every row so only the new tile is highlighted. It
 * then tells the listener with the row view, position and item.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DReBookBean;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.billing.ImageLoader;
import app.config.OnItemClickListener;

import java.util.List;

public class ReBookAdapter extends BaseListAdapter<DReBookBean> {

    private int selectedPosition = 0;
    /**
     * This listener is raw-typed and is called without a null check, so the constructor must
     * receive a non-null one.
     */
    private OnItemClickListener listener;

    public ReBookAdapter(Context context, List<DReBookBean> dataList, OnItemClickListener listener) {
        super(context, dataList, R.layout.item_rebook);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DReBookBean item) {
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the selection before
                // notifyDataSetChanged, so the refresh paints the new highlight before the
                // listener runs.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
        ImageView imageView = (ImageView) holder.findView(R.id.iv_image);
        ImageLoader.loadImage(context, item.getCover(), R.drawable.cover_default, imageView);
        if (selectedPosition == position) {
            ((RelativeLayout) holder.findView(R.id.rl_rebook_item_bg)).setBackgroundResource(R.drawable.shape_rebook_selected);
        } else {
            ((RelativeLayout) holder.findView(R.id.rl_rebook_item_bg)).setBackgroundResource(R.drawable.shape_rebook_bg);
        }
    }
}
