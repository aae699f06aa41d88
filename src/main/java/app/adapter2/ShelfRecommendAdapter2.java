/*
 * Binds bookshelf recommendations to item_my_shelf rows, filling title and cover from the item's
 * public fields with cover_default as fallback. Clicks go to the caller's listener with the row
 * view, position and item.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.config.DebouncedClickListener;
import app.config.OnItemClickListener;

import java.util.List;

/**
 * description： 书架推荐
 */
public class ShelfRecommendAdapter2 extends BaseListAdapter<DRecommend.RecommendBooks> {
    private final OnItemClickListener<DRecommend.RecommendBooks> listener;

    public ShelfRecommendAdapter2(Context context, List<DRecommend.RecommendBooks> dataList, OnItemClickListener<DRecommend.RecommendBooks> listener) {
        super(context, dataList, R.layout.item_my_shelf);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DRecommend.RecommendBooks item) {
        // Clicks go through DebouncedClickListener; the final listener is invoked without a null
        // check, so it must be non-null.
        holder.setItemClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
        holder
                .setText2(R.id.tvRecommendTitle, item.title)
                .setImageResource(R.id.ivRecommendCover, item.cover, R.drawable.cover_default);
    }
}
