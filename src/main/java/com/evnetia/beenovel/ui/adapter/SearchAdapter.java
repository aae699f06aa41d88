/*
 * Binds search results into item_search_result_list rows with one holder type for all rows,
 * filling the cover, title, category name and introduction of each result.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.search.DSearchBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import holder.BaseViewHolder;

public class SearchAdapter extends RecyclerArrayAdapter<DSearchBean> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<DSearchBean> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<DSearchBean>(parent, R.layout.item_search_result_list) {
            @Override
            public void setData(DSearchBean data, int position) {
                // Calls chain because loadImage and setText return the helper; cover_default shows
                // while the cover loads or when it fails.
                helper.loadImage(R.id.ivBookCover, data.getCover(),
                                R.drawable.cover_default)
                        .setText(R.id.tv_title, data.getTitle())
                        .setText(R.id.tvMajorCate, data.getCateName())
                        .setText(R.id.tv_des, data.getIntro());
            }
        };
    }
}
