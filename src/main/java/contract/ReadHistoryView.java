package contract;

import com.evnetia.beenovel.bean.bookshelf.DReadHistory;

import java.util.List;

/**
 * Callbacks ReadHistoryPresenter makes on its attached view.
 */
public interface ReadHistoryView extends BaseView {
    void hideLoading();
    void showError(int code);
    void showHistory(List<DReadHistory> items, boolean isRefresh);
}
