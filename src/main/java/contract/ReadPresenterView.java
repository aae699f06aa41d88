/*
 * Carries the batch-order replies to the view: config text, per-item config, the order result and
 * a chapter's detail, each as a raw MResponse.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookOrder.BatchConfigText;
import com.evnetia.beenovel.bean.bookOrder.DBatchItemConfigBean;
import com.evnetia.beenovel.bean.bookOrder.DBatchOrderBean;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;

/**
 * Callbacks BatchOrderPresenter makes on its attached view.
 */
public interface ReadPresenterView extends BaseView {
    void complete();
    void showBatchConfig(MResponse<BatchConfigText> response);
    /**
     * Batch failures have their own callback, which carries only an int code and no response.
     */
    void showBatchError(int code);
    void showBatchItemConfig(MResponse<DBatchItemConfigBean> response);
    void showBatchOrder(MResponse<DBatchOrderBean> response);
    void onShowBatchChapterDetail(MResponse<DChapterDetail> response);
}
