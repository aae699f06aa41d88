/*
 * Every setter finds its child through getView's id cache and returns the holder, so a row can be
 * bound in one chain. Text, visibility, clicks and images are set this way. Images load through
 * ImageLoader, except avatars, which go through Glide directly. A subclass overrides setData to
 * bind an item and onInitializeView for one-time setup.
 */
package holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.billing.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Row holder of RecyclerArrayAdapter: inflates its layout into the parent, caches child views by
 * id and binds one item through setData.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;
    /**
     * The holder itself, for the chained setters (helper.setText(..).setText(..)).
     */
    public final BaseViewHolder<T> helper = this;
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the row itself. onInitializeView
     * runs last, after context is set, so an override can already use getContext.
     */
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        this.context = parent.getContext();
        onInitializeView(itemView);
    }

    /**
     * Unlike the layout constructor, this one never calls onInitializeView, so a subclass built
     * from a ready view does its own setup.
     */
    protected BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    /**
     * Called once when the holder is created, before any item is bound.
     */
    protected void onInitializeView(View itemView) {
    }

    /**
     * Empty by default, so a holder that binds nothing need not override it.
     */
    public void setData(T data, int position) {
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id is stored as null, which reads back as a miss, so the search is repeated on
        // each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The unchecked cast fails only where the caller assigns the result. For example, setText
        // on an ImageView's id throws ClassCastException.
        return (V) view;
    }

    public BaseViewHolder<T> setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder<T> setVisible(int viewId, boolean visible) {
        // Hidden views use GONE rather than INVISIBLE, so they give up their space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder<T> setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder<T> loadImage(int viewId, String url, int placeholderRes) {
        ImageView imageView = getView(viewId);
        ImageLoader.loadImage(context, url, placeholderRes, imageView);
        return this;
    }

    public BaseViewHolder<T> loadRoundedImage(int viewId, String url, int placeholderRes, int radiusDp) {
        ImageView imageView = getView(viewId);
        // Rounds all four corners with radiusDp as the radius.
        ImageLoader.loadRoundedImage(context, url, placeholderRes, radiusDp,
                RoundedCornersTransformation.CornerType.ALL, imageView);
        return this;
    }

    public BaseViewHolder<T> loadAvatar(int viewId, String url, int placeholderRes) {
        ImageView imageView = getView(viewId);
        // Crops the image to a circle and shows the placeholder until the image arrives.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().circleCrop().placeholder(placeholderRes))
                .into(imageView);
        return this;
    }
}
