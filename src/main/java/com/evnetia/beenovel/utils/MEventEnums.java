/*
 * Enumerates named application events, from purchases, billing and chapter orders to reading,
 * search, home-page loads, tasks and account actions, and gives each one a string tag returned by
 * getTag. Most tags repeat the constant's own name, but a few entries differ. For those entries,
 * code that compares tags and code that uses name() will not agree, so anyone adding or matching
 * events must check the string in parentheses rather than the identifier.
 */
package com.evnetia.beenovel.utils;

/**
 * The constants form one ordered list, so the ordinal() values follow this order and shift for
 * later entries if one is inserted or removed above them. The getTag values are not affected by
 * reordering, because each tag is written next to its constant.
 */
public enum MEventEnums {
    /**
     * Here the tag equals the constant name, as it does for most entries. Renaming a constant
     * therefore does not change its tag unless the string is edited too.
     */
    ToMainActivity("ToMainActivity"),//首页
    /**
     * The outcome is carried only by the name and tag suffix, such as Successful, Fail or
     * AndCancel, because the enum has no separate status field.
     */
    PurchaseSuccessful("PurchaseSuccessful"),//订单验证成功
    PurchaseFail("PurchaseFail"),//订单验证失败
    PurchaseAndCancel("PurchaseAndCancel"),
    SubscriptionSuccessful("SubscriptionSuccessful"),//订阅成功
    SubscriptionFail("SubscriptionFail"),//订阅失败
    SubFinishSuccessful("SubFinishSuccessful"),//订阅结束，回调
    BalanceSuccessful("BalanceSuccessful"),//余额获取成功
    BillingFail("BillingFail"),//billing错误
    BillingViewFail("BillingViewFail"),//billingview错误
    BillingInit("BillingInit"),//billing初始化成功
    CreateOrderFail("CreateOrderFail"),//创建订单失败
    CreateOrderSucc("CreateOrderSucc"),//创建订单成功
    SubCreateOrderSucc("SubCreateOrderSucc"),//订阅创建订单成功
    ConsumeFail("ConsumeFail"),//完成订单失败
    ReBalance("ReBalance"),//IAP返回_重新获取用户钱包余额
    BookShelf2Error("BookShelf2Error"),
    ShelfSucc("ShelfSucc"),//加入书架成功
    ShelfError("ShelfError"),//加入书架失败
    authorError("authorError"),//作者其他书籍失败
    getBatchConfigError("getBatchConfigError"),//获取批量购买属性集合
    getBatchItemConfigError("getBatchItemConfigError"),//获取批量购买属性
    postBatchOrderError("postBatchOrderError"),
    BatchOrderSucc("BatchOrderSucc"),//批量购买下单成功
    ChapterOrderSucc("ChapterOrderSucc"),//小说阅读下单成功
    ChapterOrderUser("ChapterOrderUser"),//小说阅读下单记录费用
    ChapterOrderFail("ChapterOrderFail"),//小说阅读下单失败
    ChapterConfigFail("ChapterConfigFail"),//阅读属性获取失败
    OpenBatchFromButton("OpenBatchFromButton"),//打开购买弹窗
    OpenBatchFromPay("OpenBatchFromPay"),//打开购买弹窗
    OpenAutoPay("OpenAutoPay"),//打开自动扣费弹窗
    OpenAutoPaySet("OpenAutoPaySet"),//开启自动扣费弹窗
    OpenAutoPayPop("OpenAutoPayPop"),//开启自动扣费PopWindow
    OpenFeedbackContent("OpenFeedbackContent"),//打开目录反馈弹窗
    SendChapterContent("SendChapterContent"),//发送目录反馈相关信息
    SendChapterError("SendChapterError"),//发送目录反馈失败
    OpenVIP("OpenVIP"),//目录VIP
    OpenFacebook("OpenFacebook"),//目录FB
    IAPBalanceError("IAPBalanceError"),//IAPbalance失败
    RequestIAPBalance("RequestIAPBalance"),//IAPbalance
    RequestCreateOrder("RequestCreateOrder"),//创建订单
    ProductListError("ProductListError"),//orderlist失败
    getBookTableError("getBookTableError"),//书籍详情失败
    getChapterDetailError("getChapterDetailError"),//章节详情失败
    addShelfBookError("addShelfBookError"),//加入书架失败
    postStatisticReadError("postStatisticReadError"),//小说阅读统计失败
    batchChapterDetailError("batchChapterDetailError"),//下载书籍失败
    /**
     * This constant starts with a lower-case letter and its tag keeps that case. Tags are
     * case-sensitive strings, so "BatchDownload" would not match it.
     */
    batchDownload("batchDownload"),//下载书籍
    LoginSucc("LoginSucc"),//登录成功
    LoginError("LoginError"),//登录失败
    OrderRecod("OrderRecod"),
    BuyOrderRecod("BuyOrderRecod"),//dom充值记录
    HistoryRecod("HistoryRecod"),
    OpenBookDetail("OpenBookDetail"),//书籍详情触发
    BookDetailError("BookDetailError"),//书籍详情触发失败
    ChapterDetailError("ChapterDetailError"),//章节获取失败
    BookDetailFinish("BookDetailFinish"),//书籍详情Finish
    AppLinkDialogShow("AppLinkDialogShow"),//AppLink弹窗
    AppLinkDialogOpenBook("AppLinkDialogOpenBook"),//AppLink弹窗打开书籍
    AppLinkDialogClose("AppLinkDialogClose"),//AppLink弹窗关闭
    AppLinkGetBookError("AppLinkGetBookError"),//AppLinkBook失败
    AppLinkGetBookSucc("AppLinkGetBookSucc"),//AppLinkBook成功
    OpenRead("OpenRead"),//触发阅读
    AddBookShelfError("AddBookShelfError"),//添加书架失败
    OpenSearch("OpenSearch"),//搜索页
    OpenSearchSucc("OpenSearchSucc"),//开始搜索
    OpenSearchError("OpenSearchError"),
    HotError("HotError"),//热词失败
    OpenChapterList("OpenChapterList"),//打开章节目录
    OpenReadFromShelf("OpenReadFromShelf"),//书架阅读
    OpenReadFromHis("OpenReadFromHis"),//历史记录阅读
    OpenReadFromRec("OpenReadFromRec"),
    /**
     * The tag differs from the constant name: name() returns Install_recommend_book_success while
     * getTag returns recommendSuccess, so any lookup by tag must use the shorter string.
     */
    Install_recommend_book_success("recommendSuccess"),//Installrecommend成功
    /**
     * This entry has the same split as the one above: getTag returns recommendError, not the
     * constant name.
     */
    Install_recommend_book_Error("recommendError"),//Installrecommend失败
    BuyOrderSucc("BuyOrderSucc"),
    BuyOrderError("BuyOrderError"),//dom充值失败
    ExpireListError("ExpireListError"),//dom即将过期充值失败
    ExpireListSucc("ExpireListSucc"),//dom即将过期充值成功
    ConsumelistError("ConsumelistError"),//dom充值记录失败
    ConsumelistSucc("ConsumelistSucc"),//dom充值记录成功
    MineBalanceError("MineBalanceError"),//Minebalance失败
    CategoryListNewError("CategoryListNewError"),//分类列表失败
    OpenMale("OpenMale"),//点击男选项
    OpenFemale("OpenFemale"),//点击女选项
    Feedback("Feedback"),//意见反馈
    fbContentError("fbContentError"),//意见反馈失败
    SendFeedbackSuc("SendFeedbackSuc"),//意见反馈成功
    SendFeedbackError("SendFeedbackError"),//意见反馈失败
    UserSearchAppLinkHint("UserSearchAppLinkHint"),
    UserFromAppLink("UserFromAppLink"),
    UserNoneAppLink("UserNoneAppLink"),
    AppLinkSucc("AppLinkSucc"),//跳转AppLink成功
    AppLinkFail("AppLinkFail"),//跳转AppLink失败
    UserSearchBook("UserSearchBook"),
    SearchError("SearchError"),//搜索失败
    RankListError("RankListError"),//排名榜单失败
    SearchChangeWords("SearchChangeWords"),//换一批热词
    HomeSubPageSucc("HomeSubPageSucc"),//二级页面成功
    HomeSubPageError("HomeSubPageError"),//二级页面失败
    HomeJingXuanSucc("HomeJingXuanSucc"),//精选成功
    HomeJingXuanError("HomeJingXuanError"),//精选失败
    HomeClassSucc("HomeClassSucc"),//分类超链接成功
    HomeClassError("HomeClassError"),//分类超链接失败
    RankError("RankError"),
    RankItemError("RankItemError"),
    RankSucc("RankSucc"),//排行整理数据成功
    /**
     * RankSucc and HomeRankSucc carry the same existing comment but have distinct tags, so they
     * remain separate events.
     */
    HomeRankSucc("HomeRankSucc"),//排行整理数据成功
    HomeRankError("HomeRankError"),//排行整理数据失败
    HomeSubRankSucc("HomeSubRankSucc"),//排行子页数据成功
    HomeSubRankError("HomeSubRankError"),//排行子页数据失败
    HomeWanBenSucc("HomeWanBenSucc"),
    HomeWanBenError("HomeWanBenError"),
    HomeXianMianSucc("HomeXianMianSucc"),
    HomeXianMianError("HomeXianMianError"),
    zhuanTiSucc("zhuanTiSucc"),//专题成功
    zhuanTiError("zhuanTiError"),//专题失败
    HomeTagsSucc("HomeTagsSucc"),
    HomeTagsError("HomeTagsError"),
    HomeMoreSucc("HomeMoreSucc"),
    HomeMoreError("HomeMoreError"),
    HomeInterfaceSucc("HomeInterfaceSucc"),
    HomeInterfaceError("HomeInterfaceError"),
    HomeTabError("HomeTabError"),
    BookShelfInterfaceSucc("BookShelfInterfaceSucc"),
    BookShelfInterfaceError("BookShelfInterfaceError"),
    WealCenterSucc("WealCenterSucc"),
    WealCenterError("WealCenterError"),
    CheckInDaySucc("CheckInDaySucc"),
    CheckInDayError("CheckInDayError"),
    NewUserTask("NewUserTask"),
    NewUserTaskError("NewUserTaskError"),
    EeveryDayTask("EeveryDayTask"),
    EeveryDayTaskError("EeveryDayTaskError"),
    CheckListError("CheckListError"),
    CheckListSucc("CheckListSucc"),
    NewUserGiftSucc("NewUserGiftSucc"),
    NewUserGiftError("NewUserGiftError"),
    NewUserCN("NewUserCN"),
    NewUserEN("NewUserEN"),
    MsgNotif("MsgNotif"),//记录消息进入
    PostCommentSucc("PostCommentSucc"),//书评发表成功
    PostCommentError("PostCommentError"),//书评发表
    CommentListError("CommentListError"),//书评获取失败
    BannerClick("BannerClick"),//首页banner点击
    normalListSucc("normalListSucc"),//书架列表普通书获取成功
    normalListError("normalListError"),//书架列表普通书获取失败
    historyListError("historyListError"),
    rebookListSucc("rebookListSucc"),//书架中批量加入书籍成功
    rebookListError("rebookListError"),//书架中批量加入书籍失败
    TokenError("TokenError"),//GP获取用户信息失败
    FetchFirebaseToken("FetchFirebaseToken"),
    updateAvatarError("updateAvatarError"),
    updateAvatarSucc("updateAvatarSucc"),
    preUpdatePhotoSucc("preUpdatePhotoSucc"),
    updateNicknameError("updateNicknameError"),//昵称更新失败
    Web2NativeShowSuccess("Web2NativeShowSuccess"),//网页书籍展示成功
    DeleteAccount("DeleteAccount"),//注销账户
    SendGiftsError("SendGiftsError"), //赠送礼物失败
    GiftsFansListError("GiftsFansListError"),
    MessageCenterError("MessageCenterError"),//消息中心接口失败
    /**
     * The tag starts with a capital A while the constant starts with a lower-case a, so a
     * case-sensitive comparison of name() with getTag fails for this entry. As the last constant,
     * it ends the list with the semicolon before the field.
     */
    appUpdateInfoError("AppUpdateInfoError");

    /**
     * The constructor sets it once and the shown code only reads it afterwards. Each constant
     * holds the string given in its parentheses.
     */
    private String tag;//标记

    /**
     * Enum constructors are implicitly private, so tags can only come from the constant
     * declarations above. A null argument would be stored as it is.
     */
    MEventEnums(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored tag; for example, BillingInit.getTag() gives "BillingInit" and
     * appUpdateInfoError.getTag() gives "AppUpdateInfoError".
     */
    public String getTag() {
        return tag;
    }

}
