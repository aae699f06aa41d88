/*
 * Lists past search terms; tapping a term reports it through the caller's listener, and tapping
 * its delete icon removes it both from the stored history and from this list. Both listeners are
 * attached once per holder and resolve the term from the holder's current position at tap time.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.billing.SearchHistoryCache;
import app.config.OnItemClickListener;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<String> {

    private final OnItemClickListener listener;

    public SearchHistoryAdapter(Context context, List<String> mDataList, OnItemClickListener listener) {
        super(context, mDataList, R.layout.item_search_history);
        this.listener = listener;
    }

    @Override
    protected void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);

        // Attached at creation rather than in convert, so each tap looks up its term through
        // getLayoutPosition.
        holder.setItemClickListener(v -> onItemClick(holder, v));
        holder.setOnClickListener2(R.id.iv_delete_history, v -> onDeleteClick(holder, v));
    }

    private void onItemClick(@NonNull BaseViewHolder holder, View v) {
        listener.onItemClick(holder.getItemView(), holder.getLayoutPosition(), getItem(holder.getLayoutPosition()));
    }

    private void onDeleteClick(@NonNull BaseViewHolder holder, View v) {
        // Stored history is updated before the row goes; remove by value drops only the first
        // matching term if duplicates exist.
        List<String> history = SearchHistoryCache.getInstance().getHistory();
        history.remove(getItem(holder.getLayoutPosition()));
        SearchHistoryCache.getInstance().saveHistory(history);

        // The adapter row is removed at the holder's current position, and the emptiness check
        // runs after it.
        removeItem(holder.getLayoutPosition());
        // Tell the search screen to hide the history section once it is empty
        if (getItemCount() == 0) {
            LiveEventBus.get("HIDE_SEARCH_HISTORY").post(null);
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, int position, String item) {
        holder.setText2(R.id.tvTitle, item);
    }
}
