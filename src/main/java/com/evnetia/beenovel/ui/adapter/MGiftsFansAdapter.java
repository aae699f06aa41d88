/*
 * Binds gift-fan entries into rows with an avatar, a name, a digit-grouped present count, and
 * either a rank badge or a timestamp chosen by rankMode. In mode 1 the time view shows the entry's
 * creation time and the rank view is hidden; any other value shows the rank view instead. The rank
 * comes from the adapter position, so the items must already be in ranking order.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.MGiftFansRankItemBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.DateUtil;

import holder.BaseViewHolder;

import java.util.Locale;

public class MGiftsFansAdapter extends RecyclerArrayAdapter<MGiftFansRankItemBean> {
    // 0 表示显示排名
    // 1 表示显示时间
    private int rankMode;

    public MGiftsFansAdapter(Context context) {
        super(context);
    }

    /**
     * Static accessor through which the anonymous holder reads the current mode.
     */
    static int getRankMode(MGiftsFansAdapter adapter) {
        return adapter.rankMode;
    }

    /**
     * Only rows bound after this call use the new mode.
     */
    public void setRankMode(int mode) {
        rankMode = mode;
    }

    @Override
    public BaseViewHolder<MGiftFansRankItemBean> createItemViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<MGiftFansRankItemBean>(parent, R.layout.item_gift_fans) {
            @Override
            public void setData(MGiftFansRankItemBean item, int position) {

                TextView rankNum = (TextView) helper.getView(R.id.tv_rank_num);

                // Only the value 1 selects the timestamp; 0 and every other value fall through to
                // the rank branch.
                if (getRankMode(MGiftsFansAdapter.this) == 1) {
                    rankNum.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_time, true);
                    // "dd/MM/yyyy HH:mm"
                    String time = DateUtil.formatDate(item.getCreateTs(), "dd/MM/yyyy HH:mm");
                    helper.setText(R.id.tv_time, time);
                } else {
                    rankNum.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.tv_time, false);
                    setRankBadge(position, rankNum);
                }
                // A null or empty name falls back to the default user-name string.
                String userName = TextUtils.isEmpty(item.getName()) ?
                        context.getResources().getString(R.string.default_user_name) :
                        item.getName();

                helper.setText(R.id.tv_user_title, userName);
                // The "%,d" format groups digits for the default locale; for example, 12345
                // becomes "12,345" under an English locale.
                helper.setText(R.id.tv_count, String.format(Locale.getDefault(), "%,d", item.getPresentCount()));
                helper.loadAvatar(R.id.iv_user_photo, item.getAvatar(), R.drawable.img_profile_user_default);
            }

            // Positions 0 to 2 get badge images with empty text, and every later position gets its
            // plain 1-based rank; for example, position 3 shows "4".
            private void setRankBadge(int position, TextView rankTextView) {
                switch (position) {
                    case 0:
                        rankTextView.setText("");
                        rankTextView.setBackgroundResource(R.drawable.icon_gift_fans_first);
                        break;
                    case 1:
                        rankTextView.setText("");
                        rankTextView.setBackgroundResource(R.drawable.icon_gift_fans_second);
                        break;
                    case 2:
                        rankTextView.setText("");
                        rankTextView.setBackgroundResource(R.drawable.icon_gift_fans_third);
                        break;
                    default:
                        // The background is cleared so that a recycled row that once showed a
                        // badge does not keep it behind the number.
                        rankTextView.setBackground(null);
                        rankTextView.setText(String.valueOf(position + 1));
                        break;
                }
            }
        };
    }

}
