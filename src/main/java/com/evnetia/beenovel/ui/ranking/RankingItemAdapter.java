/*
 * Shows ranked book rows in which each item is a map read by string keys. The values under cover,
 * bookName and intro fill the cover image, title and intro views of item_rank_list. The top three
 * positions show medal icons, and every later row hides the icon.
 */
package com.evnetia.beenovel.ui.ranking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import holder.BaseViewHolder;

import java.util.Map;

public class RankingItemAdapter extends RecyclerArrayAdapter<Map<String, Object>> {

    public RankingItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Map<String, Object>> createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Map<String, Object>>(parent, R.layout.item_rank_list) {

            @Override
            public void setData(Map<String, Object> data, int position) {
                super.setData(data, position);

                // Each value is cast to String, so a value of another type under these keys throws
                // ClassCastException, while a missing key yields null.
                String cover = (String) data.get("cover");
                //封面
                helper.loadImage(R.id.ivSubCateCover, cover, R.drawable.cover_default);
                //书名
                String bookName = (String) data.get("bookName");
                //简介
                String intro = (String) data.get("intro");
                helper.setText(R.id.tvSubCateTitle, bookName)
                        .setText(R.id.tvSubCateShort, intro);
                //序列号图标
                final ImageView rankImageView = (ImageView) helper.getView(R.id.iv_rank_num);
                // Reset to visible on every bind, because a recycled holder may still carry GONE
                // from a row below third place.
                rankImageView.setVisibility(View.VISIBLE);
                // Position 0 shows the champion icon, 1 the second-place icon and 2 the
                // third-place icon; position 3 and above hides the icon.
                switch (position) {
                    case 0:
                        rankImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_popular_champion));
                        break;
                    case 1:
                        rankImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_popular_second));
                        break;
                    case 2:
                        rankImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_popular_third));
                        break;
                    default:
                        rankImageView.setVisibility(View.GONE);
                        break;
                }
            }
        };
    }
}
