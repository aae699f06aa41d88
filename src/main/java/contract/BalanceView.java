package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.payment.DBalanceBean;

/**
 * Callbacks BalancePresenter makes on its attached view.
 */
public interface BalanceView extends BaseView {
    void hideLoading();
    void showBalance(MResponse<DBalanceBean> response);
    void showError(int code);
}
