package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DCategoryBean;

import java.util.List;

/**
 * Callbacks CategoryPresenter makes on its attached view.
 */
public interface CategoryView extends BaseView {
    void complete();
    void showCategoryList(MResponse<List<DCategoryBean>> response, int type);
    void showError(int code);
}
