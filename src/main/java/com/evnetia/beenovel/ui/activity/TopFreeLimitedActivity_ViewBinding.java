/*
 * Extends the base list binding with TopFreeLimitedActivity's free-offer container, its label and
 * its countdown view. The constructor lets the base class bind its views first, then looks up
 * these three by id and fails if one is absent or has another type. unbind clears them and calls
 * the base unbind last.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity_ViewBinding;
import com.evnetia.beenovel.view.countdownview.CountdownView;

public class TopFreeLimitedActivity_ViewBinding extends MBaseRVActivity_ViewBinding {
  private TopFreeLimitedActivity target;

  @UiThread
  public TopFreeLimitedActivity_ViewBinding(TopFreeLimitedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_container_free = Utils.findRequiredViewAsType(source, R.id.ll_container_free, "field 'll_container_free'", LinearLayout.class);
    target.txt_free = Utils.findRequiredViewAsType(source, R.id.txt_free, "field 'txt_free'", TextView.class);
    target.count_down_view = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'count_down_view'", CountdownView.class);
  }

  @Override
  public void unbind() {
    TopFreeLimitedActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container_free = null;
    target.txt_free = null;
    target.count_down_view = null;

    super.unbind();
  }
}
