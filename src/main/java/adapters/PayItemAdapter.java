/*
 * Binds a list of alternative pay methods to rows. Each row takes its name from its own item, but
 * both gift numbers come from adapter-wide fields, so every row shows the same two amounts.
 * updateRewards replaces those amounts without notifying the RecyclerView. A click reports the
 * holder's current position along with the item found there.
 */
package adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.bean.payment.DPopVO;
import com.wishowex.beenovel.R;

import java.util.List;
import java.util.Locale;

import app.config.OnItemClickListener;

/**
 * Alternative pay methods for one product. Each row shows the method's name, the gifts it gives
 * (totalCouponCount) and, struck through, the gifts of the store purchase (totalGifts).
 */
public class PayItemAdapter extends RecyclerView.Adapter<PayItemAdapter.PayItemHolder> {
    private final Context context;
    private final List<DPopVO.OtherItem> items;
    /**
     * Not final, because updateRewards overwrites this and totalGifts; every row reads the same
     * two values when it binds.
     */
    private int totalCouponCount;
    private int totalGifts;
    private final OnItemClickListener<DPopVO.OtherItem> listener;

    public PayItemAdapter(Context context, List<DPopVO.OtherItem> items, int totalCouponCount, int totalGifts,
                          OnItemClickListener<DPopVO.OtherItem> listener) {
        this.context = context;
        // The list is kept by reference, not copied, so caller changes appear after a notify call.
        // A null list gives zero rows.
        this.items = items;
        this.totalCouponCount = totalCouponCount;
        this.totalGifts = totalGifts;
        this.listener = listener;
    }

    /**
     * Sets the gift amounts shown in every row; call notifyDataSetChanged to redraw.
     */
    public void updateRewards(int totalCouponCount, int totalGifts) {
        this.totalCouponCount = totalCouponCount;
        this.totalGifts = totalGifts;
    }

    @Override
    public int getItemCount() {
        // onBindViewHolder is only called for positions below this count, so a null list is never
        // read there.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public PayItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_vo, parent, false);
        return new PayItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayItemHolder holder, int position) {
        DPopVO.OtherItem item = items.get(position);
        holder.tvName.setText(item.getName());
        // For example, totalCouponCount 50 gives "+50"; formatting with the default locale gives
        // the digits in the device's script.
        holder.tvGifts.setText(String.format(Locale.getDefault(), "+%d", totalCouponCount));
        holder.tvStoreGifts.setText(String.format(Locale.getDefault(), "+%d", totalGifts));
        // The strike flag is OR-ed into the existing flags, so other paint flags stay set. Because
        // it is added on every bind, a recycled holder always has it.
        holder.tvStoreGifts.setPaintFlags(holder.tvStoreGifts.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind's position,
            // because rows can move after binding. NO_POSITION, which a holder can report while
            // its row is being removed, is skipped.
            int adapterPosition = holder.getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, adapterPosition, items.get(adapterPosition));
            }
        });
    }

    static class PayItemHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvGifts;
        final TextView tvStoreGifts;

        PayItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_pay_name);
            tvGifts = itemView.findViewById(R.id.tv_pay_gifts);
            tvStoreGifts = itemView.findViewById(R.id.tv_store_gifts);
        }
    }
}
