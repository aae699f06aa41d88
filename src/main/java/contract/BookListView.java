package contract;

import com.evnetia.beenovel.bean.homeData.DHomeMoreBean;

/**
 * Callbacks HomeMorePresenter makes on its attached view.
 */
public interface BookListView extends BaseView {
    void complete();
    void showError(int code);
    void showHomeMore(DHomeMoreBean data, boolean isRefresh);
}
