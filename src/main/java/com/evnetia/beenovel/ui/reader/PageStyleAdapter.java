/*
 * Lists page background drawables and marks the one matching the current PageStyle. Each bind
 * passes the stored ordinal and a night flag to the row's ReadBgItemBinder before the base class
 * binds the drawable.
 */
package com.evnetia.beenovel.ui.reader;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 页面样式适配器
 */
public class PageStyleAdapter extends BaseRecyclerAdapter<Drawable> {

  private int styleOrdinal;

  public void setPageStyle(PageStyle pageStyle) {
    styleOrdinal = pageStyle.ordinal();
    notifyDataSetChanged();
  }

  @Override
  protected ItemBinder<Drawable> createItemHolder(int type) {
    return new ReadBgItemBinder();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ReadBgItemBinder binder = (ReadBgItemBinder) ((BinderViewHolder) holder).binder;
    binder.setSelection(styleOrdinal, styleOrdinal == PageStyle.NIGHT.ordinal());
    super.onBindViewHolder(holder, position);
  }
}
