package contract;

import com.evnetia.beenovel.bean.DRechargeListBean;

import java.util.List;

/**
 * Callbacks OrderListPresenter makes on its attached view.
 */
public interface OrderListView extends BaseView {
    void complete();
    void showError(int code);
    void showRechargeList(List<DRechargeListBean> items, boolean isRefresh);
}
