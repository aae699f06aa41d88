/*
 * Binds series books into rows showing a cover with all four corners rounded (radius 4) and the
 * book name; cover_default stands in while the image loads or when it is missing.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.billing.ImageLoader;

import holder.BaseViewHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MBookDetailSeriesAdapter extends RecyclerArrayAdapter<DHomeBook> {

    public MBookDetailSeriesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<DHomeBook> createItemViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<DHomeBook>(parent, R.layout.item_book_detail_series) {
            @Override
            public void setData(DHomeBook item, int position) {
                super.setData(item, position);

                // The cover goes through ImageLoader with a RoundedCornersTransformation on every
                // corner, rather than through the holder's plain image loader.
                ImageLoader.loadRoundedImage(context, item.getCover(), R.drawable.cover_default,
                        4, RoundedCornersTransformation.CornerType.ALL,
                        (ImageView) helper.getView(R.id.iv_image));

                helper.setText(R.id.tv_title,  item.getBookName());
            }
        };
    }

}
