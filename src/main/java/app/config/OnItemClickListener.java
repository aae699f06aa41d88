/*
 * Callback taking the clicked view, its position and an item.
 */
package app.config;

import android.view.View;

/** 
 * RecyclerView 单一点击事件的接口 
 *  
 */
public interface OnItemClickListener<T> {
    void onItemClick(View v, int pos, T t);
}
