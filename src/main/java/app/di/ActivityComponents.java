/*
 * Builds the activity-level injector that fills presenter fields on activities, fragments,
 * dialogs, a popup window and a sync manager. A caller goes through builder(), supplies an
 * AppComponent with appComponent(...) and calls build(). Each interface method on the result hands
 * its target to a private inject method. That method creates new presenters from the
 * AppComponent's ApiService, passes them to that class's static injector or binder, and returns
 * the same object it was given. Nothing is cached, so two injections of one class, or two slots
 * filled by one provider, never share a presenter instance.
 */
package app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.evnetia.beenovel.base.FragmentPresenterBinder;
import com.evnetia.beenovel.ui.activity.AuthorProfileActivity;
import com.evnetia.beenovel.ui.activity.AuthorProfileActivityInjector;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.BookDetailActivityInjector;
import com.evnetia.beenovel.ui.activity.BookListActivity;
import com.evnetia.beenovel.ui.activity.BookListActivityInjector;
import com.evnetia.beenovel.ui.activity.ChapterCatelogActivity;
import com.evnetia.beenovel.ui.activity.ChapterCatelogActivityInjector;
import com.evnetia.beenovel.ui.activity.CompleteBookActivity;
import com.evnetia.beenovel.ui.activity.CompleteBookActivityInjector;
import com.evnetia.beenovel.ui.activity.ContentReportActivity;
import com.evnetia.beenovel.ui.activity.ContentReportActivityInjector;
import com.evnetia.beenovel.ui.activity.EditShelfActivity;
import com.evnetia.beenovel.ui.activity.EditShelfActivityInjector;
import com.evnetia.beenovel.ui.activity.FeedBackActivity;
import com.evnetia.beenovel.ui.activity.FeedBackActivityInjector;
import com.evnetia.beenovel.ui.activity.LDelAccountFinalStepActivity;
import com.evnetia.beenovel.ui.activity.LDelAccountFinalStepActivityInjector;
import com.evnetia.beenovel.ui.activity.LastChapterActivity;
import com.evnetia.beenovel.ui.activity.LastChapterActivityInjector;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.LoginActivityInjector;
import com.evnetia.beenovel.ui.activity.MAccountDetailActivity;
import com.evnetia.beenovel.ui.activity.MAccountDetailActivityInjector;
import com.evnetia.beenovel.ui.activity.MCommentListActivity;
import com.evnetia.beenovel.ui.activity.MCommentListActivityInjector;
import com.evnetia.beenovel.ui.activity.MGiftsRankActivity;
import com.evnetia.beenovel.ui.activity.MMessageCenterActivity;
import com.evnetia.beenovel.ui.activity.MMessageCenterActivityInjector;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivityInjector;
import com.evnetia.beenovel.ui.activity.MTagsListActivity;
import com.evnetia.beenovel.ui.activity.MTagsListActivityInjector;
import com.evnetia.beenovel.ui.activity.MTextActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.MainActivityInjector;
import com.evnetia.beenovel.ui.activity.PostCommentActivity;
import com.evnetia.beenovel.ui.activity.PostCommentActivityInjector;
import com.evnetia.beenovel.ui.activity.ReadHistoryActivity;
import com.evnetia.beenovel.ui.activity.ReadHistoryActivityInjector;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivityInjector;
import com.evnetia.beenovel.ui.activity.SearchActivity;
import com.evnetia.beenovel.ui.activity.SearchActivityInjector;
import com.evnetia.beenovel.ui.activity.SettingActivity;
import com.evnetia.beenovel.ui.activity.SettingActivityInjector;
import com.evnetia.beenovel.ui.activity.StoreItemActivity;
import com.evnetia.beenovel.ui.activity.StoreItemActivityInjector;
import com.evnetia.beenovel.ui.activity.SubCategoryActivity;
import com.evnetia.beenovel.ui.activity.SubCategoryActivityInjector;
import com.evnetia.beenovel.ui.activity.TopCategoryListActivity;
import com.evnetia.beenovel.ui.activity.TopCategoryListActivityInjector;
import com.evnetia.beenovel.ui.activity.TopFreeLimitedActivity;
import com.evnetia.beenovel.ui.activity.TopFreeLimitedActivityInjector;
import com.evnetia.beenovel.ui.activity.TopRankActivity;
import com.evnetia.beenovel.ui.activity.TopRankActivityInjector;
import com.evnetia.beenovel.ui.activity.TopicListActivity;
import com.evnetia.beenovel.ui.activity.TopicListActivityInjector;
import com.evnetia.beenovel.ui.activity.WealCenterActivity;
import com.evnetia.beenovel.ui.activity.WealCenterActivityInjector;
import com.evnetia.beenovel.ui.activity.WritersListActivity;
import com.evnetia.beenovel.ui.activity.WritersListActivityInjector;
import com.evnetia.beenovel.ui.bookshelf.BookShelfFragment;
import com.evnetia.beenovel.ui.bookshelf.BookShelfInjector;
import com.evnetia.beenovel.ui.gifts.MSendGiftsDialog;
import com.evnetia.beenovel.ui.gifts.MSendGiftsDialogInjector;
import com.evnetia.beenovel.ui.home.MHomeFragment;
import com.evnetia.beenovel.ui.home.MHomeFragmentInjector;
import com.evnetia.beenovel.ui.home.StoreItemFragment;
import com.evnetia.beenovel.ui.home.StoreItemFragmentInjector;
import com.evnetia.beenovel.ui.profile.ProfileFragment;
import com.evnetia.beenovel.ui.profile.ProfileInjector;
import com.evnetia.beenovel.ui.ranking.MRankingFragment;
import com.evnetia.beenovel.ui.ranking.RankingInjector;
import com.evnetia.beenovel.ui.reader.MCommentPopWindow;
import com.evnetia.beenovel.ui.reader.CommentPopWindowSetter;

