/*
 * Declares the backend calls as a Retrofit interface, and Retrofit builds the implementation from
 * the annotations. Each method maps to exactly one POST. Parameters marked @Field are form-encoded
 * under their field names. Methods without parameters carry no @FormUrlEncoded, because Retrofit
 * rejects a form-encoded method that has no field; sendEvent instead sends a Map as the request
 * body through the configured converter, which Retrofit does not allow together with form
 * encoding. Every call returns an RxJava 1 Observable of MResponse, typed with its payload class
 * or left raw.
 */
package app.api;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DAppUpdateInfoBean;
import com.evnetia.beenovel.bean.DCategoryBean;
import com.evnetia.beenovel.bean.DLoginLineBean;
import com.evnetia.beenovel.bean.DPBookData;
import com.evnetia.beenovel.bean.DRechargeListBean;
import com.evnetia.beenovel.bean.DReportViewBean;
import com.evnetia.beenovel.bean.DSubCategoryBean;
import com.evnetia.beenovel.bean.MGiftFansRankItemBean;
import com.evnetia.beenovel.bean.PGiftsItemBean;
import com.evnetia.beenovel.bean.bookDetail.DAuthorBean;
import com.evnetia.beenovel.bean.bookDetail.DAuthorListBean;
import com.evnetia.beenovel.bean.bookDetail.DBookBean;
import com.evnetia.beenovel.bean.bookDetail.DBookSeries;
import com.evnetia.beenovel.bean.bookDetail.DCatalogBean;
import com.evnetia.beenovel.bean.bookDetail.DCommentListBean;
import com.evnetia.beenovel.bean.bookDetail.DRebookList;
import com.evnetia.beenovel.bean.bookDetail.DTagListBean;
import com.evnetia.beenovel.bean.bookFetured.DFeaturedBaseBean;
import com.evnetia.beenovel.bean.bookOrder.BatchConfigText;
import com.evnetia.beenovel.bean.bookOrder.DBatchItemConfigBean;
import com.evnetia.beenovel.bean.bookOrder.DBatchOrderBean;
import com.evnetia.beenovel.bean.bookOrder.DChapterOrder;
import com.evnetia.beenovel.bean.bookTopic.DTopicList;
import com.evnetia.beenovel.bean.bookshelf.DReadHistory;
import com.evnetia.beenovel.bean.bookshelf.DShelfEndBean;
import com.evnetia.beenovel.bean.bookshelf.DShelfLayoutBean;
import com.evnetia.beenovel.bean.chapterDetail.DChapterConfig;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.bean.chartRank.DChartBean;
import com.evnetia.beenovel.bean.chartRank.DRankItemBean;
import com.evnetia.beenovel.bean.homeData.DHomeBook;
import com.evnetia.beenovel.bean.homeData.DHomeHeaderData;
import com.evnetia.beenovel.bean.homeData.DHomeMoreBean;
import com.evnetia.beenovel.bean.homeData.DHomeTabData;
import com.evnetia.beenovel.bean.messageCenter.MMessageListBean;
import com.evnetia.beenovel.bean.newUser.DNewUserGiftBean;
import com.evnetia.beenovel.bean.payment.DBalanceBean;
import com.evnetia.beenovel.bean.payment.DProductsBean;
import com.evnetia.beenovel.bean.search.DSearchBean;
import com.evnetia.beenovel.bean.wealCenter.DDailyCheckBean;
import com.evnetia.beenovel.bean.wealCenter.DGiftCenterBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app's backend API. Every call is a POST to the path named like the method, relative to the
 * base URL; calls with parameters send them form-encoded under the parameter names.
 */
public interface ApiService {

    // Home / store / discovery

    @FormUrlEncoded
    @POST("getHomeHeader")
    Observable<MResponse<DHomeHeaderData>> getHomeHeader(@Field("tab") int tab);

    /**
     * Fields are posted in parameter order, each value as text. For example, sex "1" and id 3 give
     * the form body sex=1&id=3.
     */
    @FormUrlEncoded
    @POST("getHomeTab")
    Observable<MResponse<DHomeTabData>> getHomeTab(@Field("sex") String sex, @Field("id") int id);

    @POST("getHomeBooks")
    Observable<MResponse<List<DHomeBook>>> getHomeBooks();

    @FormUrlEncoded
    @POST("getAppLinkBook")
    Observable<MResponse<DPBookData>> getAppLinkBook(@Field("bookId") String bookId,
                                                     @Field("reportTraceId") String reportTraceId);

    /**
     * page is sent as its decimal text, so page 2 posts page=2. flag goes as whatever string is
     * passed.
     */
    @FormUrlEncoded
    @POST("getHomeMore")
    Observable<MResponse<DHomeMoreBean>> getHomeMore(@Field("flag") String flag, @Field("page") int page);

