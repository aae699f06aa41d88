/*
 * Passes a sub-rank list reply with an isRefresh flag to the view; errors arrive as an int code.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;

import java.util.List;

/**
 * Callbacks SubRankPresenter makes on its attached view.
 */
public interface SubRankView extends BaseView {
    void complete();
    void showError(int code);
    void showSubRankList(MResponse<List<DSubCategoryBean>> response, boolean isRefresh);
}
