/*
 * Maps each injectable type to one abstract method that accepts and returns that type, and to one
 * default inject overload that calls it and drops the return value. An implementation comes from
 * ActivityComponents.builder().appComponent(...).build(), as BaseDialog.onUserLoaded shows, and
 * the target then passes itself to inject. Java picks the overload from the argument's static type
 * at compile time. So a class with no overload here will not compile against inject, and a
 * subclass of a listed class would take its parent's overload without complaint.
 */
package app.di;

import com.evnetia.beenovel.ui.activity.AuthorProfileActivity;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.BookListActivity;
import com.evnetia.beenovel.ui.activity.ChapterCatelogActivity;
import com.evnetia.beenovel.ui.activity.CompleteBookActivity;
import com.evnetia.beenovel.ui.activity.ContentReportActivity;
import com.evnetia.beenovel.ui.activity.EditShelfActivity;
import com.evnetia.beenovel.ui.activity.FeedBackActivity;
import com.evnetia.beenovel.ui.activity.LDelAccountFinalStepActivity;
import com.evnetia.beenovel.ui.activity.LastChapterActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MAccountDetailActivity;
import com.evnetia.beenovel.ui.activity.MCommentListActivity;
import com.evnetia.beenovel.ui.activity.MGiftsRankActivity;
import com.evnetia.beenovel.ui.activity.MMessageCenterActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MTagsListActivity;
import com.evnetia.beenovel.ui.activity.MTextActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.PostCommentActivity;
import com.evnetia.beenovel.ui.activity.ReadHistoryActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.SearchActivity;
import com.evnetia.beenovel.ui.activity.SettingActivity;
import com.evnetia.beenovel.ui.activity.StoreItemActivity;
import com.evnetia.beenovel.ui.activity.SubCategoryActivity;
import com.evnetia.beenovel.ui.activity.TopCategoryListActivity;
import com.evnetia.beenovel.ui.activity.TopFreeLimitedActivity;
import com.evnetia.beenovel.ui.activity.TopRankActivity;
import com.evnetia.beenovel.ui.activity.TopicListActivity;
import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.evnetia.beenovel.ui.activity.WritersListActivity;
import com.evnetia.beenovel.ui.bookshelf.BookShelfFragment;
import com.evnetia.beenovel.ui.gifts.MSendGiftsDialog;
import com.evnetia.beenovel.ui.home.MHomeFragment;
import com.evnetia.beenovel.ui.home.StoreItemFragment;
import com.evnetia.beenovel.ui.profile.ProfileFragment;
import com.evnetia.beenovel.ui.ranking.MRankingFragment;
import com.evnetia.beenovel.ui.reader.MCommentPopWindow;

import app.billing.BookSyncManager;
import app.dialog.BaseDialog;
import app.ranking.RankItemFragment;
import app.visitor.VisitorFragment;
import fragments.MFansFragment;

/**
 * Fills the injectable fields of one screen. The screens call inject(this); each inject overload
 * runs the target method of that screen's type.
 */
public interface ActivityComponent {

    /**
     * inject overloads call these abstract methods by name, so renaming one means changing its
     * forwarding overload as well.
     */
    SearchActivity searchActivity(SearchActivity searchActivity);

    BookDetailActivity bookDetailActivity(BookDetailActivity bookDetailActivity);

    MAccountDetailActivity accountDetailActivity(MAccountDetailActivity accountDetailActivity);

    AuthorProfileActivity authorProfileActivity(AuthorProfileActivity authorProfileActivity);

    BookListActivity bookListActivity(BookListActivity bookListActivity);

    BookShelfFragment bookShelfFragment(BookShelfFragment bookShelfFragment);

    TopFreeLimitedActivity topFreeLimitedActivity(TopFreeLimitedActivity topFreeLimitedActivity);

    /**
     * Dialogs, fragments and pop windows share this component with activities; no common supertype
     * is needed, because each type has its own method.
     */
    MSendGiftsDialog sendGiftsDialog(MSendGiftsDialog sendGiftsDialog);

