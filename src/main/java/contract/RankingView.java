/*
 * Categories and rank items reach the view as raw MResponse replies. Rank items also carry an
 * isRefresh flag, and errors come as an int code.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.bean.chartRank.DRankItemBean;

import java.util.List;

/**
 * Callbacks ChartRankPresenter makes on its attached view.
 */
public interface RankingView extends BaseView {
    void complete();
    void showCategories(MResponse<List<DCategoryBean>> response);
    void showError(int code);
    void showRankItems(MResponse<DRankItemBean> response, boolean isRefresh);
}
