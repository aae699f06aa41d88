/*
 * Butterknife binding for LastChapterActivity: the constructor looks up ten views in source by id
 * and stores each in the matching activity field, and unbind sets all ten back to null. Each
 * lookup is required and typed, so a missing id or a wrong view class fails at bind time, with the
 * field name in the message. The target reference acts as the bound flag: unbind clears it first,
 * so a second call throws.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class LastChapterActivity_ViewBinding implements Unbinder {
  private LastChapterActivity target;

  @UiThread
  public LastChapterActivity_ViewBinding(LastChapterActivity target, View source) {
    this.target = target;

    target.tv_last_title = Utils.findRequiredViewAsType(source, R.id.tv_last_title, "field 'tv_last_title'", TextView.class);
    target.tv_last_content = Utils.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tv_last_content'", TextView.class);
    target.tv_last_name = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tv_last_name'", TextView.class);
    target.tv_last_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_last_chapter_title, "field 'tv_last_chapter_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    // The btn_pay and btn_pay2 ids feed btnWriteComment and btnHastenAuthor; the field names, not
    // the ids, match the click handlers the activity attaches.
    target.btnWriteComment = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnWriteComment'", Button.class);
    target.btnHastenAuthor = Utils.findRequiredViewAsType(source, R.id.btn_pay2, "field 'btnHastenAuthor'", Button.class);
    target.btnReadOtherBook = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btnReadOtherBook'", Button.class);
    target.rl_last_right = Utils.findRequiredViewAsType(source, R.id.rl_last_right, "field 'rl_last_right'", RelativeLayout.class);
    target.rv_rebook_list = Utils.findRequiredViewAsType(source, R.id.rv_rebook_list, "field 'rv_rebook_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastChapterActivity target = this.target;
    // Copying target to a local before nulling the field lets the views be cleared while any later
    // call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_last_title = null;
    target.tv_last_content = null;
    target.tv_last_name = null;
    target.tv_last_chapter_title = null;
    target.tv_des = null;
    target.btnWriteComment = null;
    target.btnHastenAuthor = null;
    target.btnReadOtherBook = null;
    target.rl_last_right = null;
    target.rv_rebook_list = null;
  }
}
