/*
 * Builds the home screen as a list of sections, where each item carries a type number that picks a
 * layout and a binder. createItemViewHolder creates each holder once, giving its nested lists or
 * banner an empty adapter, and each setData call then clears and refills those adapters from the
 * item's layout bean data, which is a list of maps. The cover banner (type 1) and the book banner
 * (type 22) keep their bound lists in bannerData and bookBannerData. The book banner view is also
 * held in bannerRef, so the click handler, getBannerCover, setBannerAutoPlay and getBannerHeight
 * can all read them after binding. Clicks end in openJumpTarget or in BannerClickHandler, which
 * start the matching activity.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.BookListActivity;
import com.evnetia.beenovel.ui.activity.JsBridgeActivity;
import com.evnetia.beenovel.ui.activity.StoreItemActivity;
import com.evnetia.beenovel.ui.adapter.NavLineAdapter;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.adapter.BaseListAdapter;
import app.recyclerview.decoration.GridSpacingDecoration;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.billing.ImageLoader;
import app.config.DebouncedClickListener;
import app.config.OnItemClickListener;
import item.BannerItem;
import item.BaseItem;
import transformer.BannerPageTransformer;
import app.util2.Logger;
import app.util2.ScreenUtils;
import holder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every holder's setData casts the item to BannerItem, so each item added to this adapter must be
 * a BannerItem whatever its type number; any other BaseItem subclass fails with ClassCastException
 * at bind time.
 */
public class HomeSectionAdapter extends RecyclerArrayAdapter<BaseItem> {

    /**
     * Called from the book banner's page-change callback with the bookCover value of the newly
     * selected entry, which may be null when the entry has no such key.
     */
    public interface BannerListener {
        void onCoverChanged(String cover);
    }

    /**
     * Read each time a book banner page changes, not copied into the callback, so a listener set
     * later with setBannerListener is used from the next page change on; null is allowed and
     * skipped.
     */
    private BannerListener listener;
    /**
     * Entries of the cover banner (type 1), assigned by bindCoverBanner; it stays null until such
     * a row is bound, and while null, cover banner clicks do nothing.
     */
    private List<Map<String, Object>> bannerData = null;
    /**
     * Entries of the book banner (type 22), assigned by bindBookBanner and indexed by page number
     * in getBannerCover, onPageSelected and BannerClickHandler(true).
     */
    private List<Map<String, Object>> bookBannerData = null;
    /**
     * Starts with a null referent, so every get() check fails and the banner helpers do nothing
     * until a type 22 holder is created. A WeakReference does not on its own keep the banner view
     * from being garbage collected.
     */
    private WeakReference<Banner> bannerRef = new WeakReference<Banner>(null);
    /**
     * Cached banner parent height; 0 means not yet measured, and getBannerHeight keeps retrying
     * the measurement while it is 0.
     */
    private int itemHeight;

