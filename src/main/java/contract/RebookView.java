package contract;

import com.evnetia.beenovel.bean.bookDetail.DRebookList;

/**
 * Callbacks RebookPresenter makes on its attached view.
 */
public interface RebookView extends BaseView {
    void complete();
    void onRebookCanceled();
    void showError(int code);
    void showRebookList(DRebookList list);
}
