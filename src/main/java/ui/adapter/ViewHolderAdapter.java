/*
 * Adapts a list to an AdapterView, picking a layout for each row and leaving field binding to
 * subclasses through bindView. getView resolves the layout id, gets a reused or new holder from
 * obtain, and returns that holder's root view.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    /**
     * Starts as an empty holder used only to call obtain; getView replaces it with each row's
     * holder.
     */
    protected ItemViewHolder holder = new ItemViewHolder();
    protected Context context;
    protected List<T> items;
    protected int[] layoutIds;
    protected LayoutInflater inflater;

    public ViewHolderAdapter(Context context, List<T> list, int... layoutIds) {
        this.context = context;
        this.items = list;
        this.layoutIds = layoutIds;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * With no layoutIds, the subclass's getLayoutId(position, item) supplies the resource;
     * otherwise getLayoutIndex picks an array entry. Example: with layoutIds {A, B}, an index of 1
     * gives B and the default index 0 gives A; an index outside the array throws.
     */
    private int getLayoutId(int position) {
        if (layoutIds == null || layoutIds.length == 0)
            return getLayoutId(position, items.get(position));
        return layoutIds[getLayoutIndex(position, items.get(position))];
    }

    public abstract void bindView(ItemViewHolder holder, int position, T item);

    public int getLayoutId(int position, T item) {
        return 0;
    }

    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = getLayoutId(position);
        // obtain returns convertView's tagged holder when its layout matches, so bindView must set
        // every field it uses.
        holder = holder.obtain(context, position, convertView, parent, layoutId);
        bindView(holder, position, items.get(position));
        return holder.getInflatedView(layoutId);
    }
}
