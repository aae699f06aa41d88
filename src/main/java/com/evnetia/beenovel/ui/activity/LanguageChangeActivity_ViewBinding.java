/*
 * Binds the eleven views of the language screen into the activity's fields: the back arrow, the
 * confirm label, the default row container, and a text label plus check mark for each of the
 * default, English, Portuguese and Korean choices. unbind nulls the same eleven fields. Every
 * lookup is required, so the layout must contain each id with a compatible view type.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

public class LanguageChangeActivity_ViewBinding implements Unbinder {
    private LanguageChangeActivity activity;

    @UiThread
    public LanguageChangeActivity_ViewBinding(LanguageChangeActivity activity, View source) {
        this.activity = activity;
        activity.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        activity.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        activity.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        // rl_default is the row initData hides in first-open mode; it is cast to RelativeLayout,
        // so changing its layout type means changing this field type too.
        activity.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
        activity.ivDefaultCheck = Utils.findRequiredViewAsType(source, R.id.iv_default_check, "field 'ivDefaultCheck'", ImageView.class);
        activity.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
        activity.ivEnCheck = Utils.findRequiredViewAsType(source, R.id.iv_en_check, "field 'ivEnCheck'", ImageView.class);
        activity.tvPt = Utils.findRequiredViewAsType(source, R.id.tv_pt, "field 'tvPt'", TextView.class);
        activity.ivPtCheck = Utils.findRequiredViewAsType(source, R.id.iv_pt_check, "field 'ivPtCheck'", ImageView.class);
        activity.tvKO = Utils.findRequiredViewAsType(source, R.id.tv_ko, "field 'tvKO'", TextView.class);
        activity.ivKOCheck = Utils.findRequiredViewAsType(source, R.id.iv_ko_check, "field 'ivKOCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageChangeActivity activity = this.activity;
        // Calling unbind a second time throws, because the first call already set the activity
        // reference to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            // Clearing each bound field lets the destroyed activity drop its views; any field
            // added to the constructor needs a matching line here.
            activity.ivBack = null;
            activity.tvConfirm = null;
            activity.tvDefault = null;
            activity.rlDefault = null;
            activity.ivDefaultCheck = null;
            activity.tvEn = null;
            activity.ivEnCheck = null;
            activity.tvPt = null;
            activity.ivPtCheck = null;
            activity.tvKO = null;
            activity.ivKOCheck = null;
        }
    }
}
