/*
 * Base activity for screens that show a list in an EasyRecyclerView fed by a RecyclerArrayAdapter.
 * A subclass calls setupAdapter with its adapter class, and the adapter is built by reflection
 * through a Context constructor. Then the error, more and no-more views, the optional refresh
 * listener, the layout manager and a divider are wired up. page and pageSize hold paging state
 * shared with subclasses. The onRefresh and onLoadMore callbacks here only reset the page or pause
 * load-more when offline, and showNetworkError empties the list and shows an error message.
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

import callback.ListLoadCallback;

import listener.EasyRefreshListener;

import java.lang.reflect.Constructor;

import app.util2.AppUtils;

/**
 * 通用刷新控件，默认不含刷新功能
 */
public  abstract class MBaseRVActivity<T> extends ParentActivity
    implements ListLoadCallback, EasyRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {


  @BindView(R.id.recyclerview)
  protected EasyRecyclerView mRecyclerView;

  // 继承后，令其默认为1
  protected int page = 1;
  // 一次加载多少条
  protected int pageSize = 20;
  protected RecyclerArrayAdapter<T> adapter;

  @Override
  public void onLoadMore() {
    // When offline, load-more is paused; the error view's click handler resumes it later. No data
    // is fetched here.
    if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
      adapter.pauseMore();
      return;
    }
  }

  @Override
  public void onRefresh() {
    // page is reset before the network check, so even an offline refresh makes the next load start
    // from page 1.
    page = 1;
    if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
      adapter.pauseMore();
      return;
    }
  }

  /**
   * Looks for a constructor taking exactly one Context, making it accessible even if it is not
   * public, and passes the inherited context field. Any failure, such as no such constructor or an
   * exception from the constructor, is swallowed, and null is returned.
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

  protected void setupAdapter(Class<? extends RecyclerArrayAdapter<T>> adapterCls, boolean isRefresh,
                              boolean isLoadMore, boolean isGrid) {
    // If instantiation yields null, configureRecyclerView skips all adapter setup but still sets
    // the layout manager, the divider and the (null) adapter.
    adapter = (RecyclerArrayAdapter<T>) newInstanceWithContext(adapterCls);
    configureRecyclerView(isRefresh, isLoadMore, isGrid);
  }

  protected void configureRecyclerView(boolean isRefresh, boolean isLoadMore, boolean isGrid) {
    if (adapter != null) {
      // 4 设置异常加载界面
      adapter.setListener(this);
      // Tapping the error view resumes load-more, which serves as a retry.
      adapter.setErrorView(R.layout.common_error_view).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          adapter.resumeMore();
        }
      });
      // 5 设置更多加载界面
      if (isLoadMore) {
        // The activity registers itself as the load-more listener, so its onLoadMore runs when the
        // more view is reached. Without isLoadMore, no more view is set.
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
    if (mRecyclerView != null) {
      // 1 网格样式
      if (isGrid) {
        // Grid mode uses 3 columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
      } else {

        // 2 线行样式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      }


      // 3 设置间隔样式
      mRecyclerView.setDivider(ContextCompat.getColor(this, R.color.common_divider_narrow),
          1,
          0, 0);

      // The adapter is attached last, after the layout manager and the divider.
      mRecyclerView.setAdapterWithProgress(adapter);
    }
  }

  /**
   * 网络请求异常的时候
   */
  protected void showNetworkError() {
    // Removes every item before showing the error, unlike the fragment version, which clears only
    // an empty list.
    adapter.clear();
    adapter.pauseMore();
    mRecyclerView.setRefreshing(false);

    try {
      mRecyclerView.showErrorMessage(context.getResources().getString(R.string.network_more_error));
    } catch (Exception e) {
      e.printStackTrace();
    }


  }
}
