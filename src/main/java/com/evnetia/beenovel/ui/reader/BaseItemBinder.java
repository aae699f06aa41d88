/*
 * Base for row binders. createView inflates the subclass layout into the parent without attaching
 * it, and keeps that root view and the parent's context. findView and getContext then read them,
 * so both work only after createView has run.
 */
package com.evnetia.beenovel.ui.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItemBinder<T> implements ItemBinder<T> {

    private View rootView;
    private Context context;

    @Override
    public void release() {
    }

    @Override
    public View createView(ViewGroup paramViewGroup) {
        this.rootView = LayoutInflater.from(paramViewGroup.getContext()).inflate(getLayoutId(), paramViewGroup, false);
        this.context = paramViewGroup.getContext();
        return this.rootView;
    }

    /**
     * Searches only inside the inflated root. Before createView runs, rootView is null and this
     * call throws.
     */
    protected <V extends View> V findView(int paramInt) {
        return this.rootView.findViewById(paramInt);
    }

    protected abstract int getLayoutId();

    protected Context getContext() {
        return this.context;
    }
}
