/*
 * Binds a StoreItemActivity's swipe-refresh container and recycler view from the inflated layout
 * into its fields, and clears them again on unbind. The constructor looks up each view by id and
 * type and fails if one is missing or has another type.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class StoreItemActivity_ViewBinding implements Unbinder {
  private StoreItemActivity target;

  @UiThread
  public StoreItemActivity_ViewBinding(StoreItemActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemActivity target = this.target;
    // unbind works only once: it nulls the stored target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
