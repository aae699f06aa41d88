/*
 * Groups the home screen's results by kind: a header per tab, layout modules, book lists and a
 * book reached by app link. Token checks, tab load failures and int error codes each have their
 * own callback.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;

import java.util.List;

/**
 * Callbacks HomePresenter makes on its attached view.
 */
public interface HomeView extends BaseView {
    void hideLoading();
    void onTabLoadFailed(boolean isFirst);
    void onTokenInvalid();
    void onTokenValid();
    void showAppLinkBook(MResponse<DPBookData> response);
    void showError(int code);
    void showHomeBooks(List<DHomeBook> books);
    void showHomeHeader(MResponse<DHomeHeaderData> response, int tab);
    /**
     * isFirst and isLoadMore pass through as the presenter sets them, and the view chooses from
     * them how to apply the modules.
     */
    void showHomeModules(List<DHomeLayoutBean> modules, boolean isFirst, boolean isLoadMore);
}
