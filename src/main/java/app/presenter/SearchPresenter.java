/*
 * Fetches hot search words and searches books for the attached SearchView. Hot words come from two
 * observables run back to back. The first parses data under a key read from CacheStore2, and the
 * second is the network request composed with JsonUtils.toCacheObservable on that same key, so the
 * subscriber can receive a response from each. Book search is a single request whose results, or
 * null when empty, go to showSearchResult. Both methods register with the base composite so
 * detachView cancels them.
 */
package app.presenter;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.search.DSearchBean;
import com.evnetia.beenovel.utils.MEventEnums;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.api.ApiService;
import app.config.ApiCode;
import contract.Presenter;
import contract.SearchView;
import app.util2.CacheStore2;
import app.util2.EventTracker;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.Preferences;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<SearchView> implements Presenter<SearchView> {
    private ApiService api;
    @Inject
    public SearchPresenter(ApiService api) {
        this.api = api;
    }
    public void loadHotWords() {

        // The same key feeds JsonUtils.parseList and toCacheObservable, tying what is read first
        // to what the network step is composed with.
        String key = CacheStore2.getString("hot_search_words");

        // The gender value read from Preferences, 0 when unset, is the only argument to
        // getHotWords; the raw Observable type means the subscriber's element type is not checked
        // at compile time.
        rx.Observable network =
                api.getHotWords(
                                Preferences.getInstance().getInt("DEFAULT_GENDER", 0))

                        .compose(JsonUtils.toCacheObservable(key));

        // concat subscribes to the network observable only after the parsed one completes, so
        // onNext may run twice, first with parsed data and then with the network response.
        // onCompleted, and with it hideLoading, runs only after both finish. If the first source
        // errors, concat stops and the network request is never made.
        addSubscription(
                        rx.Observable.concat(
                                        JsonUtils.parseList(key, String.class),network
                                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.Subscriber<MResponse<List<String>>>() {
                                    @Override
                                    public void onCompleted() {
                                        if(view!=null) view.hideLoading();
                                    }


                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors are only logged: no error code is shown, nothing
                                        // is tracked, and hideLoading is skipped because
                                        // onCompleted does not follow onError.
                                        Logger.logDebug("onError: "+e);
                                    }
                                    @Override
                                    public void onNext(MResponse<List<String>> response) {

                                        if (response != null&&view!=null) {
                                            if (response.getCode() == (ApiCode.SUCCESS)) {
                                                List<String> hotWords = copyWords(response.getData());
                                                // A null or empty word list leaves the view
                                                // unchanged, so a later emission from the second
                                                // source can still fill it.
                                                if (hotWords != null && !hotWords.isEmpty()) {
                                                    view.showHotWords(hotWords);
                                                }
                                            }else{
                                                view.showErrorCode(response.getCode());
                                                EventTracker.logEnumWithParam(MEventEnums.HotError, "code", response.getCode()+"");
                                            }
                                        }else{
                                            if(view!=null) view.showErrorCode(0);
                                            EventTracker.logEnumWithParam(MEventEnums.HotError, "code", -100+"");
                                        }
                                    }
                                }
                        )
        );
    }

    public void searchBooks(String keyword, int maxResult) {

        addSubscription(api.searchBooks(keyword,maxResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MResponse<List<DSearchBean>>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(e.toString());
                        // Stream errors, non-success codes and null responses all show the literal
                        // 2008, while the tracked events keep the server code or "-100".
                        if(view!=null) view.showErrorCode(2008);
                        handleError(e,MEventEnums.OpenSearchError);
                    }

                    @Override
                    public void onNext(MResponse<List<DSearchBean>> response) {
                        if (response != null&&view!=null){
                            if (response.getCode()==(ApiCode.SUCCESS)) {
                                // Success is tracked before the result is checked for emptiness,
                                // so a search with no results still counts as OpenSearchSucc.
                                EventTracker.logEnum(MEventEnums.OpenSearchSucc);
                                List<DSearchBean> bookList = response.getData();
                                if (bookList != null && !bookList.isEmpty()) {
                                    view.showSearchResult(bookList);
                                }else{
                                    // An empty list is turned into null, so the view gets one
                                    // value for no results.
                                    view.showSearchResult(null);
                                }
                                view.hideLoading();
                            } else {
                                view.showErrorCode(2008);
                                EventTracker.logEnumWithParam(MEventEnums.OpenSearchError, "code", response.getCode()+"");
                            }
                        }else{
                            if(view!=null) view.showErrorCode(2008);
                            EventTracker.logEnumWithParam(MEventEnums.OpenSearchError, "code", -100+"");
                        }
                    }
                })
        );
    }

    /**
     * 复制一个热门搜索词列表
     */
    private List<String> copyWords(
            List<String> hotWords) {

        // Returns null for null input; otherwise it returns a new ArrayList with the same elements
        // in the same order, so the view holds a list separate from the response's own.
        if (hotWords == null) return null;

        List<String> target = new ArrayList<>();

        for(String word : hotWords)
            target.add(word);
        return target;
    }


}