import app.billing.BookSyncManager;
import app.billing.UserBinder;
import app.presenter.AccountRemovePresenter;
import app.presenter.AppUpdatePresenter;
import app.presenter.AuthorPresenter;
import app.presenter.AuthorPresenter2;
import app.presenter.AvatarPresenter;
import app.presenter.BalancePresenter;
import app.presenter.BalancePresenter2;
import app.presenter.BatchOrderPresenter;
import app.presenter.BookDetailPresenter;
import app.presenter.BookSeriesPresenter;
import app.presenter.BookShelfPresenter;
import app.presenter.BookShelfPresenter2;
import app.presenter.CategoryPresenter;
import app.presenter.ChartRankPresenter;
import app.presenter.CommentPresenter;
import app.presenter.FeaturedPresenter;
import app.presenter.FeedbackPresenter;
import app.presenter.GiftFansRankPresenter;
import app.presenter.GiftsPresenter;
import app.presenter.HomeMorePresenter;
import app.presenter.HomePresenter;
import app.presenter.HomeRankPresenter;
import app.presenter.MessagePresenter;
import app.presenter.OrderListPresenter;
import app.presenter.ReadHistoryPresenter;
import app.presenter.ReadHistoryPresenter2;
import app.presenter.ReaderPresenter;
import app.presenter.RebookPresenter;
import app.presenter.ReportPresenter;
import app.presenter.SearchPresenter;
import app.presenter.SubCategoryPresenter;
import app.presenter.SubRankPresenter;
import app.presenter.TagListPresenter;
import app.presenter.WealPresenter;
import app.ranking.RankItemFragment;
import app.reader.ReaderInjector;
import app.dialog.BaseDialog;
import app.visitor.VisitorFragment;
import app.visitor.VisitorHelper;
import fragments.MFansFragment;
import app.internal.DaggerUtils;

/**
 * Holds only the static builder() entry point and the two nested classes; it has no instance state
 * of its own.
 */
public final class ActivityComponents {
    /**
     * Returns a new builder on each call. build() passes the builder's AppComponent field, which
     * is null until appComponent(...) is called, to DaggerUtils.checkBuilderRequirement.
     */
    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    /**
     * Its only dependency is the AppComponent. It asks that component for the ApiService again on
     * every provider call instead of keeping a reference, and each provider method returns a new
     * object built with new.
     */
    private static final class ActivityComponentImpl implements ActivityComponent {

        /**
         * Source of the ApiService and the Context; assigned once in the constructor and never
         * replaced.
         */
        private final AppComponent appComponent;

        private final ActivityComponentImpl self = this;

        /**
         * Private, so instances come only from ActivityComponentBuilder.build(), which passes in
         * the AppComponent it has stored.
         */
        private ActivityComponentImpl(
                AppComponent appComponentParam) {

            this.appComponent = appComponentParam;

        }

