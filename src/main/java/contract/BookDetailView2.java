/*
 * Chapter detail arrives wrapped in MResponse, feedback success carries no payload, and failures
 * come only as an int code.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;

/**
 * Callbacks BookDetailPresenter makes on its attached view.
 */
public interface BookDetailView2 extends BaseView {
    void hideLoading();
    void onFeedbackSuccess();
    void showChapterDetail(MResponse<DChapterDetail> response);
    void showErrorCode(int code);
}
