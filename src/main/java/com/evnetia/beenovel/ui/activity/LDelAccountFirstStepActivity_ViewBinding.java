/*
 * Binds the first deletion step's single delete button into the activity's tvDelete field and
 * clears it on unbind. The lookup is required, so the layout must hold a TextView with id
 * tv_delete, and a second unbind throws because the activity reference is already gone.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class LDelAccountFirstStepActivity_ViewBinding implements Unbinder {
    private LDelAccountFirstStepActivity activity;

    @UiThread
    public LDelAccountFirstStepActivity_ViewBinding(LDelAccountFirstStepActivity activity, View source) {
        this.activity = activity;
        activity.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LDelAccountFirstStepActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.tvDelete = null;
        }
    }
}