    ReadHistoryActivity readHistoryActivity(ReadHistoryActivity readHistoryActivity);

    MRankingFragment rankingFragment(MRankingFragment rankingFragment);

    MHomeFragment homeFragment(MHomeFragment homeFragment);

    MainActivity mainActivity(MainActivity mainActivity);

    ChapterCatelogActivity chapterCatelogActivity(ChapterCatelogActivity chapterCatelogActivity);

    CompleteBookActivity completeBookActivity(CompleteBookActivity completeBookActivity);

    StoreItemActivity storeItemActivity(StoreItemActivity storeItemActivity);

    ContentReportActivity contentReportActivity(ContentReportActivity contentReportActivity);

    ReadViewActivity readViewActivity(ReadViewActivity readViewActivity);

    LoginActivity loginActivity(LoginActivity loginActivity);

    SettingActivity settingActivity(SettingActivity settingActivity);

    EditShelfActivity editShelfActivity(EditShelfActivity editShelfActivity);

    MTextActivity textActivity(MTextActivity textActivity);

    /**
     * StoreItemActivity and StoreItemFragment are unrelated types here with separate methods, so
     * an object of one never reaches the other's method.
     */
    StoreItemFragment storeItemFragment(StoreItemFragment storeItemFragment);

    MPurchaseActivity purchaseActivity(MPurchaseActivity purchaseActivity);

    /**
     * BookSyncManager from app.billing is filled through the same component as the screens, under
     * the name presenterView.
     */
    BookSyncManager presenterView(BookSyncManager syncManager);

    WealCenterActivity wealCenterActivity(WealCenterActivity wealCenterActivity);

    LastChapterActivity lastChapterActivity(LastChapterActivity lastChapterActivity);

    PostCommentActivity postCommentActivity(PostCommentActivity postCommentActivity);

    /**
     * MFansFragment is handled by the method named reader; ReaderInjector sets a
     * GiftFansRankPresenter on the same fragment type by another route.
     */
    MFansFragment reader(MFansFragment reader);

    FeedBackActivity feedBackActivity(FeedBackActivity feedBackActivity);

    MMessageCenterActivity messageCenterActivity(MMessageCenterActivity messageCenterActivity);

    TopRankActivity topRankActivity(TopRankActivity topRankActivity);

    MCommentListActivity commentListActivity(MCommentListActivity commentListActivity);

    SubCategoryActivity subCategoryActivity(SubCategoryActivity subCategoryActivity);

    WritersListActivity writersListActivity(WritersListActivity writersListActivity);

    TopicListActivity topicListActivity(TopicListActivity topicListActivity);

    LDelAccountFinalStepActivity delAccountActivity(LDelAccountFinalStepActivity delAccountActivity);

    MTagsListActivity tagsListActivity(MTagsListActivity tagsListActivity);

    /**
     * The parameter is named textActivity but typed TopCategoryListActivity; overload lookup in
     * inject uses only the type.
     */
    TopCategoryListActivity topCategoryListActivity(TopCategoryListActivity textActivity);

    MGiftsRankActivity giftsRankActivity(MGiftsRankActivity giftsRankActivity);

    ProfileFragment profileFragment(ProfileFragment profileFragment);

    MCommentPopWindow commentPopWindow(MCommentPopWindow commentPopWin);

    /**
     * RankItemFragment is handled by the method named baseViewHolder.
     */
    RankItemFragment baseViewHolder(RankItemFragment baseViewHolder);

    /**
     * BaseDialog extends MBaseRVFragment; its onUserLoaded reaches this method through
     * inject(BaseDialog).
     */
    BaseDialog baseDialog(BaseDialog baseDialog);

    VisitorFragment visitorFragment(VisitorFragment visitorFragment);

    /**
     * Each overload passes its argument on unchanged, including null, and ignores what the
     * abstract method returns, so inject matters only for what the implementation does to the
     * target.
     */
    default void inject(SearchActivity target) {
        searchActivity(target);
    }

    default void inject(BookDetailActivity target) {
        bookDetailActivity(target);
    }

    default void inject(MAccountDetailActivity target) {
        accountDetailActivity(target);
    }

