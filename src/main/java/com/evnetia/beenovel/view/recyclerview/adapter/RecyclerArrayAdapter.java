/*
 * Data items occupy positions 0 to size-1. One more position holds the footer whenever footerState
 * maps to an inflated view. addAll, clear and the pause, resume and stop calls set footerState and
 * notify, which reshapes getItemCount and getItemViewType. Binding the load-more footer posts a
 * call to OnLoadMoreListener, so paging is driven by the footer being bound. Subclasses build item
 * holders in createItemViewHolder and may vary getViewType.
 */
package com.evnetia.beenovel.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import callback.ListLoadCallback;

import holder.BaseViewHolder;

/**
 * List adapter over an array of items, followed by one footer row that shows the load-more,
 * no-more or error view of the current load state. There are no header rows.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Subclass view types must avoid -101 to -103. Otherwise onCreateViewHolder would hand those
     * rows a footer view whenever that footer is set.
     */
    private static final int TYPE_MORE = -101;
    private static final int TYPE_NO_MORE = -102;
    private static final int TYPE_ERROR = -103;

    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    private final List<T> mObjects = new ArrayList<>();
    private final Context context;

    private View moreView;
    private View noMoreView;
    private View errorView;
    private OnLoadMoreListener loadMoreListener;
    private ListLoadCallback itemClickListener;
    /**
     * A footer row exists only when this state maps to a non-null view. STATE_NONE, or a state
     * whose view was never set, gives no footer.
     */
    private int footerState = STATE_NONE;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        // An empty page means there is nothing more to load.
        if (collection == null || collection.isEmpty()) {
            footerState = STATE_NO_MORE;
        } else {
            // A non-empty page keeps loading only if a more view was set. For example, adding 20
            // items after setMoreView gives getItemCount 21, and the last row is the load-more
            // footer.
            footerState = moreView != null ? STATE_MORE : STATE_NONE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        // Clearing drops the footer too, so getItemCount is 0 until addAll or a state call sets a
        // footer again.
        footerState = STATE_NONE;
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        mObjects.remove(position);
        // Only the removed row is notified and footerState is unchanged. position must be a data
        // index, or List.remove throws IndexOutOfBoundsException.
        notifyItemRemoved(position);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        // Returns 1 only when the current state's view was inflated, matching the single extra
        // position getItemCount adds.
        return footerView() != null ? 1 : 0;
    }

    // ---- footer views and load state ----

    /**
     * Row taps go to listener.onItemClick(position).
     */
    public void setListener(ListLoadCallback listener) {
        this.itemClickListener = listener;
    }

    public void setMoreView(int layoutId, OnLoadMoreListener listener) {
        // Setting a view leaves footerState alone; it first appears on the next addAll or state
        // change.
        moreView = inflate(layoutId);
        loadMoreListener = listener;
    }

    public void setNoMoreView(int layoutId) {
        noMoreView = inflate(layoutId);
    }

    public View setErrorView(int layoutId) {
        errorView = inflate(layoutId);
        return errorView;
    }

    /**
     * Shows the error footer; loading stops until resumeMore.
     */
    public void pauseMore() {
        setFooterState(STATE_ERROR);
    }

    /**
     * Shows the load-more footer again; binding it asks the listener for the next page.
     */
    public void resumeMore() {
        setFooterState(STATE_MORE);
    }

    /**
     * Shows the no-more footer; nothing more is loaded.
     */
    public void stopMore() {
        setFooterState(STATE_NO_MORE);
    }

    private void setFooterState(int state) {
        footerState = state;
        // A full refresh is used because the footer row may appear, vanish or change type.
        notifyDataSetChanged();
    }

    private View inflate(int layoutId) {
        // The view is inflated against a throwaway FrameLayout, so the layout's own layout
        // parameters are read without attaching the view anywhere.
        return LayoutInflater.from(context).inflate(layoutId, new android.widget.FrameLayout(context), false);
    }

    private View footerView() {
        switch (footerState) {
            case STATE_MORE:
                return moreView;
            case STATE_NO_MORE:
                return noMoreView;
            case STATE_ERROR:
                return errorView;
            default:
                return null;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid the footer row spans the full width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // This only takes effect if the GridLayoutManager is set before the adapter. The
            // earlier lookup still sizes data positions, so custom spans keep working; positions
            // at or past the data size span every column.
            GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position >= mObjects.size() ? gridManager.getSpanCount() : itemLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data are the footer. The default branch also covers STATE_NONE, but
        // then no footer position exists.
        if (position < mObjects.size()) {
            return getViewType(position);
        }
        switch (footerState) {
            case STATE_MORE:
                return TYPE_MORE;
            case STATE_NO_MORE:
                return TYPE_NO_MORE;
            default:
                return TYPE_ERROR;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View footer = null;
        if (viewType == TYPE_MORE) {
            footer = moreView;
        } else if (viewType == TYPE_NO_MORE) {
            footer = noMoreView;
        } else if (viewType == TYPE_ERROR) {
            footer = errorView;
        }
        if (footer != null) {
            // A footer view lives in one holder at a time.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // RecyclerView may build a fresh holder for the same footer type, and a view cannot be
            // added while it still has a parent. That is why it is detached from its old parent
            // first.
            return new FooterHolder(footer);
        }
        // Reached for data rows, and also for a footer type whose view is null.
        return createItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            if (footerState == STATE_MORE && loadMoreListener != null) {
                // Posted: the listener may change the load state, which must not happen mid-layout.
                holder.itemView.post(() -> {
                    // Checked again when the post runs, because pauseMore, stopMore or clear may
                    // have changed the state in between.
                    if (footerState == STATE_MORE && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                });
            }
            return;
        }
        if (itemClickListener != null) {
            // The position is read at tap time through getAdapterPosition, so it stays right after
            // removeAt shifts rows. It can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        }
        // BaseViewHolder is used raw, which is why the unchecked suppression is needed; the
        // subclass holder must accept T.
        holder.setData(getItem(position), position);
    }

    private static class FooterHolder extends BaseViewHolder<Object> {
        FooterHolder(View view) {
            super(view);
        }
    }
}
