/*
 * ListView adapter that keeps its own copy of the items and reuses row binders. A new row gets a
 * binder from createViewHolder, stored as the view's tag. A recycled row takes its binder back
 * from that tag, and bindData then runs on it for the current item.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

  private List<T> items = new ArrayList();

  /**
   * Returns the internal list itself, so changes made through it are not announced to the list
   * view.
   */
  public List<T> getItems() {
    return items;
  }

  public int getCount() {
    return items.size();
  }

  public T getItem(int position) {
    return items.get(position);
  }

  /**
   * The id is just the position, so ids shift whenever items are inserted or removed.
   */
  public long getItemId(int position) {
    return position;
  }

  public void setItems(List<T> list) {
    // Clears, then copies, so later changes to the caller's list do not reach this adapter.
    items.clear();
    items.addAll(list);
    notifyDataSetChanged();
  }

  public View getView(int position, View paramView, ViewGroup paramViewGroup) {
    ItemBinder binder;
    View rowView;
    if (paramView == null) {
      binder = createViewHolder(getItemViewType(position));
      rowView = binder.createView(paramViewGroup);
      rowView.setTag(binder);
      // Runs once per new row, after createView has set the root that findView searches.
      binder.bindViews();
    } else {
      rowView = paramView;
      binder = (ItemBinder) paramView.getTag();
    }
    binder.bindData(getItem(position), position);
    return rowView;
  }

  protected abstract ItemBinder<T> createViewHolder(int paramInt);
}
