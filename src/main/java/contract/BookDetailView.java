/*
 * Book detail arrives wrapped in MResponse, and showComments also receives a page number and an
 * isRefresh flag. Failures reach the view only as an int code.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DBookBean;
import com.evnetia.beenovel.bean.bookDetail.DCommentListBean;

/**
 * Callbacks BookShelfPresenter makes on its attached view.
 */
public interface BookDetailView extends BaseView {
    void hideLoading();
    void onAddToShelf(MResponse response);
    void showBookDetail(MResponse<DBookBean> response);
    void showComments(DCommentListBean comments, int page, boolean isRefresh);
    void showErrorCode(int code);
}
