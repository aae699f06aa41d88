/*
 * Shows reading history with an add-to-shelf button per book, and receives the presenter's results
 * as its AddShelfView. A click checks the login session, queues the row position and asks the
 * presenter to add the book. onAddSuccess takes the oldest queued position, marks that item as
 * shelved and redraws it so the button hides, while showErrorCode drops the oldest position.
 * Pairing results with rows depends on the results arriving in the order the requests were sent.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookshelf.DReadHistory;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.billing.UserSession;
import app.config.DebouncedClickListener;
import app.presenter.AddShelfPresenter;
import app.util2.DateUtil;
import app.util2.Logger;

import java.util.ArrayDeque;
import java.util.Deque;

import holder.BaseViewHolder;


import contract.AddShelfView;

import app.module.NetworkModule;

public class ReadHistoryAdapter extends RecyclerArrayAdapter<DReadHistory> implements AddShelfView {
    /**
     * Rows whose add-to-shelf request is still waiting for a result, in the order they were sent.
     */
    private final Deque<Integer> pendingPositions = new ArrayDeque<>();
    /**
     * Created and attached in the constructor; refresh detaches it, after which results no longer
     * reach this adapter.
     */
    private final AddShelfPresenter presenter;

    public ReadHistoryAdapter(Context context) {
        super(context);
        presenter = new AddShelfPresenter(new NetworkModule().provideApi());
        presenter.attachView(this);
    }

    // Releases the presenter's view
    public void refresh() {
        presenter.detachView();
    }

    @Override
    public void showErrorCode(int i) {
        // Drops the oldest pending row so later results still line up with their requests; that
        // item stays unmarked and its button stays visible.
        pendingPositions.poll();
    }

    @Override
    public BaseViewHolder<DReadHistory> createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(this, parent, R.layout.item_history_list);
    }

    @Override
    public void onAddSuccess() {
        Integer pending = pendingPositions.poll();
        // A result arriving with nothing queued is ignored.
        if (pending == null) {
            return;
        }
        // The queued value is the layout position at click time, so the item marked is whatever
        // sits at that index now.
        getItem(pending).setHasAddShelf(true);
        notifyItemChanged(pending);
    }

    static class HistoryViewHolder extends BaseViewHolder<DReadHistory> {
        final ReadHistoryAdapter adapter;

        HistoryViewHolder(ReadHistoryAdapter adapter, ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            this.adapter = adapter;
        }

        @Override
        protected void onInitializeView(View itemView) {
            super.onInitializeView(itemView);
            // Set once per holder; the listener reads the holder's position at click time, so it
            // stays correct after the holder is recycled.
            helper.setOnClickListener(R.id.tv_add_shelf, new AddShelfClickListener(this));
        }

        @Override
        public void setData(DReadHistory data, int position) {
            super.setData(data, position);
            String strDate = "";
            try {
                // The timestamp is formatted, then converted to another time zone; if either step
                // throws, the error is logged and the time text stays empty.
                strDate = DateUtil.convertTimeZone(DateUtil.formatTimestamp(data.getCreateTs(), "dd/MM/yyyy HH:mm"), "dd/MM/yyyy HH:mm", getContext());
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
            helper.setText(R.id.tvRecommendTitle, data.getBookTitle())
                    .setText(R.id.tvLatelyUpdate, data.getChapterTitle())
                    .setText(R.id.tv_time, strDate);
            helper.loadImage(R.id.ivRecommendCover, data.getBookCover(),
                    R.drawable.cover_default);
            // The button shows only for books not yet on the shelf, and onAddSuccess hides it by
            // redrawing the row.
            helper.setVisible(R.id.tv_add_shelf, !data.isHasAddShelf());
        }

        static class AddShelfClickListener extends DebouncedClickListener {
            final HistoryViewHolder holder;

            AddShelfClickListener(HistoryViewHolder holder) {
                this.holder = holder;
            }

            @Override
            protected void onDebouncedClick(View v) {
                // A guest is sent to the login screen and nothing is queued or requested.
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginActivity.launch(holder.context);
                    return;
                }
                // The position is queued before the request, so onAddSuccess or showErrorCode
                // finds it when the result arrives.
                int position = holder.helper.getLayoutPosition();
                holder.adapter.pendingPositions.add(position);
                holder.adapter.presenter.addToShelf(String.valueOf(holder.adapter.getItem(position).getBookId()));
            }
        }
    }
}
