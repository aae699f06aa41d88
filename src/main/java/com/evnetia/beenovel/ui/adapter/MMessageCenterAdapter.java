/*
 * Renders message-center rows in three layouts chosen from each item's layout string: plain text,
 * book with cover, and banner image. getViewType maps the string to a type code and
 * createItemViewHolder builds the matching holder. The book and banner holders extend the text
 * holder, so each first fills the shared time, title, description and unread styling through
 * super.setData, then adds its own image. A null layout data object blanks the texts and falls
 * back to a placeholder or empty image instead of failing.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.messageCenter.MLayoutDataBean;
import com.evnetia.beenovel.bean.messageCenter.MMessageListItemBean;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.DateUtil;
import app.util2.ScreenUtils;

import holder.BaseViewHolder;

public class MMessageCenterAdapter extends RecyclerArrayAdapter<MMessageListItemBean> {

    /**
     * View type codes returned by getViewType and switched on in createItemViewHolder; the two
     * methods must agree on these values.
     */
    private final int typeText = 0;
    private final int typeBook = 1;
    private final int typeBanner = 2;

    public MMessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // getLayout must not return null here, since a switch on a null String throws
        // NullPointerException; any value other than "banner" or "book" gets the text layout.
        String layout = getItem(position).getLayout();
        switch (layout){
            case "banner":
                return typeBanner;
            case "book":
                return typeBook;
            default:
                return typeText;
        }
    }

    @Override
    public BaseViewHolder<MMessageListItemBean> createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case typeBanner:
                return new BannerViewHolder(parent);
            case typeBook:
                return new BookViewHolder(parent);
            default:
                return new TextViewHolder(parent);
        }
    }

    private static class TextViewHolder extends BaseViewHolder<MMessageListItemBean>{

        /**
         * Lets the subclasses reuse this binding with their own layout, which must still contain
         * the time, title and description views bound in setData.
         */
        public TextViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        public TextViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_center_type_text);
        }

        @Override
        public void setData(MMessageListItemBean data, int position) {
            // The pattern puts the day first, then month, year, and 24-hour time.
            helper.setText(R.id.tv_msg_time, DateUtil.formatTimestamp(data.getCreateTs(), "dd/MM/yyyy HH:mm"));
            TextView tvTitle = helper.getView(R.id.tv_msg_title);
            MLayoutDataBean layoutData = data.getLayoutData();

            // Both texts are set in either branch, so a recycled row never keeps the previous
            // message's title or description.
            if(layoutData == null){
                tvTitle.setText("");
                helper.setText(R.id.tv_msg_desc, "");
            } else {
                tvTitle.setText(layoutData.getTitle());
                helper.setText(R.id.tv_msg_desc, layoutData.getSubtitle());
            }
            // Unread messages show a dot before the title and a tinted background
            if(data.getRead()){
                // The read branch also clears the dot and resets the background, because a
                // recycled holder may have shown an unread message before.
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                 itemView.setBackgroundColor(ContextCompat.getColor(getContext(), com.just.agentweb.R.color.white));
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(), R.drawable.icon_unread_yellow_dot),
                        null, null, null);
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white8));
            }
        }
    }

    private static class BookViewHolder extends TextViewHolder{

        public BookViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_center_type_book);
        }


        @Override
        public void setData(MMessageListItemBean data, int position) {
            super.setData(data, position);

            // Layout data is read again because the parent keeps it in a local variable.
            MLayoutDataBean layoutData = data.getLayoutData();
            ImageView ivCover = helper.getView(R.id.iv_msg_cover);
            if(layoutData == null){
                ivCover.setImageResource(R.drawable.cover_default);
            } else {
                // Rounding argument 3 is passed to the helper; cover_default shows while loading
                // or on failure.
                helper.loadRoundedImage(R.id.iv_msg_cover, layoutData.getCover(),
                        R.drawable.cover_default, 3);
            }
        }
    }

    private static class BannerViewHolder extends TextViewHolder{

        public BannerViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_center_type_banner);
            // Sizing is done once per holder, at creation, because it depends only on the screen
            // width.
            ImageView ivBanner = helper.getView(R.id.iv_banner);

            // Banner width is the screen width minus 40dp; height is half of that, a 2:1 ratio.
            // Example: a 1080px screen at 3x density gives 1080 - 120 = 960 wide and 480 high.
            int screenWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40) ;
            int screenHeight = screenWidth / 2;

            // LinearLayout params are used, so the banner's parent in this layout must be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            ivBanner.setLayoutParams(layoutParams);

        }

        @Override
        public void setData(MMessageListItemBean data, int position) {
            super.setData(data, position);

            MLayoutDataBean layoutData = data.getLayoutData();
            ImageView ivBanner = helper.getView(R.id.iv_banner);
            if(layoutData == null){
                // Clears any image left from a recycled row instead of showing a placeholder.
                ivBanner.setImageDrawable(null);
            } else {
                helper.loadRoundedImage(R.id.iv_banner, layoutData.getImageUrl(),
                        R.drawable.bg_message_banner, 8);
            }
        }
    }
}
