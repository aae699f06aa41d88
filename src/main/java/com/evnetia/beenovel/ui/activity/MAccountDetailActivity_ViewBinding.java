/*
 * Connects MAccountDetailActivity's annotated view fields and its copyUserId click handler to
 * views in the given layout. The constructor looks up each view by id and type, throwing if one is
 * missing or has the wrong type. It keeps the account-id row so that unbind can clear that row's
 * listener later. unbind sets every bound field to null and may run only once.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.view.ClearEditText;

public class MAccountDetailActivity_ViewBinding implements Unbinder {
   private MAccountDetailActivity target;

   private View accountIdView;

   @UiThread
   public MAccountDetailActivity_ViewBinding(final MAccountDetailActivity target, View source) {
      this.target = target;

      View view;
      target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_heande_id_value, "field 'tvUserId'", TextView.class);
      target.etUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_heander_name_value, "field 'etUserNickName'", ClearEditText.class);
      target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivUserPic'", ImageView.class);
      target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_heander_name_mail_value, "field 'tvUserEmail'", TextView.class);
      target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
      view = Utils.findRequiredView(source, R.id.rl_account_id, "method 'copyUserId'");
      accountIdView = view;
      // ButterKnife's debouncing listener drops a click that arrives right after another, so a
      // double tap does not run copyUserId twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.copyUserId();
         }
      });
   }

   @CallSuper
   @Override
   public void unbind() {
      MAccountDetailActivity target = this.target;
      // A second unbind is an error because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tvUserId = null;
      target.etUserNickName = null;
      target.ivUserPic = null;
      target.tvUserEmail = null;
      target.btnSave = null;

      // Clearing the listener drops the anonymous click handler, which holds a reference to
      // target.
      accountIdView.setOnClickListener(null);
      accountIdView = null;
   }
}
