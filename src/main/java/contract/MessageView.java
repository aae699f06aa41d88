package contract;

import com.evnetia.beenovel.bean.messageCenter.MMessageListItemBean;

import java.util.List;

/**
 * Callbacks MessagePresenter makes on its attached view.
 */
public interface MessageView extends BaseView {
    void hideLoading();
    void showError(int code);
    void showMessages(List<MMessageListItemBean> messages, boolean isRefresh);
}
