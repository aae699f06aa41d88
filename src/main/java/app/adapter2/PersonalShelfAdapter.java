/*
 * Shows a user's shelf books as tiles with a title and a cover rounded to radius 3, and hands
 * every tap to the caller's listener with the view, position and book.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.homeData.DHomeBook;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.DebouncedClickListener;
import app.config.OnItemClickListener;

import java.util.List;

public class PersonalShelfAdapter extends BaseListAdapter<DHomeBook> {
    /**
     * Must be non-null, since each tap calls it directly.
     */
    private OnItemClickListener<DHomeBook> listener;

    public PersonalShelfAdapter(Context context, List<DHomeBook> mDataList, OnItemClickListener<DHomeBook> listener) {
        super(context, mDataList, R.layout.item_personal_shelf);
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder holder, int position, DHomeBook item) {
        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // position and item are the values captured at this bind; the listener is replaced
                // on each rebind, so they stay current.
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
        holder.setText2(R.id.tv_title, item.getBookName());
        holder.setRoundedImage(R.id.iv_image, item.getCover(), R.drawable.cover_default, 3);
    }
}
