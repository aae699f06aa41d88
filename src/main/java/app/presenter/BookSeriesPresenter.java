/*
 * Loads the series data for one book and shows it in a BookSeriesView. loadBookSeries sends the
 * bookId to ApiService on the I/O scheduler, handles the response on the main-thread scheduler,
 * and registers the subscription with addSubscription. Only the success branch calls complete().
 * The failure paths call showError with 0 for a thrown error or a missing response, and with the
 * server code otherwise.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DBookSeries;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.Logger;
import contract.BookSeriesView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class BookSeriesPresenter extends BasePresenter<BookSeriesView> implements Presenter<BookSeriesView> {
    private ApiService api;

    @Inject
    public BookSeriesPresenter(ApiService apiService) {
        this.api = apiService;
    }

    public void loadBookSeries(String bookId) {
        addSubscription(api.getBookSeries(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DBookSeries>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.logDebug("login" + e.toString());
                if (view != null) {
                    view.showError(0);
                }
                handleError(e, MEventEnums.normalListError);
            }

            @Override
            public void onNext(MResponse<DBookSeries> listMResponse) {
                // No tracking event is sent for a null response or a detached view; only the view,
                // if present, gets showError(0).
                if (listMResponse == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    return;
                }
                if (listMResponse.getCode() == ApiCode.SUCCESS) {
                    view.showBookSeries(listMResponse.getData());
                    view.complete();
                } else {
                    view.showError(listMResponse.getCode());
                }
            }
        }));
    }
}
