/*
 * Delivers the shelf's layout and its end section, which comes with an isRefresh flag; errors
 * arrive as an int code.
 */
package contract;

import com.evnetia.beenovel.bean.bookshelf.DShelfEndBean;
import com.evnetia.beenovel.bean.bookshelf.DShelfLayoutBean;

/**
 * Callbacks BookShelfPresenter2 makes on its attached view.
 */
public interface ShelfView extends BaseView {
    void complete();
    void onBookRefreshed();
    void showError(int code);
    void showShelfEnd(DShelfEndBean data, boolean isRefresh);
    void showShelfLayout(DShelfLayoutBean layout);
}
