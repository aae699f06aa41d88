/*
 * Keeps a list of items for a RecyclerView and hands view creation and binding to an ItemBinder
 * held by each holder. onCreateViewHolder asks the subclass's createItemHolder for a binder for
 * the view type, then wraps the binder's view and the binder in a BinderViewHolder.
 * onBindViewHolder later gives that binder the item at the position. Click and long-click handlers
 * are attached again on every bind.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * 数据
   */
  protected final List<T> items = new ArrayList<>();

  /**
   * 条目点击事件监听器
   */
  protected OnItemClickListener listener;

  /**
   * Replaces the whole list with data's elements and redraws every row. A null argument makes
   * addAll throw after the list has already been cleared.
   */
  public void setItems(List<T> data) {
    items.clear();
    items.addAll(data);
    notifyDataSetChanged();
  }

  public T getItem(int index) {
    return items.get(index);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemBinder<T> binder = createItemHolder(viewType);
    View view = binder.createView(parent);
    return new BinderViewHolder<>(view, binder);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only holders built by onCreateViewHolder carry a binder, so any other holder type is
    // rejected.
    if (!(holder instanceof BinderViewHolder)) {
      throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
    }

    ItemBinder<T> binder = ((BinderViewHolder<T>) holder).binder;
    binder.bindData(getItem(position), position);
    // 设置条目点击事件
    holder.itemView.setOnClickListener(view -> {
      // On click, the external listener runs first, then the binder's release, then the subclass
      // hook. Each receives the position captured when the row was bound.
      if (listener != null) listener.onItemClick(view, position);
      binder.release();
      onItemClicked(view, position);
    });
    holder.itemView.setOnLongClickListener(v -> {
      onItemLongClicked(v, position);
      // Returning false leaves the long press unconsumed.
      return false;
    });
  }

  protected void onItemClicked(View itemView, int position) {

  }
  protected void onItemLongClicked(View itemView, int position) {

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * 设置条目点击事件监听器
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    /**
     * 条目点击事件
     *
     * @param view     点击条目的图
     * @param position 被点击的位置
     */
    void onItemClick(View view, int position);
  }

  /**
   * Called once per created holder. It must return a binder for the given view type.
   */
  protected abstract ItemBinder<T> createItemHolder(int type);
}