    public HomeSectionAdapter(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewType(int position) {
        // The type number comes from the item itself and is matched against the cases in
        // createItemViewHolder; a number with no case gets the default one-column card layout.
        return getItem(position).getItemType();
    }


    /**
     * One class serves both banners: the flag picks which stored list a click position indexes
     * into, and the clicked String item is never read, which is why the info panel click can pass
     * null.
     */
    class BannerClickHandler implements OnItemClickListener<String> {
        private final boolean bookBanner;

        BannerClickHandler(boolean bookBanner) {
            this.bookBanner = bookBanner;
        }

        @Override
        public void onItemClick(View view, int position, String item) {
            // The local name shadows the field, so the cover-banner list has to be read through
            // the qualified outer this.
            List<Map<String, Object>> bannerData = bookBanner ? bookBannerData : HomeSectionAdapter.this.bannerData;

            // Covers a click that arrives before the matching bind method has stored its list.
            if (bannerData == null) {
                return;
            }
            // The page position is used directly as the list index; this works because both bind
            // methods add images in the same order as the stored list, so page N matches entry N.
            Map<String, Object> map = bannerData.get(position);

            // Each value is cast to String, so a non-string value under jump, title or code throws
            // ClassCastException here; a missing key just gives null.
            String jump = (String) map.get("jump");
            String bannerTitle = (String) map.get("title");
            String code = (String) map.get("code");

            // Calling equalsIgnoreCase on the constant makes a null jump simply not match, and it
            // falls through to openJumpTarget.
            if ("book_detail".equalsIgnoreCase(jump)) {
                // getLongValue returns 0 when the id is missing or not a Double, and the check
                // below drops that case; for example an id stored as 1234.0 becomes 1234 and is
                // passed on as the text "1234".
                Long bookId = getLongValue(map, "id");
                if (bookId > 0) {
                    BookDetailActivity.start(HomeSectionAdapter.this.getContext(), bookId.toString());
                }
            } else if ("web".equalsIgnoreCase(jump)) {
                String extra = (String) map.get("ext");
                String target = (String) map.get("url");
                // Exceptions from parsing or starting the activity, such as
                // ActivityNotFoundException when no app handles the VIEW intent, are printed here
                // instead of being passed up into the click dispatch.
                try {
                    // An ext value of "1" (any case) sends the url to an outside handler through
                    // ACTION_VIEW; any other value, including a missing one, opens the url in
                    // JsBridgeActivity with the entry's title as an extra.
                    if (extra != null && extra.equalsIgnoreCase("1")) {
                        Uri uri = Uri.parse(target);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        HomeSectionAdapter.this.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeSectionAdapter.this.getContext(), JsBridgeActivity.class);
                        intent.putExtra("url", target);
                        intent.putExtra("title", (String) map.get("title"));
                        HomeSectionAdapter.this.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Jumps other than book_detail and web go through the same routing as section
                // images, so normal_list and page work here too, and any other value does nothing.
                openJumpTarget(jump, bannerTitle, code);
            }
        }
    }

    /**
     * Acts only on the type 22 book banner held in bannerRef; the type 1 cover banner is not
     * reached, and the call does nothing before a book banner exists or after its view is
     * collected.
     */
    public void setBannerAutoPlay(boolean autoPlay) {
        if (bannerRef.get() != null) {
            bannerRef.get().setAutoPlay(autoPlay);
        }
    }

    /**
     * Returns null until both a book banner holder has been created and its data bound.
     */
    public String getBannerCover() {
        if (bookBannerData == null || bannerRef.get() == null) return null;
        // The current page index is used directly as an index into bookBannerData, so both must
        // describe the same banner.
        int index = bannerRef.get().getCurrentPager();
        Map<String, Object> map = bookBannerData.get(index);
        // Gives the page's bookCover string, the same value sent to BannerListener.onCoverChanged
        // when that page is selected.
        return (String) map.get("bookCover");
    }

    /**
     * Measures the height of the banner's parent view, which is cast to ViewGroup, and caches it
     * in itemHeight.
     */
    public int getBannerHeight() {
        // Measuring only while itemHeight is 0 means a call made before layout returns 0 and
        // leaves the cache empty, so a later call measures again; once a nonzero height is stored
        // it is returned unchanged, even if the layout size changes later.
        if (itemHeight == 0 && bannerRef.get() != null) {
            itemHeight = ((ViewGroup) bannerRef.get().getParent()).getMeasuredHeight();
            return itemHeight;
        }
        return itemHeight;
    }


    /**
     * Types 18, 5, 6, 7 and the default fill a single grid; types 3 and 19 a horizontal cover
     * strip; types 11, 12, 13, 14, 17, 20 and 21 a row list plus a grid; types 10, 9 and 8 fixed
     * image slots; type 2 a nav grid; and types 1 and 22 the two banners. onInitializeView runs
     * once per created view, and setData runs on every bind, including when a view is recycled.
     */
    @Override
    public BaseViewHolder<BaseItem> createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<BaseItem> holderN;
        switch (viewType) {
            case 1:
                // Type 1 cover banner: an image carousel whose page clicks are looked up in
                // bannerData.
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_banner) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        Banner banner = getView(R.id.banner);

                        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                        // The banner spans the full screen width, and its height is (screen width
                        // − 60dp) × 0.452, cut to an int. For example, with a 1080 px screen and
                        // dp2px(60) returning 180, that is 900 × 0.452 = 406.8, so 406 px.
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60)) * 0.452);
                        banner.setLayoutParams(layoutParams);
                        // The empty ImageBannerAdapter set here is the one bindCoverBanner later
                        // clears and refills; its click handler is built with false, so clicks
                        // index into bannerData.
                        banner
                                .setAutoTurningTime(4000)
                                .setIndicator(((IndicatorView) getView(R.id.indicator2))
                                        .setIndicatorColor(Color.GRAY)
                                        .setIndicatorStyle(2)
                                        .setIndicatorSelectorColor(getContext().getResources().getColor(R.color.rank_select_color)), false)
                                .setPageMargin(ScreenUtils.dp2px(20), ScreenUtils.dp2px(10))
                                .addPageTransformer(new BannerPageTransformer())
                                .setAdapter(new ImageBannerAdapter(getContext(),
                                        new ArrayList<>(), new BannerClickHandler(false)));
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        // Every rebind overwrites the shared bannerData, so with more than one
                        // type 1 row, the last one bound decides what all cover banner clicks look
                        // up.
                        bindCoverBanner(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 18: a one-column vertical list of big cards, filled by bindLayoutGrid.
            case 18:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        RecyclerView recyclerView = getView(R.id.gridView);
                        // A GridLayoutManager with span count 1 lays the cards out one per row,
                        // like a vertical list.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(20)));
                        recyclerView.setAdapter(new BookCardAdapter(context,
                                new ArrayList<>(), R.layout.item_book_big_c1));
                        // Turning off nested scrolling stops this inner list from taking part in
                        // nested scrolling, so the outer home list is the one that scrolls.
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindLayoutGrid(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 5: a horizontal grid of c2 cards. With HORIZONTAL orientation the span count of
            // 3 sets the number of rows, so for example 9 books fill 3 columns of 3 that scroll
            // sideways.
            case 5:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        RecyclerView recyclerView = getView(R.id.gridView);
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager);

                        // This cast needs gridView's parent in item_home_c1 to be a LinearLayout.
                        // Only the left, right and bottom margins are zeroed here, and the top
                        // margin is left as the layout sets it.
                        LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                        frameLayoutParams.leftMargin = 0;
                        frameLayoutParams.bottomMargin = 0;
                        frameLayoutParams.rightMargin = 0;
                        recyclerView.setLayoutParams(frameLayoutParams);

                        recyclerView.setAdapter(new BookCardAdapter(context,
                                new ArrayList<>(), R.layout.item_book_c2));
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindLayoutGrid(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 6: a three-column grid of c3 cards with 16dp spacing.
            case 6:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(16)));
                        recyclerView.setAdapter(new BookCardAdapter(context,
                                new ArrayList<>(), R.layout.item_book_c3));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindLayoutGrid(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 7: a four-column grid of c4 cards with 10dp spacing.
            case 7:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(10)));
                        recyclerView.setAdapter(new BookCardAdapter(context,
                                new ArrayList<>(), R.layout.item_book_c4));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindLayoutGrid(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 3: a horizontal strip of covers using BookCoverAdapter, bound by
            // bindScrollSection, which also sets the section's layout as the adapter source.
            case 3:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_scroll) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(layoutManager);
                        // Items are spaced 14dp apart, and the strip gets a 17dp offset through
                        // setFirstRowOffset.
                        int spacing = ScreenUtils.dp2px(14);
                        SpanSpacingDecoration decoration = new SpanSpacingDecoration(spacing);
                        int marginH = ScreenUtils.dp2px(17);
                        decoration.setFirstRowOffset(true, marginH);
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setAdapter(new BookCoverAdapter(context,
                                new ArrayList<>(), R.layout.item_book_scroll));
                        // setHasFixedSize(true) tells RecyclerView that adapter changes do not
                        // change its own size, so refilling the strip does not re-measure the
                        // strip itself.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindScrollSection(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 19: built like type 3 but with the big scroll layout, and bound through
            // bindGridSection, which does not call setSource on the cover adapter.
            case 19:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_scroll) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(layoutManager);
                        int spacing = ScreenUtils.dp2px(14);
                        SpanSpacingDecoration decoration = new SpanSpacingDecoration(spacing);
                        int marginH = ScreenUtils.dp2px(17);
                        decoration.setFirstRowOffset(true, marginH);
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setAdapter(new BookCoverAdapter(context,
                                new ArrayList<>(), R.layout.item_book_big_scroll));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindGridSection(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 11: a vertical row list of single cards above a three-row horizontal grid of c2
            // cards; bindSplitGrid puts the first 2 entries in the row list.
            case 11:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_single_x_c4) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);

                        RecyclerView recyclerView1 = getView(R.id.row_gridView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
                        SpanSpacingDecoration decoration1 = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
                        // The row list decoration keeps 20dp between rows, with both the first-row
                        // offset and the edge spacing turned off.
                        decoration1.setApplyFirstRowOffset(false);
                        decoration1.setIncludeEdge(false);
                        recyclerView1.addItemDecoration(decoration1);
                        recyclerView1.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_single_cx));
                        recyclerView1.setNestedScrollingEnabled(false);


                        // Lower grid, with the same three-row horizontal setup and margin reset as
                        // type 5.
                        RecyclerView recyclerView = getView(R.id.gridView);
                        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager);

                        LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                        frameLayoutParams.leftMargin = 0;
                        frameLayoutParams.bottomMargin = 0;
                        frameLayoutParams.rightMargin = 0;
                        recyclerView.setLayoutParams(frameLayoutParams);

                        recyclerView.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_c2));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSplitGrid(this, (BannerItem) viewItem, 2);
                    }
                };
                break;
            // Type 12: a row list of single cards above a four-column c4 grid; only the first
            // entry goes to the row list.
            case 12:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_single_x_c4) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);

                        RecyclerView recyclerView1 = getView(R.id.row_gridView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
                        SpanSpacingDecoration decoration1 = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
                        decoration1.setApplyFirstRowOffset(false);
                        decoration1.setIncludeEdge(false);
                        recyclerView1.addItemDecoration(decoration1);
                        recyclerView1.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_single_cx));
                        recyclerView1.setNestedScrollingEnabled(false);


                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(10)));
                        recyclerView.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_c4));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSplitGrid(this, (BannerItem) viewItem, 1);
                    }
                };
                break;
            // Type 13: the same views as type 12, but the first 2 entries go to the row list.
            case 13:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_single_x_c4) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);

                        RecyclerView recyclerView1 = getView(R.id.row_gridView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
                        SpanSpacingDecoration decoration1 = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
                        decoration1.setApplyFirstRowOffset(false);
                        decoration1.setIncludeEdge(false);
                        recyclerView1.addItemDecoration(decoration1);
                        recyclerView1.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_single_cx));
                        recyclerView1.setNestedScrollingEnabled(false);


                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(10)));
                        recyclerView.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_c4));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSplitGrid(this, (BannerItem) viewItem, 2);
                    }
                };
                break;

            // Type 14: the same views as type 12, but the first 3 entries go to the row list.
            case 14:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_single_x_c4) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);

                        RecyclerView recyclerView1 = getView(R.id.row_gridView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
                        SpanSpacingDecoration decoration1 = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
                        decoration1.setApplyFirstRowOffset(false);
                        decoration1.setIncludeEdge(false);
                        recyclerView1.addItemDecoration(decoration1);
                        recyclerView1.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_single_cx));
                        recyclerView1.setNestedScrollingEnabled(false);


                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(10)));
                        recyclerView.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_c4));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSplitGrid(this, (BannerItem) viewItem, 3);
                    }
                };
                break;

            // Type 17: a row list of big single cards above a three-column c3 grid; the first
            // entry goes to the row list.
            case 17:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_single_x_c4) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);

                        RecyclerView recyclerView1 = getView(R.id.row_gridView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
                        SpanSpacingDecoration decoration1 = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
                        decoration1.setApplyFirstRowOffset(false);
                        decoration1.setIncludeEdge(false);
                        recyclerView1.addItemDecoration(decoration1);
                        recyclerView1.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_big_single_cx));
                        recyclerView1.setNestedScrollingEnabled(false);


                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(16)));
                        recyclerView.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_c3));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSplitGrid(this, (BannerItem) viewItem, 1);
                    }
                };
                break;

            // Type 20: a row list of regular single cards above a three-column c3 grid; the first
            // 2 entries go to the row list.
            case 20:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_single_x_c4) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);

                        RecyclerView recyclerView1 = getView(R.id.row_gridView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
                        SpanSpacingDecoration decoration1 = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
                        decoration1.setApplyFirstRowOffset(false);
                        decoration1.setIncludeEdge(false);
                        recyclerView1.addItemDecoration(decoration1);
                        recyclerView1.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_single_cx));
                        recyclerView1.setNestedScrollingEnabled(false);


                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(16)));
                        recyclerView.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_c3));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSplitGrid(this, (BannerItem) viewItem, 2);
                    }
                };
                break;


            // Type 21: built like type 17, with big single cards and a c3 grid, but the first 3
            // entries go to the row list.
            case 21:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_single_x_c4) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);

                        RecyclerView recyclerView1 = getView(R.id.row_gridView);
                        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
                        SpanSpacingDecoration decoration1 = new SpanSpacingDecoration(ScreenUtils.dp2px(20));
                        decoration1.setApplyFirstRowOffset(false);
                        decoration1.setIncludeEdge(false);
                        recyclerView1.addItemDecoration(decoration1);
                        recyclerView1.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_big_single_cx));
                        recyclerView1.setNestedScrollingEnabled(false);


                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(16)));
                        recyclerView.setAdapter(new BookCardAdapter(getContext(),
                                new ArrayList<>(), R.layout.item_book_c3));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSplitGrid(this, (BannerItem) viewItem, 3);
                    }
                };
                break;
            // Type 10: one fixed image slot, with no nested list to set up, so only setData is
            // overridden.
            case 10:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_list1) {
                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindSingleImage(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 9: two fixed image slots, filled by bindTwoImages.
            case 9:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_list2) {
                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindTwoImages(this, (BannerItem) viewItem);
                    }
                };
                break;
            // Type 8: three fixed image slots, filled by bindThreeImages.
            case 8:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_list3) {
                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindThreeImages(this, (BannerItem) viewItem);
                    }
                };
                break;

            // Type 2: a nav row where the item view itself is cast to GridView, so the root of
            // item_home_navi must be a GridView.
            case 2:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_navi) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        NavLineAdapter adapter = new NavLineAdapter(getContext());
                        // This empty adapter only covers the time before the first bind, because
                        // bindNavLine sets a new adapter on every bind.
                        adapter.setData(new ArrayList<>());
                        GridView gridView = (GridView) getItemView();
                        gridView.setAdapter(adapter);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        BannerItem bannerItem = (BannerItem) viewItem;
                        bindNavLine(this, bannerItem);
                    }
                };
                break;

            // Type 22: a book cover carousel whose selected page drives the title and intro text,
            // the BannerListener callback and the info panel click.
            case 22:
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_book_banner) {
                    @Override
                    protected void onInitializeView(View itemView) {
                        // Detach the page callback from the previously bound banner
                        if (bannerRef.get() != null) {
                            // Without this, the older banner's callback would keep writing into
                            // its own title and intro views and calling the listener as its pages
                            // turn.
                            bannerRef.get().setOuterPageChangeListener(null);
                        }
                        Banner banner = getView(R.id.banner);
                        // From here on getBannerCover, setBannerAutoPlay and getBannerHeight work
                        // on this newest banner.
                        bannerRef = new WeakReference<>(banner);

                        RelativeLayout info = (RelativeLayout) getView(R.id.rl_book_info);

                        TextView title = (TextView) getView(R.id.tv_current_title);
                        TextView desc = (TextView) getView(R.id.tv_current_desc);

                        // A single handler built with true, so clicks index into bookBannerData;
                        // it is shared by the carousel pages and the info panel below.
                        BannerClickHandler clickHandler = new BannerClickHandler(true);

                        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        // Height is (screen width − 223dp) × 1.33, cut to an int. For example,
                        // with a 1080 px screen and dp2px(223) returning 669, that is 411 × 1.33 =
                        // 546.63, so 546 px.
                        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(223)) * 1.33);
                        banner.setLayoutParams(layoutParams);
                        banner
                                .setAutoTurningTime(4000)
                                .setOffscreenPageLimit(6)
                                .setPageMargin(ScreenUtils.dp2px(53), ScreenUtils.dp2px(53), ScreenUtils.dp2px(60))
                                .addPageTransformer(new BannerPageTransformer())
                                .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        // This reads bookBannerData as it is when the page changes,
                                        // not when the callback was made. String.valueOf turns a
                                        // missing title or intro into the text "null" instead of
                                        // throwing.
                                        title.setText(String.valueOf(bookBannerData.get(position).get("title")));
                                        // The intro line follows the same rule as the title above
                                        // it, so a missing intro shows as the text "null".
                                        desc.setText(String.valueOf(bookBannerData.get(position).get("intro")));
                                        if (listener != null) {
                                            // The listener gets the cover of the page that just
                                            // became current.
                                            listener.onCoverChanged((String) bookBannerData.get(position).get("bookCover"));
                                        }
                                    }
                                })
                                .setAdapter(new BookBannerAdapter(getContext(),
                                        new ArrayList<>(), clickHandler));

                        // Tapping the info panel opens the entry for the banner's current page,
                        // using the same routing as tapping the page itself; the debounced
                        // listener stops rapid repeat taps from opening it more than once.
                        info.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View v) {
                                clickHandler.onItemClick(v, banner.getCurrentPager(), null);
                            }
                        });
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        // bindBookBanner refills the adapter created above and replaces
                        // bookBannerData, which the page callback reads from then on.
                        bindBookBanner(this, (BannerItem) viewItem);
                    }
                };
                break;

            // Any unmatched type gets a one-column list of c1 cards bound by bindLayoutGrid; only
            // the card layout differs from type 18.
            default: {
                holderN = new BaseViewHolder<BaseItem>(parent, R.layout.item_home_c1) {

                    @Override
                    protected void onInitializeView(View itemView) {
                        super.onInitializeView(itemView);
                        RecyclerView recyclerView = getView(R.id.gridView);
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                        recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dp2px(20)));
                        recyclerView.setAdapter(new BookCardAdapter(context,
                                new ArrayList<>(), R.layout.item_book_c1));
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(BaseItem viewItem, int position) {
                        super.setData(viewItem, position);
                        bindLayoutGrid(this, (BannerItem) viewItem);
                    }
                };
            }
            break;
        }
        // holderN is assigned on every path, because the default case covers all type numbers not
        // listed above.
        return holderN;
    }


    // The first `size` items go to the row list, the rest to the grid below it
    private void bindSplitGrid(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem, int size) {
        // The section's title, more-arrow flag, layout string and entries all come from the item's
        // layout bean.
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        String title = bannerItem.getLayoutBean().getTitle();
        // A null or empty title hides the whole header row; any other title shows it with the text
        // set.
        if (title != null && !title.isEmpty()) {
            viewHolder.getView(R.id.rl_home_title).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.rl_home_title);
            layout.setVisibility(View.GONE);
        }
        // Called before the try block, so the arrow is set up even if filling the lists fails.
        bindMoreArrow(viewHolder, bannerItem.getLayoutBean());

        // The same layout string is passed to both card adapters through setSource.
        String layout = bannerItem.getLayoutBean().getLayout();
        // Catching Throwable means a failed cast or a missing adapter is only logged; whatever
        // steps remain after the failure are skipped, so one list may be filled and the other not.
        try {
            // The first `size` entries go to the row list. For example, size 2 with 8 entries puts
            // 2 books in row_gridView and 6 in gridView. If the section has fewer than `size`
            // entries, all of them go to the row list and the grid is left empty.
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < size && i < bookDictList.size(); i++) {
                data.add(bookDictList.get(i));
            }
            RecyclerView recyclerView = viewHolder.getView(R.id.row_gridView);
            // These casts rely on the BookCardAdapter that onInitializeView set on each list.
            BookCardAdapter bookCardAdapter1 = (BookCardAdapter) recyclerView.getAdapter();
            bookCardAdapter1.setSource(layout);
            // clear comes before addAll so that a recycled holder drops the books of the section
            // it showed before.
            bookCardAdapter1.clear();
            bookCardAdapter1.addAll(data);
            data = new ArrayList<>();
            int dataSize = bookDictList.size();
            // The grid starts right after the row entries; when size is at least the number of
            // entries, this loop does not run.
            for (int i = size; i < dataSize; i++) {
                data.add(bookDictList.get(i));
            }
            recyclerView = viewHolder.getView(R.id.gridView);
            BookCardAdapter bookCardAdapter2 = (BookCardAdapter) recyclerView.getAdapter();
            bookCardAdapter2.setSource(layout);
            bookCardAdapter2.clear();
            bookCardAdapter2.addAll(data);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Fills the one grid in the holder with every entry of the section, in order, and passes the
     * layout string to the card adapter.
     */
    private void bindLayoutGrid(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        String title = bannerItem.getLayoutBean().getTitle();
        if (title != null && !title.isEmpty()) {
            viewHolder.getView(R.id.rl_home_title).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.rl_home_title);
            layout.setVisibility(View.GONE);
        }
        bindMoreArrow(viewHolder, bannerItem.getLayoutBean());

        String layout = bannerItem.getLayoutBean().getLayout();
        try {
            // The loop copies the list itself, not the maps, so the adapter gets its own list
            // while sharing the same entry maps with the layout bean.
            List<Map<String, Object>> items = new ArrayList<>();
            int size = bookDictList.size();
            for (int i = 0; i < size; i++) {
                items.add(bookDictList.get(i));
            }
            RecyclerView recyclerView = viewHolder.getView(R.id.gridView);
            BookCardAdapter bookCardAdapter = (BookCardAdapter) recyclerView.getAdapter();
            bookCardAdapter.setSource(layout);
            bookCardAdapter.clear();
            bookCardAdapter.addAll(items);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Used by type 19. It passes the bean's list to the cover adapter without copying it and,
     * unlike the other list binders, does not call setSource.
     */
    private void bindGridSection(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        String title = bannerItem.getLayoutBean().getTitle();
        if (title != null && !title.isEmpty()) {
            viewHolder.getView(R.id.rl_home_title).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.rl_home_title);
            layout.setVisibility(View.GONE);
        }
        bindMoreArrow(viewHolder, bannerItem.getLayoutBean());
        try {
            RecyclerView recyclerView = viewHolder.getView(R.id.gridView);
            BookCoverAdapter bookCoverAdapter = (BookCoverAdapter) recyclerView.getAdapter();
            bookCoverAdapter.clear();
            bookCoverAdapter.addAll(bookDictList);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Used by type 3: sets the header and arrow, then refills the cover strip and passes the
     * section layout to the adapter through setSource.
     */
    private void bindScrollSection(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        String title = bannerItem.getLayoutBean().getTitle();
        if (title != null && !title.isEmpty()) {
            viewHolder.getView(R.id.rl_home_title).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.rl_home_title);
            layout.setVisibility(View.GONE);
        }
        bindMoreArrow(viewHolder, bannerItem.getLayoutBean());

        String layout = bannerItem.getLayoutBean().getLayout();
        try {
            RecyclerView recyclerView = viewHolder.getView(R.id.gridView);
            BookCoverAdapter bookCoverAdapter = (BookCoverAdapter) recyclerView.getAdapter();
            bookCoverAdapter.setSource(layout);
            bookCoverAdapter.clear();
            bookCoverAdapter.addAll(bookDictList);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Each of the first three entries fills one of iv_image1 to iv_image3 by position; with fewer
     * entries, only that many slots are set here.
     */
    private void bindThreeImages(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        if (bookDictList.size() > 0) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image1);
            Map<String, Object> bookDict = bookDictList.get(0);
            // cover_default is passed as the fallback image for the cover.
            ImageLoader.loadImage(getContext(), (String) bookDict.get("cover"), R.drawable.cover_default, imageView);
            // jump, title and code are read into locals at bind time, so the click lambda uses
            // this entry's values.
            String jump = (String) bookDict.get("jump");
            String title = (String) bookDict.get("title");
            String code = (String) bookDict.get("code");
            imageView.setOnClickListener(view -> {
                openItemThree(jump, title, code, view);
            });
        }
        if (bookDictList.size() > 1) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image2);
            Map<String, Object> bookDict = bookDictList.get(1);
            ImageLoader.loadImage(getContext(), (String) bookDict.get("cover"), R.drawable.cover_default, imageView);
            String jump = (String) bookDict.get("jump");
            String title = (String) bookDict.get("title");
            String code = (String) bookDict.get("code");
            imageView.setOnClickListener(view -> {
                openItemFour(jump, title, code, view);
            });
        }
        if (bookDictList.size() > 2) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image3);
            Map<String, Object> bookDict = bookDictList.get(2);
            ImageLoader.loadImage(getContext(), (String) bookDict.get("cover"), R.drawable.cover_default, imageView);
            String jump = (String) bookDict.get("jump");
            String title = (String) bookDict.get("title");
            String code = (String) bookDict.get("code");
            imageView.setOnClickListener(view -> {
                openItemFive(jump, title, code, view);
            });
        }
    }

    /**
     * Same slot-by-position approach as bindThreeImages, for iv_image1 and iv_image2.
     */
    private void bindTwoImages(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        if (bookDictList.size() > 0) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image1);
            Map<String, Object> bookDict = bookDictList.get(0);
            String cover = (String) bookDict.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_default, imageView);
            String jump = (String) bookDict.get("jump");
            String title = (String) bookDict.get("title");
            String code = (String) bookDict.get("code");
            imageView.setOnClickListener(view -> {
                openItemOne(jump, title, code, view);
            });
        }

        if (bookDictList.size() > 1) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image2);
            Map<String, Object> bookDict = bookDictList.get(1);
            String cover = (String) bookDict.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_default, imageView);
            String jump = (String) bookDict.get("jump");
            String title = (String) bookDict.get("title");
            String code = (String) bookDict.get("code");
            imageView.setOnClickListener(view -> {
                openItemTwo(jump, title, code, view);
            });
        }
    }

    /**
     * Tap target of the second two-image slot; the view argument is not used.
     */
    private void openItemTwo(String jump, String title, String code, View view) {
        openJumpTarget(jump, title, code);
    }

    /**
     * Tap target of the first two-image slot; it forwards only the jump, title and code.
     */
    private void openItemOne(String jump, String title, String code, View view) {
        openJumpTarget(jump, title, code);
    }

    /**
     * Tap target of the first three-image slot.
     */
    private void openItemThree(String jump, String title, String code, View view) {
        openJumpTarget(jump, title, code);
    }

    /**
     * normal_list opens BookListActivity and page opens StoreItemActivity, both with the title and
     * code; any other value, null included, does nothing. Banner clicks handle book_detail and web
     * before they get here.
     */
    public void openJumpTarget(String jump, String title, String code) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            BookListActivity.start(getContext(), title, code);
        } else if ("page".equalsIgnoreCase(jump)) {
            StoreItemActivity.start(getContext(), title, code);
        }
    }

    /**
     * Tap target of the second three-image slot.
     */
    private void openItemFour(String jump, String title, String code, View view) {
        openJumpTarget(jump, title, code);
    }

    /**
     * Tap target of the third three-image slot.
     */
    private void openItemFive(String jump, String title, String code, View view) {
        openJumpTarget(jump, title, code);
    }

    /**
     * Tap target of the single image row.
     */
    private void openSingleItem(String jump, String title, String code, View view) {
        openJumpTarget(jump, title, code);
    }

    /**
     * Unlike the other image binders, this loads the cover through the holder's own loadImage, but
     * the click listener still goes on the same iv_image1 view.
     */
    private void bindSingleImage(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        if (bookDictList.size() > 0) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image1);
            Map<String, Object> bookDict = bookDictList.get(0);
            viewHolder.loadImage(R.id.iv_image1, (String) bookDict.get("cover"), R.drawable.cover_default);
            String jump = (String) bookDict.get("jump");
            String title = (String) bookDict.get("title");
            String code = (String) bookDict.get("code");
            imageView.setOnClickListener(view -> {
                openSingleItem(jump, title, code, view);
            });
        }
    }

    private void bindNavLine(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        // The column count equals the entry count, so every entry sits in one row; for example 5
        // entries give 5 columns.
        int num = bookDictList.size();
        try {
            GridView gridView = (GridView) viewHolder.getItemView();
            gridView.setNumColumns(num);
            // A new adapter is made on every bind, replacing the one from onInitializeView instead
            // of refilling it.
            NavLineAdapter navLineAdapter = new NavLineAdapter(getContext());
            navLineAdapter.setData(bookDictList);
            gridView.setAdapter(navLineAdapter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Numbers in the map are stored as Double
    public static Long getLongValue(Map<String, Object> map, String key) {
        // Starts at 0, which is what the method returns when the key is missing, the value is
        // null, or the value is not a Double; in that last case the ClassCastException is caught
        // and printed.
        long longValue = 0;
        try {
            Double doubleValue = (Double) map.get(key);
            // longValue() drops the fraction, so 12.9 becomes 12.
            longValue = doubleValue != null ? doubleValue.longValue() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longValue;
    }

    /**
     * Turns each entry into its cover string, in list order, and fills the type 1 banner; an entry
     * without a cover adds a null item.
     */
    private void bindCoverBanner(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        List<String> images = new ArrayList<>();
        for (Map<String, Object> bookDict : bookDictList) {
            images.add((String) bookDict.get("cover"));
        }
        // The book banner (view type 22) keeps its own list in bookBannerData.
        bannerData = bookDictList;
        Banner banner = viewHolder.getView(R.id.banner);
        ImageBannerAdapter bannerAdapter = (ImageBannerAdapter) banner.getAdapter();
        // Clearing first replaces the pages of whatever section this recycled holder showed
        // before.
        bannerAdapter.clear();
        bannerAdapter.addAll(images);
    }

    /**
     * Reads bookCover, not cover, for each page, so the book banner and the cover banner use
     * different keys in the same kind of map.
     */
    private void bindBookBanner(BaseViewHolder<BaseItem> viewHolder, BannerItem bannerItem) {
        List<Map<String, Object>> bookDictList = bannerItem.getLayoutBean().getData();
        List<String> images = new ArrayList<>();
        for (Map<String, Object> bookDict : bookDictList) {
            images.add((String) bookDict.get("bookCover"));
        }
        // The covers are added in the same order as bookDictList, so page N of the banner lines up
        // with bookBannerData.get(N).
        bookBannerData = bookDictList;
        // The banner comes from this holder, not from bannerRef, so the adapter filled is the one
        // in the view being bound.
        Banner banner = viewHolder.getView(R.id.banner);
        BookBannerAdapter bookBannerAdapter = (BookBannerAdapter) banner.getAdapter();
        bookBannerAdapter.clear();
        bookBannerAdapter.addAll(images);
    }

    /**
     * Layouts without an iv_home_arrow view give null and are skipped; otherwise the arrow shows
     * only when the section has more content.
     */
    private void bindMoreArrow(BaseViewHolder<BaseItem> viewHolder, DHomeLayoutBean sectionBean) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_home_arrow);
        if (imageView == null) return;
        if (sectionBean.isMore()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The listener is set in either case, but a GONE view gets no touches, so in practice it
        // only fires while the arrow is visible.
        imageView.setOnClickListener(v -> onCardClick(sectionBean, v));
    }

    private void onCardClick(DHomeLayoutBean layoutBean, View v) {
        // Opens the full book list for the section, using its title and code.
        BookListActivity.start(getContext(), layoutBean.getTitle(), layoutBean.getCode());
    }


    /**
     * A carousel adapter whose items are image addresses; each page shows the image, with
     * shape_gray_8r as the fallback, and reports its position when tapped.
     */
    public static class ImageBannerAdapter extends BaseListAdapter<String> {

        private final OnItemClickListener<String> clickListener;

        public ImageBannerAdapter(Context context, List<String> data,
                                  OnItemClickListener<String> clickListener) {
            super(context, data, R.layout.item_banner_image);
            this.clickListener = clickListener;
        }

        @Override
        protected void convert(final app.adapter.BaseViewHolder holder, final int position, final String item) {

            // setImageResource is given the item's image address along with shape_gray_8r.
            holder.setImageResource(R.id.img, item, R.drawable.shape_gray_8r);
            holder.setItemClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // The position captured at convert time is passed on, and BannerClickHandler
                    // uses it as the index into its stored list.
                    clickListener.onItemClick(holder.getItemView(), position, item);
                }
            });
        }
    }

    /**
     * Same as ImageBannerAdapter, but with the book banner page layout and cover_default as the
     * fallback image.
     */
    public static class BookBannerAdapter extends BaseListAdapter<String> {
        private final OnItemClickListener<String> clickListener;

        public BookBannerAdapter(Context context, List<String> data, OnItemClickListener<String> itemClickListener) {

            super(context, data, R.layout.item_book_banner_image);
            this.clickListener = itemClickListener;
        }

        @Override
        protected void convert(final app.adapter.BaseViewHolder holder, final int position, final String item) {

            // 设置封面图
            holder.setImageResource(R.id.img, item, R.drawable.cover_default);

            // 点击事件
            holder.setItemClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // As in the cover banner, the bound position is what BannerClickHandler(true)
                    // uses as the index into bookBannerData.
                    clickListener.onItemClick(holder.getItemView(), position, item);
                }
            });
        }
    }
}
