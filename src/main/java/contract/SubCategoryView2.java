package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DTagListBean;

/**
 * Callbacks TagListPresenter makes on its attached view.
 */
public interface SubCategoryView2 extends BaseView {
    void complete();
    void showError(int code);
    void showTagList(MResponse<DTagListBean> response, boolean isRefresh);
}
