/*
 * Binds a list of DProduct into grid cards, and each product's item type picks the card's layout.
 * Click handling and span widths are delegated to callbacks the caller sets. setPendingProductId
 * marks one product busy and rebinds every row. The list is held by reference, so changes to it
 * show only after a notify call.
 */
package purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.bean.payment.DProduct;
import com.evnetia.beenovel.bean.payment.DRecProduct;
import com.wishowex.beenovel.R;

import java.util.List;
import java.util.Locale;

/**
 * Coin products in a grid. The product's item type picks the card layout; the product whose
 * purchase is pending shows a progress bar and takes no clicks.
 */
public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ProductHolder> {

    /**
     * position is the adapter position read at click time, not the one from binding.
     */
    public interface OnItemClickListener {
        void onItemClick(PurchaseAdapter adapter, View view, int position);
    }

    /**
     * Receives the grid manager too, so an implementation can return the full span count for a
     * wide card.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager layoutManager, int position);
    }

    private final List<DProduct> products;
    private OnItemClickListener itemClickListener;
    private SpanSizeLookup spanSizeLookup;
    /**
     * Matched with equals against each product's id while binding; null means no product is
     * pending.
     */
    private String pendingProductId;

    public PurchaseAdapter(List<DProduct> products) {
        this.products = products;
    }

    public DProduct getItem(int position) {
        // Returns null instead of throwing for an out-of-range index, for example getItem(-1) or
        // getItem(size()).
        return position >= 0 && position < products.size() ? products.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Takes effect when the adapter is attached to a RecyclerView with a GridLayoutManager.
     */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        // The grid's lookup reads this field on every call, so a lookup set after attachment also
        // applies. Only the check for a GridLayoutManager happens at attach time.
        this.spanSizeLookup = lookup;
    }

    public void setPendingProductId(String productId) {
        this.pendingProductId = productId;
        // Rebinds every row, because the previously pending card must also drop its progress bar.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Any other layout manager is left as it is, and no span lookup is installed.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Without a lookup each card takes one span.
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(gridManager, position) : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The product's item type serves as the view type, so onCreateViewHolder gets it back to
        // choose a layout.
        return products.get(position).getItemType();
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // Two single-column types have their own layouts; every other value, unknown ones
        // included, gets the default card.
        if (viewType == DProduct.layout_col_1_A) {
            layoutId = R.layout.item_payment_col1;
        } else if (viewType == DProduct.layout_col_1_B) {
            layoutId = R.layout.item_payment_col1_b;
        } else {
            layoutId = R.layout.item_payment;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        DProduct product = products.get(position);
        // A null pendingProductId matches nothing, so no card shows progress.
        boolean pending = pendingProductId != null && pendingProductId.equals(product.getId());

        holder.tvCoins.setText(String.valueOf(product.getBidCount()));
        // Formatted with the default locale, for example 50 total gifts shows as +50.
        holder.tvGifts.setText(String.format(Locale.getDefault(), "+%d", product.getTotalGifts()));
        // The store's localized price when known, else the server's price.
        String priceGP = product.getPriceGP();
        // An empty store price counts as unknown, as null does, and falls back to the server's
        // price.
        holder.tvPrice.setText(priceGP != null && !priceGP.isEmpty() ? priceGP : product.getPrice());
        // Some card layouts have no tv_more_gifts, and the holder's field is then null, hence the
        // check.
        if (holder.tvMoreGifts != null) {
            // A plain DProduct counts as 0 extra coupons and hides the label; a DRecProduct with
            // 20 shows +20.
            int more = product instanceof DRecProduct ? ((DRecProduct) product).getMoreCouponCount() : 0;
            holder.tvMoreGifts.setVisibility(more > 0 ? View.VISIBLE : View.GONE);
            holder.tvMoreGifts.setText(String.format(Locale.getDefault(), "+%d", more));
        }
        holder.pbLoading.setVisibility(pending ? View.VISIBLE : View.GONE);
        // A disabled row performs no click while its purchase is pending. The listener stays set,
        // so the row responds again once it is rebound as not pending.
        holder.itemView.setEnabled(!pending);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time so a moved item reports where it is now; NO_POSITION, seen while
            // the row is being removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, v, adapterPosition);
            }
        });
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView tvCoins;
        final TextView tvGifts;
        final TextView tvPrice;
        final TextView tvMoreGifts;
        /**
         * pbLoading is used while binding without a null check, so every card layout needs a
         * pb_loading view.
         */
        final View pbLoading;

        ProductHolder(View itemView) {
            super(itemView);
            tvCoins = itemView.findViewById(R.id.tv_coins);
            tvGifts = itemView.findViewById(R.id.tv_gifts);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvMoreGifts = itemView.findViewById(R.id.tv_more_gifts);
            pbLoading = itemView.findViewById(R.id.pb_loading);
        }
    }
}
