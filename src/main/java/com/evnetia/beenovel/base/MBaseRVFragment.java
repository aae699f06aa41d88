/*
 * Fragment base for list screens, with an injected presenter that initView attaches to this
 * fragment and onDestroyView detaches. The adapter is created by the same reflective
 * Context-constructor lookup. configureRecyclerView sets the layout manager and attaches the
 * adapter before configuring the adapter's views and listeners, and it always ends by showing
 * progress. onRefresh only turns on the refresh indicator and onLoadMore does nothing.
 * showNetworkError keeps already loaded items and shows the error message only while a context is
 * available.
 */
package com.evnetia.beenovel.base;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.base.BaseFragment;

import callback.ListLoadCallback;

import java.lang.reflect.Constructor;

import javax.inject.Inject;

import listener.EasyRefreshListener;

import contract.Presenter;

public abstract class MBaseRVFragment<T1 extends Presenter, T2 extends Object> extends BaseFragment
    implements ListLoadCallback, EasyRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
  @BindView(R.id.recyclerview)
  protected EasyRecyclerView mRecyclerView;
  @Inject
  protected T1 presenter;

  // 继承后，令其默认为1
  protected int page = 1;
  // 一次加载多少条
  protected int pageSize = 20;
  protected RecyclerArrayAdapter<T2> adapter;

  @Override
  public void onLoadMore() {
  }

  @Override
  public void onRefresh() {

    // Unlike the activity version, page is not reset and the network is not checked here.
    mRecyclerView.setRefreshing(true);
  }

  /**
   * Returns null on any reflection failure, with the exception swallowed.
   */
  public Object newInstanceWithContext(Class<?> classA) {
    Object objA = null;
    try {
      Constructor<?> con = classA.getDeclaredConstructor(new Class[]{Context.class});
      con.setAccessible(true);
      objA = con.newInstance(new Object[]{context});
    } catch (Exception e) {
    }
    return objA;
  }

  protected void setupAdapter(Class<? extends RecyclerArrayAdapter<T2>> adapterCls,
                              boolean isRefresh, boolean isLoadMore, boolean isGrid) {
    adapter = (RecyclerArrayAdapter<T2>) newInstanceWithContext(adapterCls);
    configureRecyclerView(isRefresh, isLoadMore, isGrid);
  }

  protected void configureRecyclerView(boolean isRefresh, boolean isLoadMore, boolean isGrid) {
    if (mRecyclerView != null) {
      // 1 网格样式
      if (isGrid) {
        // In grid mode (3 columns), no divider is set; only the linear layout gets one.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getFragmentActivity(), 3));
      } else {

        // 2 线行样式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));

        // 3 设置间隔样式
        mRecyclerView.setDivider(ContextCompat.getColor(activity, R.color.common_divider_narrow),
            1,
            0, 0);
      }

      // The adapter is attached here, before its error, more and no-more views are configured
      // below.
      mRecyclerView.setAdapterWithProgress(adapter);
    }

    if (adapter != null) {
      // 4 设置异常加载界面
      adapter.setListener(this);
      adapter.setErrorView(R.layout.common_error_view).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          adapter.resumeMore();
        }
      });
      // 5 设置更多加载界面
      if (isLoadMore) {
        adapter.setMoreView(R.layout.common_more_view, this);
      }
      adapter.setNoMoreView(R.layout.common_nomore_space_view);
      // 6 允许刷新
      if (isRefresh) {
        if (mRecyclerView != null) {
          mRecyclerView.setRefreshListener(this);
        }
      }
    }

    // Switches the list to its progress view on every call, whatever the flags.
    mRecyclerView.showProgress();
  }

  /**
   * 网络请求异常的时候
   */
  protected void showNetworkError() {
    // The list is cleared only when it holds no items. For example, if page 3 fails after two
    // pages of 20, the 40 loaded items stay on screen.
    if (adapter.getCount() < 1) {
      adapter.clear();
    }
    adapter.pauseMore();
    mRecyclerView.setRefreshing(false);
    // Load-more is paused and refreshing is stopped before this check, so a detached fragment
    // still resets those states and only skips the message.
    if (context == null) {
      return;
    }
    try {
      mRecyclerView.showErrorMessage(context.getResources().getString(R.string.network_more_error));
    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  @Override
  public void initView() {
    // Links the presenter to this view; skipped when no presenter was injected.
    if (presenter != null) presenter.attachView(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaches the presenter after the superclass has torn down the view.
    if (presenter != null) presenter.detachView();
  }
}
