/*
 * Fills StoreItemFragment's swipe-refresh layout, RecyclerView and NestedScrollView fields from a
 * source view by id, and clears them on unbind. Each lookup must find a view of the declared type,
 * or binding fails. After unbind, the fragment's view fields are null again, and a second unbind
 * throws IllegalStateException because the target reference is already cleared.
 */
package com.evnetia.beenovel.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class StoreItemFragment_ViewBinding implements Unbinder {
  private StoreItemFragment target;

  @UiThread
  public StoreItemFragment_ViewBinding(StoreItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has the wrong type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.nslContent = Utils.findRequiredViewAsType(source, R.id.nsl_content, "field 'nslContent'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemFragment target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.nslContent = null;
  }
}
