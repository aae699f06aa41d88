/*
 * Loads four kinds of home feed for a FeaturedView: two paged lists of DFeaturedBaseBean, a topic
 * list, and a paged list of DSubCategoryBean. Each load method calls ApiService on the I/O
 * scheduler, handles results on the main-thread scheduler, registers the subscription with
 * addSubscription, and tracks success or failure under its own MEventEnums pair. All four call
 * complete() from onCompleted, so it runs after onNext whatever the code was, and never after
 * onError. The paged methods pass page == 1 to the view as the first-page flag.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.bookFetured.DFeaturedBaseBean;
import com.evnetia.beenovel.bean.bookTopic.DTopicList;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import contract.FeaturedView;
import contract.Presenter;

import rx.schedulers.Schedulers;

public class FeaturedPresenter extends BasePresenter<FeaturedView> implements Presenter<FeaturedView> {

    private ApiService api;

    @Inject
    public FeaturedPresenter(ApiService apiService) {
        this.api = apiService;
    }

    /**
     * gender and page go into the request and are also captured for the callbacks. Page 1 yields a
     * first-page flag of true; page 2 or later yields false.
     */
    public void loadXianMian(final int gender, final int page) {
        addSubscription(api.getXianMian(gender, page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DFeaturedBaseBean>>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.logDebug("onError: " + e);
                if (view != null) {
                    view.showError(0);
                }
                handleError(e, MEventEnums.HomeXianMianError);
            }

            @Override
            public void onNext(MResponse<DFeaturedBaseBean> listMResponse) {
                // A null response or a detached view is tracked as "-100". When the view is
                // attached but the response is null, the view also gets showError(0).
                if (listMResponse == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.HomeXianMianError, "code", "-100");
                    return;
                }
                if (listMResponse.getCode() == ApiCode.SUCCESS) {
                    // This method and loadJingXuan both render through showFeaturedList, passing
                    // the whole response, the second argument and the first-page flag.
                    view.showFeaturedList(listMResponse, gender, page == 1);
                    EventTracker.logEnum(MEventEnums.HomeXianMianSucc);
                } else {
                    view.showError(listMResponse.getCode());
                    // A non-success code is shown to the view and tracked as its text; for
                    // example, code 500 becomes "500".
                    EventTracker.logEnumWithParam(MEventEnums.HomeXianMianError, "code", listMResponse.getCode() + "");
                }
            }
        }));
    }

    /**
     * Fetches the second featured list by topCatetory and page. topCatetory fills the slot that
     * gender fills in loadXianMian, so the view receives it as the second argument of
     * showFeaturedList.
     */
    public void loadJingXuan(final int topCatetory, final  int page) {

        addSubscription(api.getJingXuan(topCatetory, page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DFeaturedBaseBean>>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.logDebug("onError: " + e);
                if (view != null) {
                    view.showError(0);
                }
                handleError(e, MEventEnums.HomeJingXuanError);
            }

            @Override
            public void onNext(MResponse<DFeaturedBaseBean> listMResponse) {
                if (listMResponse == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.HomeJingXuanError, "code", "-100");
                    return;
                }
                if (listMResponse.getCode() == ApiCode.SUCCESS) {
                    view.showFeaturedList(listMResponse, topCatetory, page == 1);
                    EventTracker.logEnum(MEventEnums.HomeJingXuanSucc);
                } else {
                    view.showError(listMResponse.getCode());
                    EventTracker.logEnumWithParam(MEventEnums.HomeJingXuanError, "code", listMResponse.getCode() + "");
                }
            }
        }));
    }

    /**
     * Loads the topic list for a gender given as a String. This request has no page, so
     * showTopicList takes no first-page flag.
     */
    public void loadTopic(String gender) {

        addSubscription(api.getTopicList(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DTopicList>>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.logDebug("onError: " + e);
                if (view != null) {
                    view.showError(0);
                }
                handleError(e, MEventEnums.zhuanTiError);
            }

            @Override
            public void onNext(MResponse<DTopicList> listMResponse) {
                if (listMResponse == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.zhuanTiError, "code", "-100");
                    return;
                }
                if (listMResponse.getCode() == ApiCode.SUCCESS) {
                    view.showTopicList(listMResponse);
                    EventTracker.logEnum(MEventEnums.zhuanTiSucc);
                } else {
                    view.showError(listMResponse.getCode());
                    EventTracker.logEnumWithParam(MEventEnums.zhuanTiError, "code", listMResponse.getCode() + "");
                }
            }
        }));
    }

    /**
     * Loads a page of DSubCategoryBean entries by gender. It renders through showWanBenList rather
     * than showFeaturedList, since this response carries a List rather than a DFeaturedBaseBean.
     */
    public void loadWanBen(final int gender, final int page) {

        addSubscription(api.getWanBen(gender, page)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<List<DSubCategoryBean>>>() {
            // complete() here follows the last onNext, so showWanBenList or showError reaches the
            // view before it.
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.logDebug("onError: " + e);
                if (view != null) {
                    view.showError(0);
                }
                handleError(e, MEventEnums.HomeWanBenError);
            }

            @Override
            public void onNext(MResponse<List<DSubCategoryBean>> listMResponse) {
                if (listMResponse == null || view == null) {
                    if (view != null) {
                        view.showError(0);
                    }
                    EventTracker.logEnumWithParam(MEventEnums.HomeWanBenError, "code", "-100");
                    return;
                }
                if (listMResponse.getCode() == ApiCode.SUCCESS) {
                    // For page 1 the flag is true and for page 3 it is false. A page of 0 also
                    // gives false, since only an exact 1 counts.
                    view.showWanBenList(listMResponse, gender, page == 1);
                    EventTracker.logEnum(MEventEnums.HomeWanBenSucc);
                } else {
                    view.showError(listMResponse.getCode());
                    EventTracker.logEnumWithParam(MEventEnums.HomeWanBenError, "code", listMResponse.getCode() + "");
                }
            }
        }));
    }
}
