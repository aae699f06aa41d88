/*
 * Base for dialog fragments that inflates the subclass layout, binds ButterKnife views and then
 * runs a fixed setup sequence. onCreateView inflates getLayoutResId() without attaching it to the
 * container and records the host activity, context and inflater. onViewCreated then binds views,
 * hands the application's AppComponent to onUserLoaded, and calls initView, initListener and
 * initEvent in that order. The activity field is set on attach and cleared on detach.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.evnetia.beenovel.MainApplication;

import app.di.AppComponent;

public abstract class BaseDialogFragment extends DialogFragment {

    protected FragmentActivity activity;
    protected Context context;
    protected View rootView;
    protected LayoutInflater inflater;

    @LayoutRes
    public abstract int getLayoutResId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityCompatOnAttach(activity);
    }

    public FragmentActivity getFragmentActivity(){
        return super.getActivity();
    }

    private void activityCompatOnAttach(Activity activity) {
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(),container,false);
        //初始化 activity 和 context
        this.context = this.activity = getFragmentActivity();
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // onUserLoaded runs before initView so subclasses can use injected objects while building
        // their views.
        onUserLoaded(MainApplication.getInstance().getAppComponent());
        initView();
        initListener();
        initEvent();
    }

    /**
     * 初始化View信息
     */
    public abstract void initView();

    /**
     * 设置监听
     */
    public abstract void initListener();

    /**
     * 初始化数据
     */
    public abstract void initEvent();

    /**
     * 由子类使用 AppComponent 初始化
     */
    protected abstract void onUserLoaded(AppComponent appComponent);

}
