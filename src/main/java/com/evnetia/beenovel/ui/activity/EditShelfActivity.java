/*
 * Loads the shelf's sorted books from BookshelfStore into the adapter once in initData, and lets
 * the user tick books through each item's isSeleted flag. Select all sets every flag depending on
 * whether all are already ticked. Delete gathers the ticked books, removes them from the store,
 * posts EVENT_REFRESH_SHELF on LiveEventBus and closes. The ShelfView callbacks and item clicks
 * are empty, so the presenter is only attached and detached here.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.MBaseRVActivity;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.bookshelf.DShelfEndBean;
import com.evnetia.beenovel.bean.bookshelf.DShelfLayoutBean;
import com.evnetia.beenovel.ui.adapter.EditBookShelfAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.billing.BookshelfStore;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.BookShelfPresenter2;
import contract.ShelfView;

/**
 * Shelf editing: the stored shelf in a grid with a checkbox per book, select all, and delete of
 * the checked books from the stored shelf.
 */
public class EditShelfActivity extends MBaseRVActivity<DRecommend.RecommendBooks> implements ShelfView {

    @Inject
    BookShelfPresenter2 presenter;

    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditShelfActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void complete() {

    }

    @Override
    public void onBookRefreshed() {

    }

    @Override
    public void showError(int code) {

    }

    @Override
    public void showShelfEnd(DShelfEndBean data, boolean isRefresh) {

    }

    @Override
    public void showShelfLayout(DShelfLayoutBean layout) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getString(R.string.edit_shelf_title));
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        // The list is filled straight from the store rather than through the presenter, so it
        // shows the shelf as stored when the screen opens.
        setupAdapter(EditBookShelfAdapter.class, false, false, true);
        tvSelectAll.setOnClickListener(this::onSelectAllClick);
        tvDelete.setOnClickListener(this::onDeleteClick);
        adapter.addAll(BookshelfStore.getInstance().getSortedCollection());
    }

    /**
     * Checks every book, or unchecks them all when every book is already checked.
     */
    private void onSelectAllClick(View view) {
        // Example: with three books of which two are ticked, the unticked one ends the scan and
        // all three become ticked; with all three ticked, all become unticked. An empty list
        // leaves allSelected true and changes nothing.
        boolean allSelected = true;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!adapter.getItem(i).isSeleted) {
                allSelected = false;
                break;
            }
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getItem(i).isSeleted = !allSelected;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the checked books from the stored shelf, tells the shelf to redraw and closes. With
     * nothing checked it does nothing.
     */
    private void onDeleteClick(View view) {
        // Ticked books are collected in adapter order, so the store receives only those items.
        List<DRecommend.RecommendBooks> selected = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isSeleted) {
                selected.add(adapter.getItem(i));
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        BookshelfStore.getInstance().removeBooks(selected);
        // Posted after the removal, so a listener for this key that reloads from BookshelfStore
        // already sees the books gone.
        LiveEventBus.get("EVENT_REFRESH_SHELF").post("");
        finish();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_shelf;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }
}
