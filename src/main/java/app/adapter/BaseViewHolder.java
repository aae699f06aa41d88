/*
 * Wraps one RecyclerView item view and gives adapters chainable setters that bind text, click
 * listeners and images into child views by id. Each setter first resolves its child through
 * findView, which caches lookups per id in a SparseArray so rebinding a recycled item skips
 * findViewById. Images go either straight through Glide or through ImageLoader for placeholder and
 * rounded-corner loading, all using the context passed at construction.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.billing.ImageLoader;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final int layoutId;
    private final View itemView;
    private SparseArray<View> views; // SparseArray 性能比 HashMap 更好，特别是数据量比较大的时候，性能的差距越明显。

    public BaseViewHolder(Context mContext,int layoutId, View v) {
        super(v);
        this.views = new SparseArray<>();
        this.context = mContext;
        this.layoutId = layoutId;
        this.itemView = v;
        // Tagging the view with its holder lets code that only has the view get back to this
        // holder through getTag.
        v.setTag(this);
    }

    public View getItemView() {
        return itemView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    protected Context context;

    /**
     * 通过id值在item的布局中找到指定的view，并缓存
     */
    public <V extends View> V findView(int id){
        View view = views.get(id);
        // On a miss, findViewById runs; a null result for an id absent from the layout is stored
        // too, so each later call for that id looks it up again.
        if (null == view) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type decides V, so a mismatched view type fails with
        // ClassCastException at the call site.
        return (V)view;
    }


    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = this.findView(viewId);
        Glide.with(context).load(url).into(imageView);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, String url,int placeholderRes) {
        ImageView imageView = this.findView(viewId);
        ImageLoader.loadImage(context,url,placeholderRes,imageView);
        return this;
    }

    public BaseViewHolder setOnClickListener2(int viewId, View.OnClickListener onClickListener) {
        View view = this.findView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 为整个 item 设置点击监听
     */
    public BaseViewHolder setItemClickListener(View.OnClickListener onClickListener) {
        this.itemView.setOnClickListener(onClickListener);
        return this;
    }

    public BaseViewHolder setRoundedImage(int viewId, String url, int placeholderRes,int radius) {
        ImageView imageView = this.findView(viewId);
        ImageLoader.loadRoundedImage(context,url, placeholderRes,radius, RoundedCornersTransformation.CornerType.ALL,imageView);
        return this;
    }
    public BaseViewHolder setText2(int viewId, String text) {
        TextView view = this.findView(viewId);
        view.setText(text);
        return this;
    }
}
