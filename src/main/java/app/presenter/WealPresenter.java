/*
 * Drives a WealView. It loads the daily check-in, the centre data and the new-user gift list, and
 * claims tasks one at a time or as a batch. Every request runs on an IO thread and reports on the
 * main thread; hideLoading is called from onCompleted, so it runs only when a stream ends without
 * an error. Helpers rewrite task states from local records in Preferences and AdSettings before
 * the view sees them. updateCompleteStates does this for new-user tasks, and insertReadTaskEntry
 * also folds the reading tasks into one synthetic entry whose progress comes from today's read
 * time.
 */
package app.presenter;

import android.content.Context;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.newUser.DNewUserGiftBean;
import com.evnetia.beenovel.bean.wealCenter.DDailyCheckBean;
import com.evnetia.beenovel.bean.wealCenter.DGiftCenterBean;
import com.evnetia.beenovel.bean.wealCenter.DWealBean;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.Presenter;
import contract.WealView;
import app.scheduler.SchedulerProvider;
import app.util2.AdSettings;
import app.util2.DateUtil;
import app.util2.EventTracker;
import app.util2.Logger;
import app.util2.Preferences;
import app.util2.ToastUtils;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WealPresenter extends BasePresenter<WealView> implements Presenter<WealView> {
     private ApiService apiService;
    boolean enabled=true;
    @Inject
    public WealPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 每日签到
     */
    public void loadDailyCheck() {
        addSubscription(apiService.getDailyCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DDailyCheckBean>>() {
                    @Override
                    public void onCompleted() {
                        // Because this runs in onCompleted, it follows every non-error outcome,
                        // including failure codes and the login redirect; after onError Rx never
                        // calls onCompleted, so a transport failure does not hide loading here.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e,MEventEnums.CheckInDayError);
                    }

                    @Override
                    public void onNext(MResponse<DDailyCheckBean> mResponse) {
                        if (mResponse != null && view != null) {
                            if (mResponse.getCode() == ApiCode.SUCCESS) {
                                view.showDailyCheck(mResponse.getData());
                                EventTracker.logEnum(MEventEnums.CheckInDaySucc);
                            } else if (mResponse.getCode() == ApiCode.MESSAGE_ERROR) {
                                // MESSAGE_ERROR shows the server's message as a long toast instead
                                // of an error in the view, and no tracking event is recorded.
                                ToastUtils.showLong(mResponse.getMsg());
                            } else if (mResponse.getCode() == ApiCode.LOGIN_REQUIRED && MainApplication.getInstance().getCurrentActivity() != null) {
                                LoginActivity.launch(MainApplication.getInstance().getCurrentActivity());
                            } else {
                                view.showError(mResponse.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.CheckInDayError, "code", mResponse.getCode() + "");
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.CheckInDayError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 领取中心数据
     */
    public void loadWealCenter() {
        addSubscription(apiService.getWealCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DGiftCenterBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            // This method and loadNewUserGift report transport errors and null
                            // responses as NETWORK_ERROR, whereas loadDailyCheck uses 0.
                            view.showError(ApiCode.NETWORK_ERROR);
                        }
                        handleError(e,MEventEnums.WealCenterError);
                    }

                    @Override
                    public void onNext(MResponse<DGiftCenterBean> mResponse) {
                        if (mResponse != null && view != null) {
                            if (mResponse.getCode() == ApiCode.SUCCESS) {
                                view.showWealCenter(mResponse.getData());
                                EventTracker.logEnum(MEventEnums.WealCenterSucc);
                            } else {
                                view.showError(mResponse.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.WealCenterError, "code", mResponse.getCode() + "");
                            }
                        } else {
                            if (view != null) {
                                view.showError(ApiCode.NETWORK_ERROR);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.WealCenterError, "code", "-100");
                        }
                    }
                }));
    }

    /**
     * 新人礼包
     */
    public void loadNewUserGift() {
        addSubscription(apiService.getNewUserGift()
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DNewUserGiftBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(ApiCode.NETWORK_ERROR);
                        }
                        handleError(e,MEventEnums.NewUserGiftError);
                    }

                    @Override
                    public void onNext(MResponse<DNewUserGiftBean> mResponse) {
                        if (mResponse != null && view != null) {
                            if (mResponse.getCode() == ApiCode.SUCCESS) {
                                // getData() is assumed non-null on success, and
                                // updateCompleteStates changes the gift list in place before the
                                // view receives it.
                                view.showNewUserGifts(updateCompleteStates(mResponse.getData().getGiftList()));
                                EventTracker.logEnum(MEventEnums.NewUserGiftSucc);
                            } else {
                                view.showError(mResponse.getCode());
                                EventTracker.logEnumWithParam(MEventEnums.NewUserGiftError, "code", mResponse.getCode() + "");
                            }
                        } else {
                            if (view != null) {
                                view.showError(ApiCode.NETWORK_ERROR);
                            }
                            EventTracker.logEnumWithParam(MEventEnums.NewUserGiftError, "code", "-100");
                        }
                    }
                }));
    }


    /**
     * 批量领取任务
     *
     * @param tasks
     */
    public void claimTasks(List<DWealBean> tasks, final MEventEnums eventEnums) {
        // Only tasks whose state code is 2 are claimed, each as its own request subscribed on an
        // IO thread, so the requests can run at the same time.
        ArrayList<Observable<MResponse<DDailyCheckBean>>> observables = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            DWealBean task = tasks.get(i);
            if (task.getCompleteStateCode() == 2) {
                observables.add(apiService.claimTask(task.getCode())
                        .subscribeOn(Schedulers.io()));
            }
        }
        // Wait for all tasks to finish and merge their results
        addSubscription(Observable.zip(observables, results ->mergeDailyResults(eventEnums,results) )
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DDailyCheckBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            // A batch failure shows -100 rather than 0, and only the two task
                            // enums reach handleError; any other enum records nothing here.
                            view.showError(-100);
                        }
                        if (eventEnums == MEventEnums.NewUserTask){
                            handleError(e,MEventEnums.NewUserTaskError);

                        }else if (eventEnums == MEventEnums.EeveryDayTask){
                            handleError(e,MEventEnums.EeveryDayTaskError);
                        }

                    }

                    @Override
                    public void onNext(MResponse<DDailyCheckBean> results) {
                        if (view == null) return;
                        // The merged response holds data only if at least one claim succeeded;
                        // otherwise its code is the last failure code, or -100, and the view shows
                        // that code.
                        if (results.getData() == null){
                            view.showError(results.getCode());
                            return;
                        }
                        view.showTaskResult(results.getData());
                    }

                }));
    }

    /**
     * Claims one task by code and reports the result to the view; eventEnums chooses the tracking
     * events, and only NewUserTask and EeveryDayTask produce any, on success logging the enum
     * itself.
     */
    public void claimTask(int code, final MEventEnums eventEnums) {
        addSubscription(apiService.claimTask(code)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<DDailyCheckBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // Transport failures are tracked with code -1 and are not passed to
                        // handleError, unlike the batch path in claimTasks.
                        if (eventEnums == MEventEnums.NewUserTask){
                            EventTracker.logEnumWithParam(MEventEnums.NewUserTaskError, "code", "-1");

                        }else if (eventEnums == MEventEnums.EeveryDayTask){
                            EventTracker.logEnumWithParam(MEventEnums.EeveryDayTaskError, "code", "-1");
                        }
                    }

                    @Override
                    public void onNext(MResponse<DDailyCheckBean> mResponse) {
                        if (mResponse != null && view != null) {
                            if (mResponse.getCode() == ApiCode.SUCCESS) {
                                view.showTaskResult(mResponse.getData());
                                if (eventEnums == MEventEnums.NewUserTask){
                                    EventTracker.logEnum(MEventEnums.NewUserTask);
                                }else if (eventEnums == MEventEnums.EeveryDayTask){
                                    EventTracker.logEnum(MEventEnums.EeveryDayTask);
                                }
                            } else {
                                view.showError(mResponse.getCode());
                                if (eventEnums == MEventEnums.NewUserTask){
                                    EventTracker.logEnumWithParam(MEventEnums.NewUserTaskError, "code", mResponse.getCode() + "");
                                }else if (eventEnums == MEventEnums.EeveryDayTask){
                                    EventTracker.logEnumWithParam(MEventEnums.EeveryDayTaskError, "code", mResponse.getCode() + "");
                                }
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            if (eventEnums == MEventEnums.NewUserTask){
                                EventTracker.logEnumWithParam(MEventEnums.NewUserTaskError, "code", "-100");
                            }else if (eventEnums == MEventEnums.EeveryDayTask){
                                EventTracker.logEnumWithParam(MEventEnums.EeveryDayTaskError, "code", "-100");
                            }
                        }
                    }

                }));
    }

    /**
     * 更新新人任务的完成状态
     *
     * @param tasks
     * @return
     */
    private List<DWealBean> updateCompleteStates(List<DWealBean> tasks) {
        // Rewrites states in place from local flags: a task not already at state 3 with code 2004
        // is set to 2 when SHARE_FINISH_TAG is set, and one with code 2008 when LINE_FINISH_TAG is
        // true.
        boolean isClickLine = Preferences.getInstance()
                .getBoolean("LINE_FINISH_TAG", false);
        // Starts true and turns false once any task ends the pass at a state other than 3, so an
        // empty list stores true; e.g. final states [3, 3, 2] store false.
        boolean isOnlyDailyCheck = true;
        for (DWealBean bean : tasks) {
            int oldState = bean.getCompleteStateCode();
            if (oldState != 3 && bean.getCode() == 2004 && Preferences.getInstance().getFlag("SHARE_FINISH_TAG")) {
                bean.setCompleteStateCode(2);
            } else if (oldState != 3 && bean.getCode() == 2008 && isClickLine) {
                bean.setCompleteStateCode(2);
            }
            if (bean.getCompleteStateCode() != 3) {
                isOnlyDailyCheck = false;
            }
        }
        // The result is written on every call, replacing the previous value.
        Preferences.getInstance().putBoolean("NEW_USER_FINISH_WEAL_TASK", isOnlyDailyCheck);
        return tasks;
    }

    /**
     * 将阅读任务合并为一个入口插入任务列表
     */
    public List<DWealBean> insertReadTaskEntry(List<DWealBean> tasks, Context context) {
        // Getting today's read time also deletes yesterday's stored time, through
        // getTodayReadTime.
        long readTime = getTodayReadTime();
        boolean isAlreadyRateUs = Preferences.getInstance().getBoolean("WEAL_ALREADY_RATE_US", false);
        DWealBean readTaskBean = new DWealBean();
        ArrayList<DWealBean> readTasks = new ArrayList<>();
        readTaskBean.setReadTasks(readTasks);
        readTaskBean.setTitle(context.getString(R.string.read_task_title));
        readTaskBean.setReadTime(readTime);
        // The synthetic entry uses code -1000 and starts at state 1; the loop below can raise it
        // to 2 or 3.
        readTaskBean.setCode(-1000);
        readTaskBean.setCompleteStateCode(1);
        // The loop uses readTimeLevel up as it goes: it drops by one for each read task met, and a
        // task not yet at 3 is set to 2 only while the level is still at least 0. With 100 minutes
        // read the level is 2, so the first three read tasks in list order can become 2 and a
        // fourth cannot.
        int readTimeLevel = getReadTimeLevel(readTime);
        readTaskBean.setReadProgress(readTimeLevel);
        int position = 0;
        int hasGetReadTaskCount = 0;
        DWealBean delWeal = null;
        for (int i = 0; i < tasks.size(); i++) {
            DWealBean task = tasks.get(i);
            int taskCode = task.getCode();
            int taskComPleteStateCode = task.getCompleteStateCode();
            // A 2006 task already at 3 is kept aside for removal after the loop; one not at 3 is
            // set to 2 once WEAL_ALREADY_RATE_US is stored.
            if (task.getCode() == 2006 && task.getCompleteStateCode() == 3) {
                delWeal = task;
            } else if (taskCode == 2006 && isAlreadyRateUs && taskComPleteStateCode != 3) {
                task.setCompleteStateCode(2);
            }
            // Code 1006 becomes 2 only when GET_CONIS is stored and today's read count is
            // positive; looking up the count also clears yesterday's count.
            if (taskCode == 1006 && taskComPleteStateCode != 3) {
                boolean isGetConis=Preferences.getInstance().getBoolean("GET_CONIS",false);
                int todayReadCount=getTodayReadCount();
                if (isGetConis&&todayReadCount>0){
                    task.setCompleteStateCode(2);
                }
            }
            // These four codes are the read tasks folded into the entry; position keeps the index
            // of the first of them, taken before any removal.
            if (taskCode == 1000 || taskCode == 1001 || taskCode == 1005 || taskCode==1002) {
                if (readTasks.isEmpty()) {
                    position = i;
                }
                // A 1002 task at 3 sets the entry to 3, while any promoted read task sets it to 2,
                // so the last of these assignments in list order decides the entry's state.
                if (taskCode==1002&&taskComPleteStateCode==3){
                    readTaskBean.setCompleteStateCode(3);
                    hasGetReadTaskCount++;
                }else {
                    if (taskComPleteStateCode != 3&&readTimeLevel>=0) {
                        task.setCompleteStateCode(2);
                        readTaskBean.setCompleteStateCode(2);
                    }else if (taskComPleteStateCode == 3) {
                        hasGetReadTaskCount++;
                    }
                }
                readTimeLevel--;
                readTasks.add(task);
            }
        }
        // Removing the 2006 task shifts later indices down by one, so position is decremented when
        // that task sat before the first read task. E.g. [A, 2006 at 3, 1000, B, 1001]: position 2
        // becomes 1, and after the read tasks are removed the entry goes in to give [A, entry, B].
        if (delWeal != null) {
            if (tasks.indexOf(delWeal) < position) {
                position--;
            }
            tasks.remove(delWeal);
        }
        readTaskBean.setHasGetReadTaskCount(hasGetReadTaskCount);
        // Every read task sits at or after position, so removing them leaves that index valid;
        // with no read tasks, no entry is added.
        if (!readTasks.isEmpty()) {
            tasks.removeAll(readTasks);
            tasks.add(position, readTaskBean);
        }
        return tasks;
    }


    /**
     * Maps milliseconds to a level: at least 150 minutes gives 3, 90 gives 2, 45 gives 1, 15 gives
     * 0, and less gives -1; e.g. 50 minutes, 3,000,000 ms, is level 1. The largest threshold,
     * 9,000,000, is well inside int range.
     */
    private int getReadTimeLevel(long readTime) {
        if (readTime >= 60 * 150 * 1000) {
            return 3;
        } else if (readTime >= 60 * 90 * 1000) {
            return 2;
        } else if (readTime >= 60 * 45 * 1000) {
            return 1;
        } else if (readTime >= 60 * 15 * 1000) {
            return 0;
        }

        return -1;
    }

    /**
     * Deletes yesterday's per-user entry when it is non-zero, then returns today's value, or 0
     * when none is stored; the date strings serve as the keys.
     */
    private long getTodayReadTime() {
        String todayDate = DateUtil.getTodayDate();
        String yesterdayDate= DateUtil.getYesterdayDate();
        long lastDayReadTime = AdSettings.getInstance().
                getLongForUser(yesterdayDate, 0);
        if (lastDayReadTime!=0){
            AdSettings.getInstance().removeUserKey(yesterdayDate);
        }
        return AdSettings.getInstance().getLongForUser(todayDate, 0);
    }
    /**
     * Same pattern as getTodayReadTime, but on the int entries read with getAdInt and removed with
     * removeAdKey.
     */
    private int getTodayReadCount() {
        String todayDate = DateUtil.getTodayDate();
        String yesterdayDate= DateUtil.getYesterdayDate();
        int lastDayReadCount = AdSettings.getInstance().
                getAdInt(yesterdayDate, 0);
        if (lastDayReadCount!=0){
            AdSettings.getInstance().removeAdKey(yesterdayDate);
        }
        return AdSettings.getInstance().getAdInt(todayDate, 0);
    }

    /**
     * 批量领取任务
     *
     * @param baseResponseArray
     */
    private static MResponse<DDailyCheckBean> mergeDailyResults(MEventEnums eventEnums,Object[] baseResponseArray) {
        // Each failure overwrites this, so the last failure's code wins; if nothing succeeded and
        // nothing failed, e.g. an empty array, the code stays -100.
        int errorCode = -100;
        DDailyCheckBean dailyCheck = null;
        MResponse<DDailyCheckBean> responseSum = new MResponse<>();
        int addCountSum = 0;
        for (Object baseResponse : baseResponseArray) {
            MResponse response = (MResponse) baseResponse;
            if (response !=null && response.getCode() == ApiCode.SUCCESS) {
                DDailyCheckBean data = (DDailyCheckBean) response.getData();
                addCountSum += data.getAddCount();
                // The caller's enum is logged once per successful claim, so three successes in a
                // batch log it three times.
                EventTracker.logEnum(eventEnums);
                // Keeps the success with the highest coupon balance, and on a tie keeps the
                // earlier one.
                if (dailyCheck == null || dailyCheck.getCouponBalance() < data.getCouponBalance()) {
                    dailyCheck = data;
                }
            } else {
                if (response != null) {
                    errorCode = response.getCode();
                } else {
                    errorCode = -100;
                }
                if (eventEnums == MEventEnums.NewUserTask){
                    EventTracker.logEnumWithParam(MEventEnums.NewUserTaskError, "code", String.valueOf(errorCode));
                }else if (eventEnums == MEventEnums.EeveryDayTask){
                    EventTracker.logEnumWithParam(MEventEnums.EeveryDayTaskError, "code", String.valueOf(errorCode));
                }
            }
        }
        // On success the chosen data gets the summed addCount, and the wrapper's code is left as
        // constructed, which claimTasks does not read. E.g. successes with addCount 10 at balance
        // 50 and addCount 20 at balance 70, plus one failure, give the balance-70 data with
        // addCount 30.
        if (dailyCheck==null){
            responseSum.setCode(errorCode);
        }else {
            dailyCheck.setAddCount(addCountSum);
            responseSum.setData(dailyCheck);
        }
        return responseSum;
    }
}
