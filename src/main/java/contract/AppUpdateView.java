package contract;

import com.evnetia.beenovel.bean.DAppUpdateInfoBean;

/**
 * Callbacks AppUpdatePresenter makes on its attached view.
 */
public interface AppUpdateView extends BaseView {
    void showAppUpdateInfo(DAppUpdateInfoBean info);
}
