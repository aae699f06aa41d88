/*
 * Row binder contract. Adapters call createView, then bindViews once, then bindData for each item
 * shown.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;
import android.view.ViewGroup;

public interface ItemBinder<T> {
  void bindData(T data, int position);

  void bindViews();

  View createView(ViewGroup paramViewGroup);

  void release();
}
