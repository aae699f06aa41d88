/*
 * Binds and releases the recycler view of MBaseRVFragment. The constructor finds R.id.recyclerview
 * in the source view and stores it in the fragment's mRecyclerView, and unbind sets that field
 * back to null.
 */
package com.evnetia.beenovel.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;

public class MBaseRVFragment_ViewBinding implements Unbinder {
  private MBaseRVFragment target;

  @UiThread
  public MBaseRVFragment_ViewBinding(MBaseRVFragment target, View source) {
    this.target = target;


    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MBaseRVFragment target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mRecyclerView = null;
  }
}
