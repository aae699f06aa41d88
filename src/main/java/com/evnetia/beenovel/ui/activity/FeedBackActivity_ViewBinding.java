/*
 * Binds the feedback screen's text input and submit label into the activity's fields, and clears
 * them again on unbind. The constructor runs on the UI thread with the inflated layout as source.
 * Each lookup is required, so a layout missing either id fails at bind time instead of leaving a
 * null field.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity activity;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity activity, View source) {
        this.activity = activity;
        activity.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
        activity.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity activity = this.activity;
        if (activity == null) {
            // A second unbind is rejected because the first call already dropped the activity
            // reference.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.et_feedback = null;
            activity.tvSubmit = null;
        }
    }
}
