/*
 * Callback taking the clicked view, a row, a position and an item.
 */
package app.config;

import android.view.View;

/** 
 * RecyclerView 单一点击事件的接口 
 *  
 */
public interface OnGridItemClickListener<T> {
    void onGridItemClick(View v, int mRow, int pos, T t);
}
