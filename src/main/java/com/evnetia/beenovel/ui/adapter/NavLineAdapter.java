/*
 * Feeds a grid-style AdapterView from a list of maps, each holding a title, an icon URL, a jump
 * type and a code. getView inflates or reuses a row, shows the title and icon, and attaches a
 * click listener that routes on the jump type to a category, ranking, book-list, completed-books
 * or limited-free screen. setData must be called before the view asks for the count, since
 * getCount reads the list directly.
 */
package com.evnetia.beenovel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ui.activity.BookListActivity;
import com.evnetia.beenovel.ui.activity.CompleteBookActivity;
import com.evnetia.beenovel.ui.activity.TopCategoryListActivity;
import com.evnetia.beenovel.ui.activity.TopFreeLimitedActivity;
import com.evnetia.beenovel.ui.activity.TopRankActivity;

import app.billing.ImageLoader;

import java.util.List;
import java.util.Map;

public class NavLineAdapter extends BaseAdapter{

    Context context;
    /**
     * Replaced wholesale by setData, which does not notify the view, so callers must trigger a
     * redraw themselves.
     */
    List<Map<String, Object>> data;

    public NavLineAdapter(Context context){
        this.context = context;
    }

    public void setData(List<Map<String, Object>> data){
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map; code that needs the entry indexes data
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NavViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_nav_gridview, null);
            viewHolder = new NavViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            // The holder is kept in the view's tag so a reused view skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavViewHolder) convertView.getTag();
        }
        Map<String,Object> map = data.get(position);
        String title = (String) map.get("title");
        String icon = (String) map.get("icon");
        // When the map has no title, a recycled view keeps whatever text it showed before.
        if(title != null && viewHolder.titleView != null) {
            viewHolder.titleView.setText(title);
        }

        // The icon view is looked up on every bind rather than only when the row is first created.
        viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_image);
        ImageLoader.loadImage(context,icon,R.drawable.cover_default,viewHolder.iconView);
        // Opens the screen selected by the item's "jump" type
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> map = data.get(position);
                // jump must be present, since equalsIgnoreCase is called on it; matching ignores
                // case, and a value matching none of the branches makes the click do nothing.
                String jump = (String) map.get("jump");
                String title = (String) map.get("title");
                String code = (String) map.get("code");
                if(jump.equalsIgnoreCase("cate")){
                    Intent intent = new Intent(context, TopCategoryListActivity.class);
                    intent.putExtra("title",title);
                    context.startActivity(intent);
                }else if(jump.equalsIgnoreCase("chart")){
                    Intent intent = new Intent(context, TopRankActivity.class);
                    intent.putExtra("title",title);
                    context.startActivity(intent);
                }else if(jump.equalsIgnoreCase("normal_list")){
                    // Only this branch passes the entry's code, alongside the title.
                    BookListActivity.start(context,title,code);
                }else if(jump.equalsIgnoreCase("wanben")){
                    Intent intent = new Intent(context, CompleteBookActivity.class);
                    intent.putExtra("title",title);
                    context.startActivity(intent);
                }else if(jump.equalsIgnoreCase("xianmian")){
                    Intent intent = new Intent(context, TopFreeLimitedActivity.class);
                    intent.putExtra("title",title);
                    // Only the limited-free screen receives an extra type value.
                    intent.putExtra("type","xianmian");
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class NavViewHolder {
        TextView titleView;
        ImageView iconView;
        LinearLayout parentLayout;
    }

}
