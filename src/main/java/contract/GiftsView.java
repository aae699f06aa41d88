package contract;

import com.evnetia.beenovel.bean.PGiftsItemBean;

import java.util.List;

/**
 * Callbacks GiftsPresenter makes on its attached view.
 */
public interface GiftsView extends BaseView {
    void hideLoading();
    void showError(int code);
    void showGifts(List<PGiftsItemBean> gifts);
    void showSendResult(boolean needsTopUp);
}