    /**
     * getXianMian and getJingXuan both parse into DFeaturedBaseBean. They post different first
     * keys (gender and topCatetory).
     */
    @FormUrlEncoded
    @POST("getXianMian")
    Observable<MResponse<DFeaturedBaseBean>> getXianMian(@Field("gender") int gender, @Field("page") int page);

    /**
     * The key is posted exactly as spelled, topCatetory, so renaming the Java parameter is safe
     * but changing the annotation text changes what the server receives.
     */
    @FormUrlEncoded
    @POST("getJingXuan")
    Observable<MResponse<DFeaturedBaseBean>> getJingXuan(@Field("topCatetory") int topCatetory,
                                                         @Field("page") int page);

    /**
     * gender is a String here but an int in getXianMian and getWanBen. Both reach the form as
     * text, so 1 and "1" post the same gender=1.
     */
    @FormUrlEncoded
    @POST("getTopicList")
    Observable<MResponse<DTopicList>> getTopicList(@Field("gender") String gender);

    /**
     * getWanBen, getSubCategoryBooks and getSubRank all parse into List<DSubCategoryBean>.
     */
    @FormUrlEncoded
    @POST("getWanBen")
    Observable<MResponse<List<DSubCategoryBean>>> getWanBen(@Field("gender") int gender, @Field("page") int page);

    @POST("getCategories")
    Observable<MResponse<List<DCategoryBean>>> getCategories();

    /**
     * id is a long here, so values beyond int range pass intact. getTagBooks takes its id as a
     * String.
     */
    @FormUrlEncoded
    @POST("getSubCategoryBooks")
    Observable<MResponse<List<DSubCategoryBean>>> getSubCategoryBooks(@Field("id") long id, @Field("page") int page);

    @FormUrlEncoded
    @POST("getTagBooks")
    Observable<MResponse<DTagListBean>> getTagBooks(@Field("id") String id, @Field("page") int page);

    // Ranking

    @POST("getChartRank")
    Observable<MResponse<List<DChartBean>>> getChartRank();

    /**
     * Both fields are Strings, so a null gender is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("getSubRank")
    Observable<MResponse<List<DSubCategoryBean>>> getSubRank(@Field("id") String id, @Field("gender") String gender);

    /**
     * Differs from getCategories only by path; both return List<DCategoryBean>.
     */
    @POST("getRankCategories")
    Observable<MResponse<List<DCategoryBean>>> getRankCategories();

    /**
     * showProgress is posted to the server as an int field like the others; parentId is a long and
     * type a String.
     */
    @FormUrlEncoded
    @POST("getRankItems")
    Observable<MResponse<DRankItemBean>> getRankItems(@Field("parentId") long parentId,
                                                      @Field("showProgress") int showProgress,
                                                      @Field("type") String type);

    // Search

    @FormUrlEncoded
    @POST("getHotWords")
    Observable<MResponse<List<String>>> getHotWords(@Field("gender") int gender);

    /**
     * The result cap is set per request by maxResult and is sent along with the keyword.
     */
    @FormUrlEncoded
    @POST("searchBooks")
    Observable<MResponse<List<DSearchBean>>> searchBooks(@Field("keyword") String keyword,
                                                         @Field("maxResult") int maxResult);

    // Book detail, comments, authors, rebook

    @FormUrlEncoded
    @POST("getBookDetail")
    Observable<MResponse<DBookBean>> getBookDetail(@Field("bookId") String bookId);

    /**
     * addToShelf and addBookShelf post the same bookId key to different paths and both return raw
     * MResponse, so pick one by its path when changing it.
     */
    @FormUrlEncoded
    @POST("addToShelf")
    Observable<MResponse> addToShelf(@Field("bookId") String bookId);

    @FormUrlEncoded
    @POST("getBookSeries")
    Observable<MResponse<DBookSeries>> getBookSeries(@Field("bookId") String bookId);

    /**
     * Four fields: bookId, page, pageSize and sort, the last sent as a bare int.
     */
    @FormUrlEncoded
    @POST("getComments")
    Observable<MResponse<DCommentListBean>> getComments(@Field("bookId") String bookId, @Field("page") int page,
                                                        @Field("pageSize") int pageSize, @Field("sort") int sort);

    /**
     * likeComment and dislikeComment take a long id, while reportComment takes commentId as an
     * int. An id above Integer.MAX_VALUE cannot be passed to reportComment.
     */
    @FormUrlEncoded
    @POST("likeComment")
    Observable<MResponse> likeComment(@Field("id") long id);

    @FormUrlEncoded
    @POST("dislikeComment")
    Observable<MResponse> dislikeComment(@Field("id") long id);

