package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.chartRank.DChartBean;

import java.util.List;

/**
 * Callbacks HomeRankPresenter makes on its attached view.
 */
public interface HomeRankView extends BaseView {
    void hideLoading();
    void showError(int code);
    void showRank(MResponse<List<DChartBean>> response);
}
