package com.evnetia.beenovel.ranking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.wishowex.beenovel.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the list tests share: the store's nav grid and the lists' rows. */
final class Screens {

    private Screens() {
    }

    /** Starts the app's main screen, taps the store nav entry with this title; the intent it sends. */
    static Intent fromNavGrid(String title, Consumer<BooleanSupplier> waitFor) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor.accept(() -> navEntry(root, title) != null);
        navEntry(root, title).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static View navEntry(View v, String title) {
        if (v instanceof GridView && v.isShown()) {
            GridView grid = (GridView) v;
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView t = grid.getChildAt(i).findViewById(R.id.tv_title);
                if (title.contentEquals(t.getText())) return grid.getChildAt(i).findViewById(R.id.ll_parent);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = navEntry(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    static RecyclerArrayAdapter<?> adapter(EasyRecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
    }

    /** Scrolls the list to its end, where the load-more row asks for the next page. */
    static void scrollToEnd(EasyRecyclerView list) {
        RecyclerView rv = list.getRecyclerView();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    /** The text of a row's view, once the row is laid out. */
    static String rowText(EasyRecyclerView list, int position, int viewId) {
        RecyclerView.ViewHolder h = list.getRecyclerView().findViewHolderForAdapterPosition(position);
        return h == null ? null : ((TextView) h.itemView.findViewById(viewId)).getText().toString();
    }

    /** The row after the books once laid out: the loading row (with its spinner) or the no-more row. */
    static View endRow(EasyRecyclerView list) {
        RecyclerView.ViewHolder h = list.getRecyclerView().findViewHolderForAdapterPosition(adapter(list).getCount());
        return h == null ? null : h.itemView;
    }

    static boolean isLoadingRow(View row) {
        return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0
                && ((ViewGroup) row).getChildAt(0) instanceof ProgressBar;
    }

    /** The text the list shows in place of rows (empty or error), or null while it shows rows. */
    static String shownMessage(EasyRecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
        }
        return null;
    }

    static void tapRow(EasyRecyclerView list, int position) {
        list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
