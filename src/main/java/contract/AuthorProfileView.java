package contract;

import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;

/**
 * Callbacks AuthorPresenter makes on its attached view.
 */
public interface AuthorProfileView extends BaseView {
    void hideLoading();
    void onFollowSuccess();
    void onUnfollowSuccess();
    void showAuthor(DAuthorBean author);
    void showErrorCode(int code);
}
