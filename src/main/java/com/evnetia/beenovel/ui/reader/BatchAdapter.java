/*
 * RecyclerView adapter for batch options that keeps one selected position, starting at 0, and a
 * night-mode flag. The flag is pushed into each row's binder before it binds, and the selected row
 * is then marked on top of the plain binding.
 */
package com.evnetia.beenovel.ui.reader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.bean.bookOrder.DBatchConfigBean;

public class BatchAdapter extends BaseRecyclerAdapter<DBatchConfigBean> {


    @Override
    protected ItemBinder<DBatchConfigBean> createItemHolder(int viewType) {
        return new BatchItemBinder();
    }

    private int selectedPosition = 0;

    /**
     * Only resets the index and does not refresh the rows, so callers must trigger a redraw
     * themselves.
     */
    public void resetSelection() {
        selectedPosition = 0;
    }

    private boolean nightMode = false;


    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Casts assume the base adapter creates BinderViewHolder instances that wrap a
        // BatchItemBinder.
        BinderViewHolder binderHolder = (BinderViewHolder) holder;
        ((BatchItemBinder) binderHolder.binder).setNightMode(nightMode);
        // Night mode is set before the base binding because bindData reads it. bindData also
        // clears the selection, so markSelected must come after this call, or it would be undone.
        super.onBindViewHolder(holder, position);
        if (selectedPosition == position) {
            ((BatchItemBinder) binderHolder.binder).markSelected();
        }
    }

    @Override
    protected void onItemClicked(View view, int position) {
        super.onItemClicked(view, position);
        this.selectedPosition = position;
        // A full refresh is needed so the previously selected row is rebound and loses its mark,
        // not only the newly clicked one.
        notifyDataSetChanged();
    }
}
