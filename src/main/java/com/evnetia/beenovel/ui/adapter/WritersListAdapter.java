package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;


import contract.AuthorProfileView;

import holder.BaseViewHolder;

import app.module.NetworkModule;

import app.presenter.AuthorPresenter;

/**
 * Adapter that is also the follow presenter's view. Follow and unfollow results are applied to the
 * author that was at selectedPosition when it was set.
 */
public class WritersListAdapter extends RecyclerArrayAdapter<DAuthorBean> implements AuthorProfileView {

    /**
     * Row whose follow button was tapped last. FollowClickListener sets it before each request,
     * and the author at that row is kept for the result callbacks.
     */
    private int selectedPosition;
    private DAuthorBean selectedAuthor;
    private AuthorPresenter followPresenter = new AuthorPresenter(new NetworkModule().provideApi());

    public WritersListAdapter(Context context) {
        super(context);
        followPresenter.attachView(this);
    }

    AuthorPresenter followPresenterOf() {
        return followPresenter;
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        selectedAuthor = getItem(position);
    }

    /**
     * The owner calls this when the list is gone, so the presenter drops its reference to this
     * adapter.
     */
    public void detachPresenter() {
        followPresenter.detachView();
    }

    @Override
    public BaseViewHolder<DAuthorBean> createItemViewHolder(ViewGroup parent, int viewType) {
        return new WriterViewHolder(this, parent, R.layout.item_writers);
    }

    @Override
    public void onFollowSuccess() {
        // Flips the row stored at tap time, then redraws every row so the button reflects the new
        // state.
        selectedAuthor.setHasFollow(true);
        notifyDataSetChanged();
    }

    @Override
    public void showAuthor(DAuthorBean data) {

    }

    @Override
    public void onUnfollowSuccess() {
        selectedAuthor.setHasFollow(false);
        notifyDataSetChanged();
    }

    @Override
    public void showErrorCode(int error) {

    }

    @Override
    public void hideLoading() {

    }
}
