/*
 * Handles debounced taps on a writer row's follow button. It stores the row's current layout
 * position as the adapter's selection, then asks the adapter's presenter to unfollow that author
 * if already followed, or to follow otherwise.
 */
package com.evnetia.beenovel.ui.adapter;

import android.view.View;

import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;

import app.config.DebouncedClickListener;

class FollowClickListener extends DebouncedClickListener {
    final WriterViewHolder holder;

    FollowClickListener(WriterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onDebouncedClick(View v) {
        WritersListAdapter adapter = holder.adapter;
        adapter.setSelectedPosition(holder.helper.getLayoutPosition());
        DAuthorBean bean = adapter.getItem(adapter.getSelectedPosition());
        if (bean.getHasFollow()) {
            adapter.followPresenterOf().unfollowAuthor(bean.getUid());
        } else {
            adapter.followPresenterOf().followAuthor(bean.getUid());
        }
    }
}
