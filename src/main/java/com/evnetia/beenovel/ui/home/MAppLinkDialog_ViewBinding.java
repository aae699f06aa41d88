/*
 * Binds MAppLinkDialog's five view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.evnetia.beenovel.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class MAppLinkDialog_ViewBinding implements Unbinder {
  private MAppLinkDialog target;

  @UiThread
  public MAppLinkDialog_ViewBinding(MAppLinkDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, when the id is
    // missing from the layout or the view has another type.
    target.iv_close_dialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_go_read = Utils.findRequiredViewAsType(source, R.id.tv_go_read, "field 'tv_go_read'", TextView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    target.ivSubCateCover = Utils.findRequiredViewAsType(source, R.id.ivSubCateCover, "field 'ivSubCateCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MAppLinkDialog target = this.target;
    // A second unbind call throws because the first one cleared the target reference; the fields
    // are nulled so the dialog no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close_dialog = null;
    target.tv_des = null;
    target.tv_go_read = null;
    target.tv_book_name = null;
    target.ivSubCateCover = null;
  }
}
