/*
 * Sends a one-entry reading log for a chapter and page to the server and, when asked, broadcasts a
 * history refresh on LiveEventBus. The JSON body is built by hand, sent through uploadReadLogs on
 * RxJava's io scheduler, and read back on SchedulerProvider.mainThread(). The view is only checked
 * for null and is never called.
 */
package app.presenter;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.evnetia.beenovel.base.MResponse;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiCode;
import app.api.ApiService;
import contract.BaseView;
import contract.Presenter;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.scheduler.SchedulerProvider;

public class ReadHistoryPresenter2 extends BasePresenter<BaseView> implements Presenter<BaseView> {

    private final ApiService api;

    @Inject
    public ReadHistoryPresenter2(ApiService api) {
        this.api = api;
    }

    public void uploadReadHistory(String chapterId, int page, boolean refresh) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject temp = new JSONObject();
            // chapterId must be a decimal long. A NumberFormatException is not a JSONException, so
            // it is not caught here and leaves the method before any request is sent.
            temp.put("chapterId", Long.parseLong(chapterId));
            temp.put("page", page);
            // timestamp in seconds
            temp.put("createTs", System.currentTimeMillis() / 1000);
            // The array always holds this single entry. For chapterId "42" and page 3, the body
            // looks like {"logs":[{"chapterId":42,"page":3,"createTs":<seconds>}]}.
            jsonArray.put(temp);
            jsonObject.put("logs", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = "";
        if (jsonObject != null) {
            jsonString = jsonObject.toString();
        }

        addSubscription(api.uploadReadLogs(jsonString)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MResponse mResponse) {
                        // A null view also stops the refresh broadcast, even though posting the
                        // event does not use the view.
                        if (mResponse == null || view == null) {
                            return;
                        }
                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            // Only a SUCCESS response with refresh set to true posts an empty
                            // string to "EVENT_UPDATE_HISTORY". Other codes, and errors, have no
                            // effect.
                            if (refresh) {
                                LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
                            }
                        }
                    }
                }));
    }
}
