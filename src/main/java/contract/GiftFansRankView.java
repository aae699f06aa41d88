package contract;

import com.evnetia.beenovel.bean.MGiftFansRankItemBean;

import java.util.List;

/**
 * Callbacks GiftFansRankPresenter makes on its attached view.
 */
public interface GiftFansRankView extends BaseView {
    void complete();
    void showError(int code);
    void showFansRank(List<MGiftFansRankItemBean> items, boolean isRefresh);
}
