package contract;

import com.evnetia.beenovel.bean.bookDetail.DBookSeries;

/**
 * Callbacks BookSeriesPresenter makes on its attached view.
 */
public interface BookSeriesView extends BaseView {
    void complete();
    void showBookSeries(DBookSeries series);
    // BookDetailActivity, the one screen on this view, has no handler for series errors.
    default void showError(int code) {
    }
}
