/*
 * Reports a comment through ApiService on an IO thread and tells the attached ReportView the
 * result on the main thread. The request is registered so detachView cancels it.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DReportViewBean;
import com.evnetia.beenovel.utils.MEventEnums;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.Presenter;
import contract.ReportView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportPresenter extends BasePresenter<ReportView> implements Presenter<ReportView> {
    private ApiService api;
    @Inject
    public ReportPresenter(ApiService api) {
        this.api = api;
    }

    public void reportComment(int commentId, long userId, int reason) {

        addSubscription(api.reportComment(commentId,userId,reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse<DReportViewBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Stream errors and null responses both show ApiCode.DEFAULT_ERROR; only
                        // stream errors are tracked, under PostCommentError via handleError.
                        if(view!=null) view.showErrorCode(ApiCode.DEFAULT_ERROR);
                        handleError(e, MEventEnums.PostCommentError);
                    }

                    @Override
                    public void onNext(MResponse<DReportViewBean> res) {
                        if(res!=null&&view!=null){
                            if(res.getCode()==(ApiCode.SUCCESS)){
                                // On success the view gets the action type from the response data
                                // rather than a plain success call.
                                view.onReportSuccess(res.getData().getActionType());
                            }else{
                                // A non-success result passes both the code and the server's
                                // message to showErrorMessage, and no event is tracked for it.
                                view.showErrorMessage(res.getCode(),res.getMsg());
                            }
                        }else{
                            if(view!=null) view.showErrorCode(ApiCode.DEFAULT_ERROR);
                        }
                    }
                })
        );
    }
}
