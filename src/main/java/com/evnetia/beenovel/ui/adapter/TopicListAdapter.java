/*
 * Lists a topic as a header row followed by its books, choosing the kind by position alone:
 * position 0 uses item_topic_head and shows only a cover image, while every later position uses
 * the sub-category row layout with cover, book name, category and introduction. The first list
 * item therefore carries the topic's header image.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import holder.BaseViewHolder;

public class TopicListAdapter extends RecyclerArrayAdapter<DSubCategoryBean> {

    public TopicListAdapter(Context context) {
        super(context);
    }

    // The first row is the topic header
    @Override
    public int getViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is returned only for position 0, so exactly one header holder is built per list.
        if (viewType == 0) {
            return new BaseViewHolder<DSubCategoryBean>(parent, R.layout.item_topic_head) {
                @Override
                public void setData(DSubCategoryBean data, int position) {
                    super.setData(data, position);

                    // Only the cover is shown for the header item; its other fields stay unused,
                    // and icon_large_cover is the placeholder.
                    helper.loadImage(R.id.iv_section_image, data.getCover(), R.mipmap.icon_large_cover);
                }
            };
        }
        // Book rows bind the same fields as SubCategoryAdapter does, with cover_default as
        // placeholder.
        return new BaseViewHolder<DSubCategoryBean>(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(DSubCategoryBean data, int position) {
                super.setData(data, position);
                helper.loadImage(R.id.ivSubCateCover, data.getCover(),
                                R.drawable.cover_default)
                        .setText(R.id.tvSubCateTitle, data.getBookName())
                        .setText(R.id.tvMajorCate, data.getCateName())
                        .setText(R.id.tvSubCateShort, data.getIntro());
            }
        };
    }
}
