package listener;

/**
 * Pull-to-refresh callback of EasyRecyclerView.
 */
public interface EasyRefreshListener {
    void onRefresh();
}
