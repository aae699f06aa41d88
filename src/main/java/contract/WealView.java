/*
 * Delivers the welfare data to the view: daily check-in state, new-user gifts and the gift center.
 * Task results reuse the check-in's DDailyCheckBean type, and errors arrive as an int code.
 */
package contract;

import com.evnetia.beenovel.bean.wealCenter.DDailyCheckBean;
import com.evnetia.beenovel.bean.wealCenter.DGiftCenterBean;
import com.evnetia.beenovel.bean.wealCenter.DWealBean;

import java.util.List;

/**
 * Callbacks WealPresenter makes on its attached view.
 */
public interface WealView extends BaseView {
    void hideLoading();
    void showDailyCheck(DDailyCheckBean data);
    void showError(int code);
    void showNewUserGifts(List<DWealBean> gifts);
    void showTaskResult(DDailyCheckBean data);
    void showWealCenter(DGiftCenterBean data);
}
