/*
 * Binds one author row: the avatar with a default image, the nickname, the intro, and a follow
 * button styled by the author's follow flag. The holder keeps its adapter so the follow listener,
 * attached once at view setup, can reach the adapter's selection and presenter.
 */
package com.evnetia.beenovel.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;

import holder.BaseViewHolder;

class WriterViewHolder extends BaseViewHolder<DAuthorBean> {
    final WritersListAdapter adapter;

    WriterViewHolder(WritersListAdapter adapter, ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        this.adapter = adapter;
    }

    @Override
    protected void onInitializeView(View itemView) {
        helper.setOnClickListener(R.id.tv_follow, new FollowClickListener(this));
    }

    @Override
    public void setData(DAuthorBean data, int position) {
        super.setData(data, position);
        helper.loadImage(R.id.iv_profile, data.getAvatar(), R.drawable.img_profile_user_default);
        String intro = data.getIntro();
        // TextUtils.isEmpty is true for both null and empty text, and both are shown as a dash.
        if (TextUtils.isEmpty(intro)) {
            intro = "-";
        }
        helper.setText(R.id.tv_author_name, data.getNickname());
        helper.setText(R.id.tv_author_intro, intro);
        TextView tvFollow = (TextView) helper.getView(R.id.tv_follow);
        // Both branches set text, icon, background and colour because holders are recycled; a
        // reused row would otherwise keep the previous author's button styling.
        if (data.getHasFollow()) {
            tvFollow.setText(context.getString(R.string.followed));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_author_followed, 0, 0, 0);
            tvFollow.setBackgroundResource(R.drawable.shape_border_gray_2_8r);
            tvFollow.setTextColor(context.getResources().getColor(R.color.gray_7));
        } else {
            tvFollow.setText(context.getString(R.string.detail_follow));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvFollow.setBackgroundResource(R.drawable.shape_detail_read);
            tvFollow.setTextColor(context.getResources().getColor(R.color.btn_txt_color));
        }
    }
}
