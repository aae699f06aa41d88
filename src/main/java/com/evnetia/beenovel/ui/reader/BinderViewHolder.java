/*
 * RecyclerView holder that pairs a row view with its binder. It calls bindViews at construction,
 * so the binder's createView must already have run.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BinderViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemBinder<T> binder;

    public BinderViewHolder(View paramView, ItemBinder<T> paramItemBinder) {
        super(paramView);
        this.binder = paramItemBinder;
        paramItemBinder.bindViews();
    }
}
