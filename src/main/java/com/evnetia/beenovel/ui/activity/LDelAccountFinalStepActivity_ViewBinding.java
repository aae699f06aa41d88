/*
 * Binds the delete button and the agreement checkbox of the final deletion step into the
 * activity's fields, and nulls them on unbind. Both lookups are required, so the layout must
 * contain tv_delete and rb_agree with matching view types.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class LDelAccountFinalStepActivity_ViewBinding implements Unbinder {
    private LDelAccountFinalStepActivity activity;

    @UiThread
    public LDelAccountFinalStepActivity_ViewBinding(LDelAccountFinalStepActivity activity, View source) {
        this.activity = activity;
        activity.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDel'", TextView.class);
        activity.cbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'cbAgree'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LDelAccountFinalStepActivity activity = this.activity;
        // Calling unbind twice throws, since the first call already dropped the activity
        // reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.tvDel = null;
            activity.cbAgree = null;
        }
    }
}
