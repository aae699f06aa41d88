/*
 * Balance, balance status and coin products reach the view as raw MResponse replies, so the view
 * reads each reply's status itself. Failures come as an int code.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.payment.DBalanceBean;
import com.evnetia.beenovel.bean.payment.DProductsBean;

/**
 * Callbacks BalancePresenter2 makes on its attached view.
 */
public interface PaymentView extends BaseView {
    void complete();
    void showBalance(MResponse<DBalanceBean> response);
    void showBalanceStatus(MResponse<DBalanceBean> response);
    void showError(int code);
    void showProducts(MResponse<DProductsBean> response);
}
