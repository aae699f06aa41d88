/*
 * showFeaturedList and showWanBenList pass a page number and an isRefresh flag with their
 * MResponse, while showTopicList gets only the response. Errors reach the view as an int code
 * through showError.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.bookFetured.DFeaturedBaseBean;
import com.evnetia.beenovel.bean.bookTopic.DTopicList;

import java.util.List;

/**
 * Callbacks FeaturedPresenter makes on its attached view.
 */
public interface FeaturedView extends BaseView {
    void complete();
    void showError(int code);
    void showFeaturedList(MResponse<DFeaturedBaseBean> response, int page, boolean isRefresh);
    void showTopicList(MResponse<DTopicList> response);
    void showWanBenList(MResponse<List<DSubCategoryBean>> response, int page, boolean isRefresh);
}
