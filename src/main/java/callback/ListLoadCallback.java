package callback;

/**
 * Row taps of a RecyclerArrayAdapter list, handed to the screen that shows it.
 */
public interface ListLoadCallback {
    void onItemClick(int position);
}