        /**
         * A new AuthorPresenter for AuthorProfileActivity, built on the repository after it passes
         * through DaggerUtils.checkNotNullFromComponent, as in every provider below.
         */
        private AuthorPresenter provideAuthorProfilePresenter() {
            return new AuthorPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A new GiftsPresenter for the send slot of MSendGiftsDialog.
         */
        private GiftsPresenter provideGiftsPresenter() {
            return new GiftsPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * Returns a BookShelfPresenter despite the method name. Its three callers are the first
         * field of BookDetailActivity, the first field of MCommentListActivity and the
         * MCommentPopWindow callback, and each gets its own instance.
         */
        private BookShelfPresenter provideBookDetailPresenter() {
            return new BookShelfPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A MessagePresenter for MMessageCenterActivity.
         */
        private MessagePresenter provideMessagePresenter() {
            return new MessagePresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A HomeMorePresenter for BookListActivity.
         */
        private HomeMorePresenter provideBookListPresenter() {
            return new HomeMorePresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * Returns a BalancePresenter. The list slot of MSendGiftsDialog and ProfileFragment both
         * call it and receive separate objects.
         */
        private BalancePresenter provideUserRepository() {
            return new BalancePresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * Its only caller is injectBookDetailActivity, which puts the result in the third field.
         */
        private BookSeriesPresenter provideBookDetailRepository() {
            return new BookSeriesPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * An OrderListPresenter used only by VisitorFragment. That injection calls this twice, so
         * the fragment ends up with two distinct instances.
         */
        private OrderListPresenter provideCatalogRepository() {
            return new OrderListPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A CommentPresenter for PostCommentActivity.
         */
        private CommentPresenter provideCommentRepository() {
            return new CommentPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A GiftFansRankPresenter for MFansFragment. It is called once per binder there, so the
         * two writes receive different objects.
         */
        private GiftFansRankPresenter provideReaderRepository() {
            return new GiftFansRankPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * An AppUpdatePresenter for the first field of MainActivity.
         */
        private AppUpdatePresenter provideMainRepository() {
            return new AppUpdatePresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A ReadHistoryPresenter2 that UserBinder.assignUser writes into BookSyncManager.
         */
        private ReadHistoryPresenter2 provideNoticeRepository() {
            return new ReadHistoryPresenter2(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * An AccountRemovePresenter for LDelAccountFinalStepActivity.
         */
        private AccountRemovePresenter provideAccountRepository() {
            return new AccountRemovePresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * An AvatarPresenter for MAccountDetailActivity.
         */
        private AvatarPresenter provideAccountDetailRepository() {
            return new AvatarPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A FeedbackPresenter for FeedBackActivity.
         */
        private FeedbackPresenter provideFeedbackRepository() {
            return new FeedbackPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A ReadHistoryPresenter for ReadHistoryActivity; a separate type from the
         * ReadHistoryPresenter2 given to BookSyncManager.
         */
        private ReadHistoryPresenter provideReadHistoryRepository() {
            return new ReadHistoryPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A ChartRankPresenter used by both MRankingFragment and RankItemFragment, each receiving
         * a new one.
         */
        private ChartRankPresenter provideRankingRepository() {
            return new ChartRankPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * HomePresenter is the most reused provider. MHomeFragment, the second field of
         * MainActivity, StoreItemActivity, SettingActivity and StoreItemFragment each get a fresh
         * instance from it.
         */
        private HomePresenter provideHomeRepository() {
            return new HomePresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * The only provider that also takes the Context. BatchOrderPresenter is built with
         * appComponent.getContext() first and the repository second, both passed through
         * DaggerUtils.checkNotNullFromComponent, and it goes to the first field of
         * ReadViewActivity.
         */
        private BatchOrderPresenter provideReadViewRepository() {
            return new BatchOrderPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getContext()), DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A ReaderPresenter for ChapterCatelogActivity and for the second field of
         * ReadViewActivity.
         */
        private ReaderPresenter provideChapterRepository() {
            return new ReaderPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A RebookPresenter for LastChapterActivity.
         */
        private RebookPresenter provideLastChapterRepository() {
            return new RebookPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A BookShelfPresenter2 for BookShelfFragment and EditShelfActivity. This type differs
         * from the BookShelfPresenter that provideBookDetailPresenter returns.
         */
        private BookShelfPresenter2 provideShelfRepository() {
            return new BookShelfPresenter2(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * Returns a ReportPresenter. It fills the second field of BookDetailActivity and
         * MCommentListActivity and the MCommentPopWindow listener.
         */
        private ReportPresenter provideBookRepository() {
            return new ReportPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * Returns a BookDetailPresenter, used only by ContentReportActivity.
         */
        private BookDetailPresenter provideReportRepository() {
            return new BookDetailPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A SearchPresenter for SearchActivity.
         */
        private SearchPresenter provideSearchRepository() {
            return new SearchPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A SubCategoryPresenter for SubCategoryActivity.
         */
        private SubCategoryPresenter provideCategoryRepository() {
            return new SubCategoryPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A SubRankPresenter that FragmentPresenterBinder binds into BaseDialog.
         */
        private SubRankPresenter provideBaseRepository() {
            return new SubRankPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A TagListPresenter for MTagsListActivity.
         */
        private TagListPresenter provideTagsRepository() {
            return new TagListPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A CategoryPresenter for TopCategoryListActivity.
         */
        private CategoryPresenter provideTopCategoryRepository() {
            return new CategoryPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A FeaturedPresenter shared by TopFreeLimitedActivity, CompleteBookActivity and
         * TopicListActivity, one new instance per injection.
         */
        private FeaturedPresenter provideCompleteRepository() {
            return new FeaturedPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A HomeRankPresenter for TopRankActivity.
         */
        private HomeRankPresenter provideTopRankRepository() {
            return new HomeRankPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A WealPresenter for WealCenterActivity.
         */
        private WealPresenter provideWealRepository() {
            return new WealPresenter(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * An AuthorPresenter2 for WritersListActivity; AuthorProfileActivity gets the separate
         * AuthorPresenter type.
         */
        private AuthorPresenter2 provideWritersRepository() {
            return new AuthorPresenter2(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        /**
         * A BalancePresenter2 for MPurchaseActivity; the unsuffixed BalancePresenter goes to
         * ProfileFragment and the gifts dialog instead.
         */
        private BalancePresenter2 provideBalancePresenter2() {
            return new BalancePresenter2(DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
        }

        @Override
        public SearchActivity searchActivity(SearchActivity searchActivity) {
            return injectSearchActivity(searchActivity);
        }

        @CanIgnoreReturnValue
        private SearchActivity injectSearchActivity(SearchActivity instance) {
            // SearchActivityInjector performs the field write; this method only chooses which
            // presenter to pass.
            SearchActivityInjector.injectField(instance, provideSearchRepository());
            return instance;
        }

        @Override
        public BookDetailActivity bookDetailActivity(BookDetailActivity bookDetailActivity) {
            // Delegates to the private method, which fills three fields in turn.
            return injectBookDetailActivity(bookDetailActivity);
        }

        @CanIgnoreReturnValue
        private BookDetailActivity injectBookDetailActivity(BookDetailActivity instance) {
            // The three fields receive, in order, a BookShelfPresenter, a ReportPresenter and
            // a BookSeriesPresenter.
            BookDetailActivityInjector.injectFirstField(instance, provideBookDetailPresenter());
            BookDetailActivityInjector.injectSecondField(instance, provideBookRepository());
            BookDetailActivityInjector.injectThirdField(instance, provideBookDetailRepository());
            return instance;
        }

        @Override
        public MAccountDetailActivity accountDetailActivity(MAccountDetailActivity accountDetailActivity) {
            return injectAccountDetailActivity(accountDetailActivity);
        }

        @CanIgnoreReturnValue
        private MAccountDetailActivity injectAccountDetailActivity(MAccountDetailActivity instance) {
            MAccountDetailActivityInjector.injectField(instance, provideAccountDetailRepository());
            return instance;
        }

        @Override
        public AuthorProfileActivity authorProfileActivity(AuthorProfileActivity authorProfileActivity) {
            return injectAuthorProfileActivity(authorProfileActivity);
        }

        @CanIgnoreReturnValue
        private AuthorProfileActivity injectAuthorProfileActivity(AuthorProfileActivity instance) {
            AuthorProfileActivityInjector.injectField(instance, provideAuthorProfilePresenter());
            return instance;
        }

        @Override
        public BookListActivity bookListActivity(BookListActivity bookListActivity) {
            return injectBookListActivity(bookListActivity);
        }

        @CanIgnoreReturnValue
        private BookListActivity injectBookListActivity(BookListActivity instance) {
            // BookListActivity is the only target of HomeMorePresenter.
            BookListActivityInjector.injectField(instance, provideBookListPresenter());
            return instance;
        }

        @Override
        public BookShelfFragment bookShelfFragment(BookShelfFragment bookShelfFragment) {
            return injectBookShelfFragment(bookShelfFragment);
        }

        @CanIgnoreReturnValue
        private BookShelfFragment injectBookShelfFragment(BookShelfFragment instance) {
            // The shelf fragment and EditShelfActivity each receive their own BookShelfPresenter2,
            // so state held in one presenter is not seen by the other.
            BookShelfInjector.injectPresenter(instance, provideShelfRepository());
            return instance;
        }

        @Override
        public TopFreeLimitedActivity topFreeLimitedActivity(TopFreeLimitedActivity topFreeLimitedActivity) {
            return injectTopFreeLimitedActivity(topFreeLimitedActivity);
        }

        @CanIgnoreReturnValue
        private TopFreeLimitedActivity injectTopFreeLimitedActivity(TopFreeLimitedActivity instance) {
            // Uses the same provider as CompleteBookActivity and TopicListActivity.
            TopFreeLimitedActivityInjector.injectField(instance, provideCompleteRepository());
            return instance;
        }

        @Override
        public MSendGiftsDialog sendGiftsDialog(MSendGiftsDialog sendGiftsDialog) {
            return injectSendGiftsDialog(sendGiftsDialog);
        }

        @CanIgnoreReturnValue
        private MSendGiftsDialog injectSendGiftsDialog(MSendGiftsDialog instance) {
            // The dialog holds two presenters: the GiftsPresenter goes in the send slot and a
            // BalancePresenter in the list slot.
            MSendGiftsDialogInjector.setSendPresenter(instance, provideGiftsPresenter());
            MSendGiftsDialogInjector.setListPresenter(instance, provideUserRepository());
            return instance;
        }

        @Override
        public ReadHistoryActivity readHistoryActivity(ReadHistoryActivity readHistoryActivity) {
            return injectReadHistoryActivity(readHistoryActivity);
        }

        @CanIgnoreReturnValue
        private ReadHistoryActivity injectReadHistoryActivity(ReadHistoryActivity instance) {
            ReadHistoryActivityInjector.injectField(instance, provideReadHistoryRepository());
            return instance;
        }

        @Override
        public MRankingFragment rankingFragment(MRankingFragment rankingFragment) {
            return injectRankingFragment(rankingFragment);
        }

        @CanIgnoreReturnValue
        private MRankingFragment injectRankingFragment(MRankingFragment instance) {
            // MRankingFragment uses its own injector here, while RankItemFragment gets the same
            // presenter type through FragmentPresenterBinder.
            RankingInjector.injectPresenter(instance, provideRankingRepository());
            return instance;
        }

        @Override
        public MHomeFragment homeFragment(MHomeFragment homeFragment) {
            return injectHomeFragment(homeFragment);
        }

        @CanIgnoreReturnValue
        private MHomeFragment injectHomeFragment(MHomeFragment instance) {
            // One of five HomePresenter consumers; this fragment and MainActivity, for example, do
            // not share the object.
            MHomeFragmentInjector.injectPresenter(instance, provideHomeRepository());
            return instance;
        }

        @Override
        public MainActivity mainActivity(MainActivity mainActivity) {
            return injectMainActivity(mainActivity);
        }

        @CanIgnoreReturnValue
        private MainActivity injectMainActivity(MainActivity instance) {
            // The second field receives a HomePresenter and is written before the first field,
            // which receives an AppUpdatePresenter.
            MainActivityInjector.injectSecondField(instance, provideHomeRepository());
            MainActivityInjector.injectFirstField(instance, provideMainRepository());
            return instance;
        }

        @Override
        public ChapterCatelogActivity chapterCatelogActivity(ChapterCatelogActivity chapterCatelogActivity) {
            return injectChapterCatelogActivity(chapterCatelogActivity);
        }

        @CanIgnoreReturnValue
        private ChapterCatelogActivity injectChapterCatelogActivity(ChapterCatelogActivity instance) {
            // Gets the same presenter type as the second field of ReadViewActivity, but as a
            // separate instance.
            ChapterCatelogActivityInjector.injectField(instance, provideChapterRepository());
            return instance;
        }

        @Override
        public CompleteBookActivity completeBookActivity(CompleteBookActivity completeBookActivity) {
            return injectCompleteBookActivity(completeBookActivity);
        }

        @CanIgnoreReturnValue
        private CompleteBookActivity injectCompleteBookActivity(CompleteBookActivity instance) {
            CompleteBookActivityInjector.injectField(instance, provideCompleteRepository());
            return instance;
        }

        @Override
        public StoreItemActivity storeItemActivity(StoreItemActivity storeItemActivity) {
            return injectStoreItemActivity(storeItemActivity);
        }

        @CanIgnoreReturnValue
        private StoreItemActivity injectStoreItemActivity(StoreItemActivity instance) {
            StoreItemActivityInjector.injectField(instance, provideHomeRepository());
            return instance;
        }

        @Override
        public ContentReportActivity contentReportActivity(ContentReportActivity contentReportActivity) {
            return injectContentReportActivity(contentReportActivity);
        }

        @CanIgnoreReturnValue
        private ContentReportActivity injectContentReportActivity(ContentReportActivity instance) {
            // ContentReportActivity is given a BookDetailPresenter, while BookDetailActivity
            // itself gets other presenter types.
            ContentReportActivityInjector.injectField(instance, provideReportRepository());
            return instance;
        }

        @Override
        public ReadViewActivity readViewActivity(ReadViewActivity readViewActivity) {
            return injectReadViewActivity(readViewActivity);
        }

        @CanIgnoreReturnValue
        private ReadViewActivity injectReadViewActivity(ReadViewActivity instance) {
            // As in MainActivity, the second field is written first: here a ReaderPresenter,
            // followed by the Context-built BatchOrderPresenter in the first field.
            ReadViewActivityInjector.injectSecondField(instance, provideChapterRepository());
            ReadViewActivityInjector.injectFirstField(instance, provideReadViewRepository());
            return instance;
        }

        @Override
        public LoginActivity loginActivity(LoginActivity loginActivity) {
            return injectLoginActivity(loginActivity);
        }

        @CanIgnoreReturnValue
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            // LoginActivity is the only target given the ApiService itself rather than a presenter
            // wrapped around it.
            LoginActivityInjector.injectField(instance, DaggerUtils.checkNotNullFromComponent(appComponent.getRepository()));
            return instance;
        }

        @Override
        public SettingActivity settingActivity(SettingActivity settingActivity) {
            return injectSettingActivity(settingActivity);
        }

        @CanIgnoreReturnValue
        private SettingActivity injectSettingActivity(SettingActivity instance) {
            // SettingActivity reuses the HomePresenter type.
            SettingActivityInjector.injectField(instance, provideHomeRepository());
            return instance;
        }

        @Override
        public EditShelfActivity editShelfActivity(EditShelfActivity editShelfActivity) {
            return injectEditShelfActivity(editShelfActivity);
        }

        @CanIgnoreReturnValue
        private EditShelfActivity injectEditShelfActivity(EditShelfActivity instance) {
            // Gets a BookShelfPresenter2, like BookShelfFragment.
            EditShelfActivityInjector.injectField(instance, provideShelfRepository());
            return instance;
        }

        @Override
        public MTextActivity textActivity(MTextActivity textActivity) {
            // Nothing is injected into MTextActivity; the argument is returned unchanged.
            return textActivity;
        }

        @Override
        public StoreItemFragment storeItemFragment(StoreItemFragment storeItemFragment) {
            return injectStoreItemFragment(storeItemFragment);
        }

        @CanIgnoreReturnValue
        private StoreItemFragment injectStoreItemFragment(StoreItemFragment instance) {
            // The fourth HomePresenter consumer, through the fragment-specific injector.
            StoreItemFragmentInjector.injectPresenter(instance, provideHomeRepository());
            return instance;
        }

        @Override
        public MPurchaseActivity purchaseActivity(MPurchaseActivity purchaseActivity) {
            return injectPurchaseActivity(purchaseActivity);
        }

        @CanIgnoreReturnValue
        private MPurchaseActivity injectPurchaseActivity(MPurchaseActivity instance) {
            // MPurchaseActivity is the only user of BalancePresenter2.
            MPurchaseActivityInjector.injectField(instance, provideBalancePresenter2());
            return instance;
        }

        @Override
        public BookSyncManager presenterView(BookSyncManager syncManager) {
            return injectPresenterView(syncManager);
        }

        @CanIgnoreReturnValue
        private BookSyncManager injectPresenterView(BookSyncManager instance) {
            // Here UserBinder.assignUser, not a class-named injector, writes the
            // ReadHistoryPresenter2 into the sync manager passed to presenterView.
            UserBinder.assignUser(instance, provideNoticeRepository());
            return instance;
        }

        @Override
        public WealCenterActivity wealCenterActivity(WealCenterActivity wealCenterActivity) {
            return injectWealCenterActivity(wealCenterActivity);
        }

        @CanIgnoreReturnValue
        private WealCenterActivity injectWealCenterActivity(WealCenterActivity instance) {
            WealCenterActivityInjector.injectField(instance, provideWealRepository());
            return instance;
        }

        @Override
        public LastChapterActivity lastChapterActivity(LastChapterActivity lastChapterActivity) {
            return injectLastChapterActivity(lastChapterActivity);
        }

        @CanIgnoreReturnValue
        private LastChapterActivity injectLastChapterActivity(LastChapterActivity instance) {
            // A RebookPresenter is this activity's only injected dependency.
            LastChapterActivityInjector.injectField(instance, provideLastChapterRepository());
            return instance;
        }

        @Override
        public PostCommentActivity postCommentActivity(PostCommentActivity postCommentActivity) {
            return injectPostCommentActivity(postCommentActivity);
        }

        @CanIgnoreReturnValue
        private PostCommentActivity injectPostCommentActivity(PostCommentActivity instance) {
            // The comment posting screen uses CommentPresenter, while the comment list uses
            // BookShelfPresenter and ReportPresenter.
            PostCommentActivityInjector.injectField(instance, provideCommentRepository());
            return instance;
        }

        @Override
        public MFansFragment reader(MFansFragment reader) {
            return injectReader(reader);
        }

        @CanIgnoreReturnValue
        private MFansFragment injectReader(MFansFragment instance) {
            // Two writes with two separate GiftFansRankPresenter instances. The first goes through
            // FragmentPresenterBinder.bindPresenter, the binder also used for RankItemFragment,
            // BaseDialog and VisitorFragment; the second goes through ReaderInjector.
            FragmentPresenterBinder.bindPresenter(instance, provideReaderRepository());
            ReaderInjector.injectPresenter(instance, provideReaderRepository());
            return instance;
        }

        @Override
        public FeedBackActivity feedBackActivity(FeedBackActivity feedBackActivity) {
            return injectFeedBackActivity(feedBackActivity);
        }

        @CanIgnoreReturnValue
        private FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
            FeedBackActivityInjector.injectField(instance, provideFeedbackRepository());
            return instance;
        }

        @Override
        public MMessageCenterActivity messageCenterActivity(
                MMessageCenterActivity messageCenterActivity) {
            return injectMessageCenterActivity(messageCenterActivity);
        }

        @CanIgnoreReturnValue
        private MMessageCenterActivity injectMessageCenterActivity(
                MMessageCenterActivity instance) {
            // A MessagePresenter is the message center's only injected dependency.
            MMessageCenterActivityInjector.injectField(instance, provideMessagePresenter());
            return instance;
        }

        @Override
        public TopRankActivity topRankActivity(TopRankActivity topRankActivity) {
            return injectTopRankActivity(topRankActivity);
        }

        @CanIgnoreReturnValue
        private TopRankActivity injectTopRankActivity(TopRankActivity instance) {
            // A HomeRankPresenter, not the ChartRankPresenter that the ranking fragments use.
            TopRankActivityInjector.injectField(instance, provideTopRankRepository());
            return instance;
        }

        @Override
        public MCommentListActivity commentListActivity(MCommentListActivity commentListActivity) {
            return injectCommentListActivity(commentListActivity);
        }

        @CanIgnoreReturnValue
        private MCommentListActivity injectCommentListActivity(MCommentListActivity instance) {
            // This is the same pairing as the first two fields of BookDetailActivity:
            // BookShelfPresenter first, then ReportPresenter.
            MCommentListActivityInjector.injectFirstField(instance, provideBookDetailPresenter());
            MCommentListActivityInjector.injectSecondField(instance, provideBookRepository());
            return instance;
        }

        @Override
        public SubCategoryActivity subCategoryActivity(SubCategoryActivity subCategoryActivity) {
            return injectSubCategoryActivity(subCategoryActivity);
        }

        @CanIgnoreReturnValue
        private SubCategoryActivity injectSubCategoryActivity(SubCategoryActivity instance) {
            // A SubCategoryPresenter, while TopCategoryListActivity gets CategoryPresenter.
            SubCategoryActivityInjector.injectField(instance, provideCategoryRepository());
            return instance;
        }

        @Override
        public WritersListActivity writersListActivity(WritersListActivity writersListActivity) {
            return injectWritersListActivity(writersListActivity);
        }

        @CanIgnoreReturnValue
        private WritersListActivity injectWritersListActivity(WritersListActivity instance) {
            // AuthorPresenter2 is used only here.
            WritersListActivityInjector.injectField(instance, provideWritersRepository());
            return instance;
        }

        @Override
        public TopicListActivity topicListActivity(TopicListActivity topicListActivity) {
            return injectTopicListActivity(topicListActivity);
        }

        @CanIgnoreReturnValue
        private TopicListActivity injectTopicListActivity(TopicListActivity instance) {
            // A third FeaturedPresenter consumer alongside TopFreeLimitedActivity and
            // CompleteBookActivity.
            TopicListActivityInjector.injectField(instance, provideCompleteRepository());
            return instance;
        }

        @Override
        public LDelAccountFinalStepActivity delAccountActivity(
                LDelAccountFinalStepActivity delAccountActivity) {
            return injectDelAccountActivity(delAccountActivity);
        }

        @CanIgnoreReturnValue
        private LDelAccountFinalStepActivity injectDelAccountActivity(
                LDelAccountFinalStepActivity instance) {
            // The delete-account screen is the only user of AccountRemovePresenter.
            LDelAccountFinalStepActivityInjector.injectField(instance, provideAccountRepository());
            return instance;
        }

        @Override
        public MTagsListActivity tagsListActivity(MTagsListActivity tagsListActivity) {
            return injectTagsListActivity(tagsListActivity);
        }

        @CanIgnoreReturnValue
        private MTagsListActivity injectTagsListActivity(MTagsListActivity instance) {
            // A TagListPresenter is the only dependency.
            MTagsListActivityInjector.injectField(instance, provideTagsRepository());
            return instance;
        }

        @Override
        public TopCategoryListActivity topCategoryListActivity(TopCategoryListActivity textActivity) {
            // The parameter is named textActivity but is a TopCategoryListActivity.
            return injectTopCategoryListActivity(textActivity);
        }

        @CanIgnoreReturnValue
        private TopCategoryListActivity injectTopCategoryListActivity(
                TopCategoryListActivity instance) {
            TopCategoryListActivityInjector.injectField(instance, provideTopCategoryRepository());
            return instance;
        }

        @Override
        public MGiftsRankActivity giftsRankActivity(MGiftsRankActivity giftsRankActivity) {
            // As with MTextActivity, MGiftsRankActivity receives no fields and comes back as it
            // was passed.
            return giftsRankActivity;
        }

        @Override
        public ProfileFragment profileFragment(ProfileFragment profileFragment) {
            return injectProfileFragment(profileFragment);
        }

        @CanIgnoreReturnValue
        private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            // ProfileFragment receives a BalancePresenter, the same type as the gifts dialog's
            // list slot, but its own instance.
            ProfileInjector.injectPresenter(instance, provideUserRepository());
            return instance;
        }

        @Override
        public MCommentPopWindow commentPopWindow(MCommentPopWindow commentPopWin) {
            return injectCommentPopWindow(commentPopWin);
        }

        @CanIgnoreReturnValue
        private MCommentPopWindow injectCommentPopWindow(MCommentPopWindow instance) {
            // The listener is a ReportPresenter and the callback is a BookShelfPresenter.
            // Swapping the two providers would change which presenter handles which role.
            CommentPopWindowSetter.setWindowListener(instance, provideBookRepository());
            CommentPopWindowSetter.setWindowCallback(instance, provideBookDetailPresenter());
            return instance;
        }

        @Override
        public RankItemFragment baseViewHolder(RankItemFragment baseViewHolder) {
            return injectBaseViewHolder(baseViewHolder);
        }

        @CanIgnoreReturnValue
        private RankItemFragment injectBaseViewHolder(RankItemFragment instance) {
            // RankItemFragment gets only the shared binder write, with a ChartRankPresenter.
            FragmentPresenterBinder.bindPresenter(instance, provideRankingRepository());
            return instance;
        }

        @Override
        public BaseDialog baseDialog(BaseDialog baseDialog) {
            return injectBaseDialog(baseDialog);
        }

        @CanIgnoreReturnValue
        private BaseDialog injectBaseDialog(BaseDialog instance) {
            // BaseDialog gets a SubRankPresenter through the same FragmentPresenterBinder used for
            // fragments.
            FragmentPresenterBinder.bindPresenter(instance, provideBaseRepository());
            return instance;
        }

        @Override
        public VisitorFragment visitorFragment(VisitorFragment visitorFragment) {
            return injectVisitorFragment(visitorFragment);
        }

        @CanIgnoreReturnValue
        private VisitorFragment injectVisitorFragment(VisitorFragment instance) {
            // Like MFansFragment, two writes with two distinct OrderListPresenter instances: the
            // shared binder first, then VisitorHelper.injectPresenter.
            FragmentPresenterBinder.bindPresenter(instance, provideCatalogRepository());
            VisitorHelper.injectPresenter(instance, provideCatalogRepository());
            return instance;
        }

    }

    /**
     * Collects the AppComponent before build(). build() does not clear it, so repeated build()
     * calls each create a new component over the same AppComponent.
     */
    public static final class ActivityComponentBuilder {

        /**
         * Null until appComponent(...) is called.
         */
        private AppComponent appComponent;

        private ActivityComponentBuilder() {
        }

        /**
         * Stores the result of DaggerUtils.checkNotNull on the argument and returns this for
         * chaining; a later call replaces the earlier value.
         */
        public ActivityComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = DaggerUtils.checkNotNull(appComponent);
            return this;
        }

        public ActivityComponent build() {
            // The AppComponent is checked before construction so the component is not built from
            // the unset field.
            DaggerUtils.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivityComponentImpl(appComponent);
        }
    }
}
