package contract;

import com.evnetia.beenovel.bean.bookDetail.DAuthorListBean;

/**
 * Callbacks AuthorPresenter2 makes on its attached view.
 */
public interface AuthorView extends BaseView {
    void hideLoading();
    void showAuthors(DAuthorListBean authors, boolean isRefresh);
    void showError(int code);
}
