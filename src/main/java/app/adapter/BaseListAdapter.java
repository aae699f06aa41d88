/*
 * Generic RecyclerView adapter that owns a list of items and leaves only binding to subclasses,
 * through convert. getItemViewType asks getViewType for an index, and onCreateViewHolder uses that
 * index to pick a layout id, inflates it and hands the holder to onViewHolderCreated.
 * onBindViewHolder passes the item at the position to convert. Each mutator changes the list and
 * then sends its notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list. The view type returned by getViewType is an index into the
 * layout ids given to the constructor (one layout: always 0).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected List<T> mDataList;
    private final int[] layoutIds;

    public BaseListAdapter(Context context, List<T> dataList, int... layoutIds) {
        this.context = context;
        // A null list is replaced by an empty ArrayList, so size and get never meet null. A
        // non-null list is kept by reference, so caller changes to it reach the adapter.
        this.mDataList = dataList != null ? dataList : new ArrayList<>();
        this.layoutIds = layoutIds;
    }

    protected abstract void convert(BaseViewHolder holder, int position, T item);

    /**
     * Called once for each new holder, before it is bound.
     */
    protected void onViewHolderCreated(BaseViewHolder holder, int viewType) {
    }

    public int getViewType(int position, T item) {
        return 0;
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public void setData(List<T> dataList) {
        this.mDataList = dataList != null ? dataList : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * addAll, clear and removeItem need a modifiable list; a fixed-size list passed in, such as
     * one from Arrays.asList, throws on them.
     */
    public void addAll(List<T> items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mDataList.remove(position);
        // Only the removed row is notified, so it animates out and the rows after it shift down by
        // one.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position, mDataList.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getViewType must return an index below the number of layout ids. With two ids only 0 and
        // 1 are valid; 2 throws ArrayIndexOutOfBoundsException.
        int layoutId = layoutIds[viewType];
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(context, layoutId, view);
        onViewHolderCreated(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, position, mDataList.get(position));
    }
}
