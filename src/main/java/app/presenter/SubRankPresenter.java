/*
 * Loads a ranking list for an id into a SubRankView. loadSubRank builds the request from the id
 * and a gender string read from the Preferences singleton at call time. It runs the request on the
 * I/O scheduler, handles it on the main-thread scheduler and registers the subscription through
 * addSubscription. The page argument is not part of the request; it only decides whether the view
 * treats the result as a first page. complete() runs from onCompleted, after onNext on a normal
 * finish.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import app.scheduler.SchedulerProvider;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.Preferences;
import contract.Presenter;
import contract.SubRankView;

import rx.schedulers.Schedulers;

public class SubRankPresenter extends BasePresenter<SubRankView> implements Presenter<SubRankView> {
    private ApiService api;

    @Inject
    public SubRankPresenter(ApiService apiService) {
        this.api = apiService;
    }

    // str is not sent; the gender is read from the stored book store setting
    public void loadSubRank(String id, String str, final int page) {
        // The preference is read each time loadSubRank is called, so a changed setting applies to
        // the next request, not to one already in flight.
        addSubscription(api.getSubRank(id, Preferences.getInstance().getString("DEFAULT_BOOK_STORE_GENDER"))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.Subscriber<MResponse<List<DSubCategoryBean>>>() {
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
                        handleError(e, MEventEnums.HomeSubRankError);
                    }

                    @Override
                    public void onNext(MResponse<List<DSubCategoryBean>> listMResponse) {
                        if (listMResponse == null || view == null) {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.HomeSubRankError, "code", "-100");
                            return;
                        }
                        if (listMResponse.getCode() == ApiCode.SUCCESS) {
                            // The other paged presenters test page == 1, but this accepts any page
                            // up to 1: pages 0 and 1 give true, and page 2 gives false.
                            if (page <= 1) {
                                view.showSubRankList(listMResponse, true);
                            } else {
                                view.showSubRankList(listMResponse, false);
                            }
                            EventTracker.logEnum(MEventEnums.HomeSubRankSucc);
                        } else {
                            view.showError(listMResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.HomeSubRankError, "code", listMResponse.getCode() + "");
                        }
                    }
                }));
    }
}
