/*
 * Binds top-level categories into item_top_category_list rows, showing each category's title and
 * icon on a white background.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.billing.ImageLoader;

import holder.BaseViewHolder;

public class TopCateListAdapter extends RecyclerArrayAdapter<DCategoryBean> {

    public TopCateListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<DCategoryBean> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<DCategoryBean>(parent, R.layout.item_top_category_list) {
            @Override
            public void setData(DCategoryBean data, int position) {
                helper.setText(R.id.tvName, data.getTitle());
                ImageView ivImage = helper.getView(R.id.iv_image);
                // The background is set on every bind so the area behind the icon stays white
                // while it loads or if the image is transparent.
                ivImage.setBackgroundColor(Color.WHITE);
                // Loads through ImageLoader rather than the helper, with img_genres_m_xh_default
                // as placeholder.
                ImageLoader.loadImage(context, data.getIcon(), R.drawable.img_genres_m_xh_default, ivImage);
            }
        };
    }

}
