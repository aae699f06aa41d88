/*
 * Links the search screen's eleven view fields to its layout and connects the clear-history,
 * clear-input and cancel views to their click methods. The base binding runs first, then this
 * class fills its own fields. Clicks go through ButterKnife's debouncing listener, which drops
 * repeated clicks in quick succession. unbind clears every field, detaches the three click
 * listeners, then calls the base unbind.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity_ViewBinding;

public class SearchActivity_ViewBinding extends MBaseRVActivity_ViewBinding {
    private SearchActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View viewHistoryClear;
    private View viewClearSearch;
    private View viewCancel;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        super(target, source);
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsl_content, "field 'scrollView'", NestedScrollView.class);
        target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", RecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
        target.tvHotWordTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_word_title, "field 'tvHotWordTitle'", TextView.class);
        target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_history_clear, "field 'ivHistoryClear' and method 'clearSearchHistory'");
        target.ivHistoryClear = Utils.castView(view, R.id.iv_history_clear, "field 'ivHistoryClear'", ImageView.class);
        viewHistoryClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSearchHistory();
            }
        });
        target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lvSearchHistory, "field 'lvSearchHistory'", RecyclerView.class);
        target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rlRecommend, "field 'rlRecommend'", RelativeLayout.class);
        target.rvRecommendBooks = Utils.findRequiredViewAsType(source, R.id.rvRecommendBoookList, "field 'rvRecommendBooks'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearSearchContent'");
        target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        viewClearSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSearchContent();
            }
        });
        // The cancel view has no field in the activity, only a click method.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'closeActivity'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeActivity();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Unbinding works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.mTagGroup = null;
        target.mRootLayout = null;
        target.tvHotWordTitle = null;
        target.rlHistory = null;
        target.ivHistoryClear = null;
        target.lvSearchHistory = null;
        target.rlRecommend = null;
        target.rvRecommendBooks = null;
        target.etSearch = null;
        target.ivClearSearch = null;

        // Detaching the listeners drops their references to the activity.
        viewHistoryClear.setOnClickListener(null);
        viewHistoryClear = null;
        viewClearSearch.setOnClickListener(null);
        viewClearSearch = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        // The base unbind runs last, after this class's own cleanup.
        super.unbind();
    }
}
