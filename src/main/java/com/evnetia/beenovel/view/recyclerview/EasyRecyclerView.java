/*
 * Every state switch goes through show, which makes exactly one of four stacked children visible:
 * the SwipeRefreshLayout holding the RecyclerView, a centred ProgressBar, and two full-size
 * TextViews. setAdapterWithProgress starts on the spinner, and an adapter observer moves to the
 * list or the empty view as data arrives. Pull-to-refresh stays disabled until setRefreshListener
 * is called. Callers reach the RecyclerView through the forwarding setters or directly through
 * getRecyclerView.
 */
package com.evnetia.beenovel.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.wishowex.beenovel.R;

import app.recyclerview.decoration.ColorDividerDecoration;

import listener.EasyRefreshListener;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress, an empty and an error view on top.
 * Exactly one of list, progress, empty and error is shown at a time.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView emptyView;
    private final TextView errorView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // Disabled by default so a list without a refresh listener cannot be pulled;
        // setRefreshListener turns it on.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        // Lets rows scroll through padding set on the RecyclerView instead of being clipped at its
        // edge.
        recyclerView.setClipToPadding(false);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.no_data);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText(R.string.network_more_error);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A fresh view starts on the list, showing no spinner or message until one is asked for.
        showRecycler();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void clearItemDecorations() {
        // Removing index 0 until none remain clears dividers from setDivider and decorations from
        // addItemDecoration alike.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Adds a divider line of the given colour and height (px) with start/end padding (px).
     */
    public void setDivider(int color, int height, int paddingStart, int paddingEnd) {
        // Each call adds another divider. Call clearItemDecorations first to replace a divider
        // rather than stack a second one.
        recyclerView.addItemDecoration(new ColorDividerDecoration(color, height, paddingStart, paddingEnd));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // A plain adapter switches straight to the list, replacing any progress, empty or error
        // view shown before.
        showRecycler();
    }

    /**
     * Shows the progress view until the adapter's data first changes; then shows the list, or
     * the empty view when the adapter has no items.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // With a null adapter no observer is registered, and the currently shown view stays as it
        // is.
        if (adapter == null) {
            return;
        }
        // Each call registers a new observer that is never removed. onItemRangeChanged and
        // onItemRangeMoved are not overridden, so those notifications leave the shown view
        // unchanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChanged(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChanged(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onDataChanged(adapter);
            }
        });
        // Shown after registering, so the first notifyDataSetChanged (for example from addAll or
        // clear) replaces the spinner.
        showProgress();
    }

    private void onDataChanged(RecyclerView.Adapter<?> adapter) {
        // A RecyclerArrayAdapter is counted by its data items, because its getItemCount includes
        // the footer row. For example, an empty page with a no-more view set gives getItemCount 1
        // but count 0, so the empty view shows.
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter<?>) adapter).getCount() : adapter.getItemCount();
        // While the error view is up, a refill switches back to the list; an empty refill keeps it.
        if (count > 0) {
            showRecycler();
        } else if (errorView.getVisibility() != VISIBLE) {
            showEmpty();
        }
    }

    public void setRefreshListener(EasyRefreshListener listener) {
        swipeRefreshLayout.setEnabled(true);
        // The method reference dereferences listener here, so it must not be null; a later call
        // replaces the earlier listener.
        swipeRefreshLayout.setOnRefreshListener(listener::onRefresh);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showErrorMessage(String message) {
        // The message stays on errorView, so later showError calls show it as well instead of the
        // default text.
        errorView.setText(message);
        show(errorView);
    }

    public void showRecycler() {
        show(swipeRefreshLayout);
    }

    private void show(View view) {
        // GONE rather than INVISIBLE, so hidden children take no layout space.
        swipeRefreshLayout.setVisibility(view == swipeRefreshLayout ? VISIBLE : GONE);
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
    }
}
