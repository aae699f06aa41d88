/*
 * Binds the two buttons after the base binding has bound its own views, and clears them before
 * passing unbind on to the base. A second unbind throws.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity_ViewBinding;

/**
 * Extends the base binding. The superclass binds the list, and this class adds the select-all
 * and delete buttons.
 */
public class EditShelfActivity_ViewBinding extends MBaseRVActivity_ViewBinding {
  private EditShelfActivity target;

  @UiThread
  public EditShelfActivity_ViewBinding(EditShelfActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    EditShelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectAll = null;
    target.tvDelete = null;

    // Calling super last also clears the base class's fields, so one unbind releases both sets.
    super.unbind();
  }
}
