package contract;

import com.evnetia.beenovel.bean.search.DSearchBean;

import java.util.List;

/**
 * Callbacks SearchPresenter makes on its attached view.
 */
public interface SearchView extends BaseView {
    void hideLoading();
    void showErrorCode(int code);
    void showHotWords(List<String> words);
    void showSearchResult(List<DSearchBean> books);
}
