/*
 * Binds MCommentListActivity's own view fields to the layout after the parent binding has bound
 * the base list activity's views. unbind clears these fields first and then calls the parent's
 * unbind. A second call throws because target is already null.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity_ViewBinding;

public class MCommentListActivity_ViewBinding extends MBaseRVActivity_ViewBinding {
   private MCommentListActivity target;

   @UiThread
   public MCommentListActivity_ViewBinding(MCommentListActivity target, View source) {
      super(target, source);

      this.target = target;

      // Each lookup throws if the layout lacks the id or the view has another type, so the layout
      // and these fields must stay in step.
      target.cmt_count = Utils.findRequiredViewAsType(source, R.id.cmt_count, "field 'cmt_count'", TextView.class);
      target.radio_comment = Utils.findRequiredViewAsType(source, R.id.radio_comment, "field 'radio_comment'", RadioGroup.class);
      target.radio_sort_hot = Utils.findRequiredViewAsType(source, R.id.radio_sort_hot, "field 'radio_sort_hot'", RadioButton.class);
      target.radio_sort_new = Utils.findRequiredViewAsType(source, R.id.radio_sort_new, "field 'radio_sort_new'", RadioButton.class);
      target.btnPostComment = Utils.findRequiredViewAsType(source, R.id.btnPostComment, "field 'btnPostComment'", Button.class);
   }

   @Override
   public void unbind() {
      MCommentListActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.cmt_count = null;
      target.radio_comment = null;
      target.radio_sort_hot = null;
      target.radio_sort_new = null;
      target.btnPostComment = null;

      super.unbind();
   }
}
