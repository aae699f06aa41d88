/*
 * Holds one inflated item layout and caches child view lookups by id for list adapters. obtain
 * reuses the holder stored as a convertView's tag when the layout id matches. Otherwise it builds
 * a new holder, whose constructor inflates the layout and tags the root with itself.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemViewHolder {
    protected Context context;
    protected int layoutId;
    protected int position;
    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Only ever holds this holder's own root view, under its layout id.
     */
    private SparseArray<View> inflatedViews = new SparseArray<>();
    private View rootView;

    protected ItemViewHolder() {
        super();
    }

    protected ItemViewHolder(Context context, int position, ViewGroup parent, int layoutId) {
        // inflatedViews is a new, empty array for each instance, so this lookup finds nothing and
        // the layout is inflated below every time.
        this.rootView = inflatedViews.get(layoutId);
        this.position = position;
        this.context = context;
        this.layoutId = layoutId;
        if (rootView == null) {
            inflatedViews.put(layoutId, rootView = LayoutInflater.from(context).inflate(layoutId, parent, false));
            // The tag lets obtain recover this holder from a recycled convertView.
            rootView.setTag(this);
        }
    }

    @SuppressWarnings({"unchecked"})
    public <BVH extends ItemViewHolder> BVH obtain(Context context, int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return (BVH) new ItemViewHolder(context, position, parent, layoutId);
        }
        ItemViewHolder tagHolder = (ItemViewHolder) convertView.getTag();
        // A recycled row built for another layout is not reused; a fresh holder inflates the
        // requested layout.
        if (tagHolder.layoutId != layoutId) {
            return (BVH) new ItemViewHolder(context, position, parent, layoutId);
        }
        tagHolder.setPosition(position);
        return (BVH) tagHolder;
    }

    public View getInflatedView(int layoutId) {
        return inflatedViews.get(layoutId);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        V view = (V) viewCache.get(viewId);
        if (view == null) {
            viewCache.put(viewId, view = (V) rootView.findViewById(viewId));
        }

        return view;
    }

    public void setPosition(int p) {
        position = p;
    }
}