    @FormUrlEncoded
    @POST("postComment")
    Observable<MResponse> postComment(@Field("bookId") String bookId, @Field("valueType") int valueType,
                                      @Field("msg") String msg);

    /**
     * The only comment call here with a typed payload, DReportViewBean. It also posts userId as a
     * long and reason as an int.
     */
    @FormUrlEncoded
    @POST("reportComment")
    Observable<MResponse<DReportViewBean>> reportComment(@Field("commentId") int commentId,
                                                         @Field("userId") long userId,
                                                         @Field("reason") int reason);

    /**
     * Posts three fields, while sendFeedback posts only msg to its own path.
     */
    @FormUrlEncoded
    @POST("submitFeedback")
    Observable<MResponse> submitFeedback(@Field("id") String id, @Field("currentTabIndex") int currentTabIndex,
                                         @Field("et") String et);

    @FormUrlEncoded
    @POST("getAuthor")
    Observable<MResponse<DAuthorBean>> getAuthor(@Field("authorId") String authorId);

    @FormUrlEncoded
    @POST("followAuthor")
    Observable<MResponse> followAuthor(@Field("authorId") String authorId);

    @FormUrlEncoded
    @POST("unfollowAuthor")
    Observable<MResponse> unfollowAuthor(@Field("authorId") String authorId);

    @FormUrlEncoded
    @POST("getAuthors")
    Observable<MResponse<DAuthorListBean>> getAuthors(@Field("page") int page);

    /**
     * getRebookList and cancelRebook both post an id string under the key id.
     */
    @FormUrlEncoded
    @POST("getRebookList")
    Observable<MResponse<DRebookList>> getRebookList(@Field("id") String id);

    @FormUrlEncoded
    @POST("cancelRebook")
    Observable<MResponse> cancelRebook(@Field("id") String id);

    // Reader, chapters, ordering

    @FormUrlEncoded
    @POST("getCatalog")
    Observable<MResponse<DCatalogBean>> getCatalog(@Field("id") String id);

    /**
     * getChapterDetail, getChapterConfig and orderChapter post the same id key and differ in path
     * and payload type.
     */
    @FormUrlEncoded
    @POST("getChapterDetail")
    Observable<MResponse<DChapterDetail>> getChapterDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("getChapterConfig")
    Observable<MResponse<DChapterConfig>> getChapterConfig(@Field("id") String id);

    @FormUrlEncoded
    @POST("orderChapter")
    Observable<MResponse<DChapterOrder>> orderChapter(@Field("id") String id);

    @FormUrlEncoded
    @POST("addBookShelf")
    Observable<MResponse> addBookShelf(@Field("bookId") String bookId);

    @FormUrlEncoded
    @POST("refreshBook")
    Observable<MResponse> refreshBook(@Field("bookId") String bookId);

    /**
     * bookId is a long here, while the other batch calls send it as a String; a caller holding a
     * String id must parse it first. The same number gives the same form text either way.
     */
    @FormUrlEncoded
    @POST("getBatchConfig")
    Observable<MResponse<BatchConfigText>> getBatchConfig(@Field("bookId") long bookId);

    /**
     * count is a String, so whatever text is passed is posted unchanged, with no numeric check.
     */
    @FormUrlEncoded
    @POST("getBatchItemConfig")
    Observable<MResponse<DBatchItemConfigBean>> getBatchItemConfig(@Field("bookId") String bookId,
                                                                   @Field("count") String count);

    @FormUrlEncoded
    @POST("postBatchOrder")
    Observable<MResponse<DBatchOrderBean>> postBatchOrder(@Field("bookId") String bookId,
                                                          @Field("itemId") String itemId);

    /**
     * Posts under chapterId, unlike getChapterDetail, which posts under id; both return
     * DChapterDetail.
     */
    @FormUrlEncoded
    @POST("getBatchChapterDetail")
    Observable<MResponse<DChapterDetail>> getBatchChapterDetail(@Field("chapterId") String chapterId);

    // Shelf / history

    @POST("getShelfLayout")
    Observable<MResponse<DShelfLayoutBean>> getShelfLayout();

    @FormUrlEncoded
    @POST("getShelfEnd")
    Observable<MResponse<DShelfEndBean>> getShelfEnd(@Field("bang") int bang);

    @FormUrlEncoded
    @POST("getReadHistory")
    Observable<MResponse<List<DReadHistory>>> getReadHistory(@Field("page") int page);

    /**
     * The JSON travels as one form field, so its text is URL-encoded inside the form body rather
     * than sent as a JSON body.
     */
    @FormUrlEncoded
    @POST("uploadReadLogs")
    Observable<MResponse> uploadReadLogs(@Field("jsonString") String jsonString);

    // Account, app, messages, push token

