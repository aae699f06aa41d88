/*
 * Binds sub-category book entries into item_sub_category_list rows with one holder type, showing
 * the cover, book name, category name and short introduction.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import holder.BaseViewHolder;

public class SubCategoryAdapter extends RecyclerArrayAdapter<DSubCategoryBean> {

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<DSubCategoryBean>(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(DSubCategoryBean data, int position) {
                // Base binding runs first; the fields below are then written over the inflated
                // row.
                super.setData(data, position);
                // cover_default is the placeholder for the cover while it loads or when it fails.
                helper.loadImage(R.id.ivSubCateCover, data.getCover(),
                                R.drawable.cover_default)
                        .setText(R.id.tvSubCateTitle, data.getBookName())
                        .setText(R.id.tvMajorCate, data.getCateName())
                        .setText(R.id.tvSubCateShort, data.getIntro());
            }
        };
    }
}
