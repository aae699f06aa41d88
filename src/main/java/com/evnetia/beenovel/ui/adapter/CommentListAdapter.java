/*
 * Binds book comments into rows showing the user, avatar, star rating, text, time and like count,
 * and switches colors and drawables on a night-mode flag. Each holder wires its report icon and
 * like count to likeListener once, in onInitializeView, and passes type 1 for a report and 0 for a
 * like along with the row's current layout position. A tap on the like count also updates the
 * comment locally when the user is logged in: it flips the liked state, adjusts the count and
 * redraws through updateLikeView. setLikeListener must be called before any tap, because both
 * click handlers call likeListener without a null check.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DBookComment;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.config.OnGridItemClickListener;
import app.billing.UserSession;
import app.util2.DateUtil;

import holder.BaseViewHolder;

import java.math.BigDecimal;

public class CommentListAdapter extends RecyclerArrayAdapter<DBookComment> {
    /**
     * Stays null until setLikeListener is called; both click handlers dereference it directly.
     */
    private OnGridItemClickListener<DBookComment> likeListener = null;
    /**
     * Read in setData each time a row is bound, so it decides the colors of rows bound after it
     * changes.
     */
    private boolean nightMode;

    public CommentListAdapter(Context context) {
        super(context);
    }

    /**
     * Static accessor through which the anonymous holder reads the night-mode flag.
     */
    static boolean isNightMode(CommentListAdapter adapter) {
        return adapter.nightMode;
    }

    /**
     * Only rows bound after this call get the new look; rows already on screen keep their colors
     * until they are rebound.
     */
    public void setNightMode(boolean mode) {
        nightMode = mode;
    }

    public void setLikeListener(OnGridItemClickListener<DBookComment> listener) {
        likeListener = listener;
    }

    @Override
    public BaseViewHolder<DBookComment> createItemViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<DBookComment>(parent, R.layout.item_comment_detail) {

            @Override
            protected void onInitializeView(View itemView) {
                // Listeners are set once per holder rather than once per bind, so they look up the
                // item by layout position at click time instead of capturing the item that was
                // bound.
                super.onInitializeView(itemView);

                ((ImageView) helper.getView(R.id.iv_comment_report)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type 1: report
                        likeListener.onGridItemClick(helper.getItemView(), helper.getLayoutPosition(), 1,
                                CommentListAdapter.this.getItem(helper.getLayoutPosition()));
                    }
                });

                TextView tvLikeCount = (TextView) helper.getView(R.id.tv_like_count);

                tvLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so a recycled holder acts on the
                        // item it currently shows.
                        int currentPos = helper.getLayoutPosition();
                        DBookComment commentBean = CommentListAdapter.this.getItem(currentPos);
                        // type 0: like
                        likeListener.onGridItemClick(helper.getItemView(), currentPos, 0, commentBean);

                        // The listener hears of the like even when logged out, but the local count
                        // and liked state change only for a logged-in user.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            return;
                        }

                        // Adjusts the count from the old liked state. For example, a count of 5
                        // that is already liked drops to 4 and becomes unliked, while a count of 5
                        // that is not liked rises to 6 and becomes liked.
                        int count = commentBean.getLikeCount();
                        if (commentBean.getILike()) {
                            commentBean.setLikeCount(count - 1);
                        } else {
                            commentBean.setLikeCount(count + 1);
                        }
                        // The flip comes after the count change because the branch above has to
                        // read the state from before the tap.
                        commentBean.setILike(!commentBean.getILike());

                        updateLikeView(commentBean, tvLikeCount);
                    }
                });
            }

            @Override
            public void setData(DBookComment item, int position) {
                super.setData(item, position);

                TextView commentUserName = (TextView) helper.getView(R.id.tv_comment_user_name);
                TextView commentTime = (TextView) helper.getView(R.id.tv_cmt_time);
                TextView commentContent = (TextView) helper.getView(R.id.tv_cmt_content);
                TextView ratingNum = (TextView) helper.getView(R.id.tv_rate_score);
                TextView likeCount = (TextView) helper.getView(R.id.tv_like_count);
                RatingBar commentRatingBar = (RatingBar) helper.getView(R.id.ratingbar_comment);
                ImageView commentReport = (ImageView) helper.getView(R.id.iv_comment_report);


                commentUserName.setText(item.getUserName());
                // The score goes through BigDecimal to a float and is halved to give stars. For
                // example, a score of 7 gives 3.5 stars and the text "3.5", and a score of 8 gives
                // "4.0".
                float stars = (float) (new BigDecimal(item.getBookScore()).floatValue() / 2.0);
                commentRatingBar.setRating(stars);
                ratingNum.setText(String.valueOf(stars));
                commentContent.setText(item.getContent());
                // "dd/MM/yyyy HH:mm"
                commentTime.setText(DateUtil.formatDate(item.getCommentTimestamp(), "dd/MM/yyyy HH:mm"));

                helper.loadAvatar(R.id.iv_comment_user_pic, item.getAvatar(), R.drawable.img_profile_user_default);

                // The like text and activated state are set on every bind so that a recycled row
                // never shows the previous comment's like.
                updateLikeView(item, likeCount);

                // Both branches set every themed view, so a recycled row never keeps the other
                // mode's colors or drawables.
                if (isNightMode(CommentListAdapter.this)) {
                    commentUserName.setTextColor(getContext().getResources().getColor(R.color.white4));
                    commentContent.setTextColor(getContext().getResources().getColor(R.color.white3));
                    ratingNum.setTextColor(getContext().getResources().getColor(R.color.white6));
                    commentTime.setTextColor(getContext().getResources().getColor(R.color.white5));

                    likeCount.setTextColor(AppCompatResources.getColorStateList(context,
                            R.color.selector_comment_like_color_night));

                    likeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_icon_comment_like_night, 0, 0, 0);

                    commentReport.setImageResource(R.drawable.ic_comment_report_night);

                    commentRatingBar.setProgressDrawableTiled(
                            ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.comment_rating_bar3_night, null));
                } else {
                    commentUserName.setTextColor(getContext().getResources().getColor(R.color.btn_txt_color));
                    commentContent.setTextColor(getContext().getResources().getColor(R.color.btn_txt_color));
                    ratingNum.setTextColor(getContext().getResources().getColor(R.color.btn_txt_color));
                    commentTime.setTextColor(getContext().getResources().getColor(R.color.item_cate_text));

                    likeCount.setTextColor(AppCompatResources.getColorStateList(context,
                            R.color.selector_comment_like_color));

                    likeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_icon_comment_like,
                            0, 0, 0);
                    commentReport.setImageResource(R.drawable.ic_comment_report);

                    commentRatingBar.setProgressDrawableTiled(
                            ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.comment_rating_bar3, null));
                }
            }
        };
    }

    /**
     * Any count of zero or below shows "0"; for example, 12 shows "12" and -1 shows "0". The
     * view's activated state mirrors whether the user likes the comment.
     */
    private void bindLikeCount(DBookComment comment, TextView likeCount) {
        int count = comment.getLikeCount();
        if (count > 0) {
            String likeNum = String.valueOf(count);
            likeCount.setText(likeNum);
        } else {
            likeCount.setText("0");
        }
        likeCount.setActivated(comment.getILike());
    }

    /**
     * Shared by the bind path and the like-tap path, so both render the like view the same way.
     */
    private void updateLikeView(DBookComment comment, TextView likeView) {
        bindLikeCount(comment, likeView);
    }

}
