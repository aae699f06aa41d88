/*
 * Fills four fields of the report screen from the given root view, and unbind sets them back to
 * null. Binding runs on the UI thread, and an instance can be unbound only once.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wishowex.beenovel.R;

/**
 * Binds the content report screen's views onto the activity's fields.
 */
public class ContentReportActivity_ViewBinding implements Unbinder {
    private ContentReportActivity target;

    @UiThread
    public ContentReportActivity_ViewBinding(ContentReportActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and the error
        // message names the field.
        target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
        target.tlReportType = Utils.findRequiredViewAsType(source, R.id.tl_report_type, "field 'tlReportType'", TabLayout.class);
        target.etReport = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etReport'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentReportActivity target = this.target;
        // target is null after the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChapterTitle = null;
        target.tlReportType = null;
        target.etReport = null;
        target.tvSubmit = null;
    }
}