    @FormUrlEncoded
    @POST("loginByLine")
    Observable<MResponse<DLoginLineBean>> loginByLine(@Field("lineToken") String lineToken);

    /**
     * The payload type is only Object, so no model class is bound to it.
     */
    @POST("deleteAccount")
    Observable<MResponse<Object>> deleteAccount();

    @FormUrlEncoded
    @POST("updateAvatar")
    Observable<MResponse<Object>> updateAvatar(@Field("imagePath") String imagePath, @Field("result") String result);

    @POST("getAppUpdateInfo")
    Observable<MResponse<DAppUpdateInfoBean>> getAppUpdateInfo();

    @FormUrlEncoded
    @POST("sendFeedback")
    Observable<MResponse> sendFeedback(@Field("msg") String msg);

    @FormUrlEncoded
    @POST("getMessages")
    Observable<MResponse<MMessageListBean>> getMessages(@Field("page") int page);

    @FormUrlEncoded
    @POST("markMessageRead")
    Observable<MResponse<Object>> markMessageRead(@Field("messageId") long messageId);

    /**
     * Five String fields; any null among them is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("submitMessageToken")
    Observable<MResponse> submitMessageToken(@Field("token") String token, @Field("appLinkJson") String appLinkJson,
                                             @Field("os") String os, @Field("openId") String openId,
                                             @Field("reportTraceId") String reportTraceId);

    @FormUrlEncoded
    @POST("checkToken")
    Observable<MResponse> checkToken(@Field("openId") String openId);

    // Wallet, payment, orders, gifts

    @POST("getBalance")
    Observable<MResponse<DBalanceBean>> getBalance();

    /**
     * This getBalance overload posts to verifyPurchase, not getBalance. It differs from the
     * parameterless getBalance by its two String fields and returns the same DBalanceBean.
     */
    @FormUrlEncoded
    @POST("verifyPurchase")
    Observable<MResponse<DBalanceBean>> getBalance(@Field("bookId") String bookId, @Field("type") String type);

    /**
     * bookId is a boxed Integer, so null is allowed. Retrofit then omits the field and the form
     * body is empty.
     */
    @FormUrlEncoded
    @POST("getProducts")
    Observable<MResponse<DProductsBean>> getProducts(@Field("bookId") Integer bookId);

    /**
     * getConsumeList, getExpireList and getBuyOrderList share the page field and the
     * List<DRechargeListBean> payload and differ only in path.
     */
    @FormUrlEncoded
    @POST("getConsumeList")
    Observable<MResponse<List<DRechargeListBean>>> getConsumeList(@Field("page") int page);

    @FormUrlEncoded
    @POST("getExpireList")
    Observable<MResponse<List<DRechargeListBean>>> getExpireList(@Field("page") int page);

    @FormUrlEncoded
    @POST("getBuyOrderList")
    Observable<MResponse<List<DRechargeListBean>>> getBuyOrderList(@Field("page") int page);

    @POST("getGifts")
    Observable<MResponse<List<PGiftsItemBean>>> getGifts();

    /**
     * giftsId and sendUserId go as Strings and giftCount as an int; the payload is typed only as
     * Object.
     */
    @FormUrlEncoded
    @POST("sendGift")
    Observable<MResponse<Object>> sendGift(@Field("giftsId") String giftsId, @Field("sendUserId") String sendUserId,
                                           @Field("giftCount") int giftCount);

    /**
     * getGiftFansList and getGiftFansListAlt post the same two fields and parse the same list
     * type; only the path differs.
     */
    @FormUrlEncoded
    @POST("getGiftFansList")
    Observable<MResponse<List<MGiftFansRankItemBean>>> getGiftFansList(@Field("id") String id,
                                                                       @Field("showProgress") int showProgress);

    @FormUrlEncoded
    @POST("getGiftFansListAlt")
    Observable<MResponse<List<MGiftFansRankItemBean>>> getGiftFansListAlt(@Field("id") String id,
                                                                          @Field("showProgress") int showProgress);

    // Welfare centre

    @POST("getDailyCheck")
    Observable<MResponse<DDailyCheckBean>> getDailyCheck();

    @POST("getWealCenter")
    Observable<MResponse<DGiftCenterBean>> getWealCenter();

    @POST("getNewUserGift")
    Observable<MResponse<DNewUserGiftBean>> getNewUserGift();

    /**
     * code is posted as an int, and the answer parses into the same DDailyCheckBean type that
     * getDailyCheck returns.
     */
    @FormUrlEncoded
    @POST("claimTask")
    Observable<MResponse<DDailyCheckBean>> claimTask(@Field("code") int code);

    // Install / attribution events

    @POST("sendEvent")
    Observable<MResponse<Map<String, Object>>> sendEvent(@Body Map<String, Object> body);
}
