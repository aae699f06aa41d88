/*
 * Loads one page of a home-screen list into a BookListView. loadMore passes the flag string and
 * the page number to ApiService on the I/O scheduler, handles the response on the main-thread
 * scheduler and registers the subscription through addSubscription. Only failures are tracked, all
 * under normalListError, and no success event is sent.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.homeData.DHomeMoreBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.BookListView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class HomeMorePresenter extends BasePresenter<BookListView> implements Presenter<BookListView> {

    private ApiService api;

    @Inject
    public HomeMorePresenter(ApiService apiService) {
        this.api = apiService;
    }

    /**
     * page is read inside the callback. It is never reassigned, so it is effectively final and the
     * anonymous subscriber can capture it without the final keyword.
     */
    public void loadMore(String flag, int page) {
        addSubscription(api.getHomeMore(flag, page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DHomeMoreBean>>() {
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
            public void onNext(MResponse<DHomeMoreBean> listMResponse) {
                if (listMResponse == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.normalListError, "code", "-100");
                    return;
                }
                if (listMResponse.getCode() == ApiCode.SUCCESS) {
                    // Only getData() is passed, with page == 1 as the first-page flag: page 1
                    // gives true and page 2 gives false. complete() follows only on success.
                    view.showHomeMore(listMResponse.getData(), page == 1);
                    view.complete();
                } else {
                    view.showError(listMResponse.getCode());
                    EventTracker.logEnumWithParam(MEventEnums.normalListError, "code", listMResponse.getCode() + "");
                }
            }
        }));
    }
}