    default void inject(AuthorProfileActivity target) {
        authorProfileActivity(target);
    }

    default void inject(BookListActivity target) {
        bookListActivity(target);
    }

    default void inject(BookShelfFragment target) {
        bookShelfFragment(target);
    }

    default void inject(TopFreeLimitedActivity target) {
        topFreeLimitedActivity(target);
    }

    default void inject(MSendGiftsDialog target) {
        sendGiftsDialog(target);
    }

    default void inject(ReadHistoryActivity target) {
        readHistoryActivity(target);
    }

    default void inject(MRankingFragment target) {
        rankingFragment(target);
    }

    default void inject(MHomeFragment target) {
        homeFragment(target);
    }

    default void inject(MainActivity target) {
        mainActivity(target);
    }

    default void inject(ChapterCatelogActivity target) {
        chapterCatelogActivity(target);
    }

    default void inject(StoreItemActivity target) {
        storeItemActivity(target);
    }

    default void inject(ReadViewActivity target) {
        readViewActivity(target);
    }

    default void inject(LoginActivity target) {
        loginActivity(target);
    }

    default void inject(SettingActivity target) {
        settingActivity(target);
    }

    default void inject(MTextActivity target) {
        textActivity(target);
    }

    default void inject(StoreItemFragment target) {
        storeItemFragment(target);
    }

    default void inject(MPurchaseActivity target) {
        purchaseActivity(target);
    }

    /**
     * BookSyncManager routes to presenterView, so the overload set covers non-screen objects too.
     */
    default void inject(BookSyncManager target) {
        presenterView(target);
    }

    default void inject(WealCenterActivity target) {
        wealCenterActivity(target);
    }

    default void inject(LastChapterActivity target) {
        lastChapterActivity(target);
    }

    default void inject(PostCommentActivity target) {
        postCommentActivity(target);
    }

    default void inject(MMessageCenterActivity target) {
        messageCenterActivity(target);
    }

    default void inject(TopRankActivity target) {
        topRankActivity(target);
    }

    default void inject(MCommentListActivity target) {
        commentListActivity(target);
    }

    default void inject(SubCategoryActivity target) {
        subCategoryActivity(target);
    }

    default void inject(WritersListActivity target) {
        writersListActivity(target);
    }

    default void inject(TopicListActivity target) {
        topicListActivity(target);
    }

    default void inject(LDelAccountFinalStepActivity target) {
        delAccountActivity(target);
    }

    default void inject(MTagsListActivity target) {
        tagsListActivity(target);
    }

    default void inject(TopCategoryListActivity target) {
        topCategoryListActivity(target);
    }

    default void inject(MGiftsRankActivity target) {
        giftsRankActivity(target);
    }

    default void inject(ProfileFragment target) {
        profileFragment(target);
    }

    default void inject(MCommentPopWindow target) {
        commentPopWindow(target);
    }

    /**
     * RankItemFragment routes to baseViewHolder; the method name does not follow the type name.
     */
    default void inject(RankItemFragment target) {
        baseViewHolder(target);
    }

    /**
     * The overloads from here on do not follow the abstract methods' order; order in the interface
     * has no effect on which overload Java selects.
     */
    default void inject(CompleteBookActivity target) {
        completeBookActivity(target);
    }

    default void inject(ContentReportActivity target) {
        contentReportActivity(target);
    }

    default void inject(EditShelfActivity target) {
        editShelfActivity(target);
    }

    default void inject(FeedBackActivity target) {
        feedBackActivity(target);
    }

    /**
     * MFansFragment routes to reader.
     */
    default void inject(MFansFragment target) {
        reader(target);
    }

    /**
     * Called from BaseDialog.onUserLoaded, where this has the static type BaseDialog, so this
     * overload is the one chosen.
     */
    default void inject(BaseDialog target) {
        baseDialog(target);
    }

    /**
     * A new screen needs both an abstract method above and an overload like this one, or
     * inject(this) in that screen will not compile.
     */
    default void inject(VisitorFragment target) {
        visitorFragment(target);
    }
}
