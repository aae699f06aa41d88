/*
 * Builds the rows of a home-page list. Each HomeItem's item type picks, in createItemViewHolder, a
 * row layout and the setup of the views inside it: a banner, a nav row, a horizontal strip, a
 * grid, an image row, or a vertical list split over a grid. Each holder's setData casts the item
 * to HomeLayoutItem and passes it to a bind method, which refills the inner adapter from the
 * layout bean's list of maps. Taps on pages, images and arrows pick a screen from the entry's jump
 * value, either through openLink or through an ItemClickHandler. The type 22 book banner is the
 * only shared state: bannerRef holds its view weakly and bannerBooks holds its latest entries, and
 * both feed its page callback, getCurrentBookCover, getBannerHeight and setBannerAutoPlay. Each
 * bind method casts to the inner adapter type that its own holder's onInitView installed, so the
 * two must change together.
 */
package com.evnetia.beenovel.ui.adapter;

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

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.BookListActivity;
import com.evnetia.beenovel.ui.activity.JsBridgeActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.StoreItemActivity;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;

import baseadapter.CommonAdapter;
import baseadapter.CommonViewHolder;

import bookadapter.GridBookAdapter;
import bookadapter.ScrollBookAdapter;

import decoration.GridSpaceDecoration;
import decoration.LinearSpaceDecoration;

import holder.ItemViewHolder;

import homeitem.HomeItem;
import homeitem.HomeLayoutItem;

import app.billing.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listener.OnItemClickListener;
import listener.SafeClickListener;

import transformer.BannerPageTransformer;

import app.util2.Logger;
import app.util2.ScreenUtils;

/**
 * 快速使用布局的适配器
 */
public class QuickLayoutAdapter extends RecyclerArrayAdapter<HomeItem> {

    /**
     * Measured height of the book banner's parent, filled by getBannerHeight. The value 0 means
     * not measured yet, so a parent that measures 0 is read again on the next call.
     */
    private int cachedListHeight;
    /**
     * Entries of the most recently bound book banner, replaced by each bindBookBanner call. Page
     * positions of that banner index into this list for title, intro and cover. ItemClickHandler
     * falls back to it when it has no list of its own. It stays null until a book banner binds.
     */
    private List<Map<String, Object>> bannerBooks = null;
    /**
     * Weak handle on the newest book banner view, set in its onInitView. It starts empty, and
     * every reader in this class checks get() for null before using it, so a banner that has been
     * collected is simply skipped.
     */
    private WeakReference<Banner> bannerRef = new WeakReference<>(null);

    public QuickLayoutAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * 从map里面获取long的值，数值以Double存储
     *
     * @param map 数据 bean
     * @param key 键名
     * @return 转换后的值，失败时为0
     */
    public static Long getLongFromMap(Map<String, Object> map, String key) {
        long id = 0;
        try {
            // Numbers in these maps are held as Double. The value is cast and then truncated
            // toward zero by longValue, so 12345.0 gives 12345 and 7.9 gives 7. A value of any
            // other type throws ClassCastException, which is caught and printed, and the result
            // stays 0.
            Double dVal = (Double) map.get(key);
            // A missing key or a null value also leaves 0. ItemClickHandler treats 0 as having no
            // id to open.
            if (dVal != null) {
                id = dVal.longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The long is autoboxed to Long on return, so callers never get null.
        return id;
    }

    /**
     * The item's own type number is the view type handed to createItemViewHolder. The case numbers
     * in that switch must match the numbers HomeItem reports, or the row falls to the default
     * one-column grid.
     */
    @Override
    public int getViewType(int position) {
        return getItem(position).getItemType();
    }

    /**
     * Collects each entry's bookCover as a banner page, in bookList order, so page i shows entry
     * i. The page-change callback, getCurrentBookCover and ItemClickHandler all rely on that
     * one-to-one order when they look up bannerBooks by position.
     */
    private void bindBookBanner(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();
        List<String> urls = new ArrayList<>();
        for (Map<String, Object> book : bookList) {
            urls.add((String) book.get("bookCover"));
        }
        // Shared with the page callback and the click handler of the type 22 holder. If two book
        // banners bind, the one bound last owns this list.
        this.bannerBooks = bookList;
        Banner banner = (Banner) holder.findView(R.id.banner);
        // The cast holds only for holders built by the type 22 branch, whose onInitView installs a
        // BookBannerAdapter on R.id.banner.
        BookBannerAdapter imageBannerAdapter = (BookBannerAdapter) banner.getAdapter();
        // Clearing first makes a rebind of a recycled holder replace its earlier pages instead of
        // adding to them.
        imageBannerAdapter.clear();
        imageBannerAdapter.addAll(urls);
    }

    /**
     * Same page building as bindBookBanner, but it reads each entry's cover key and leaves
     * bannerBooks alone. Taps on this banner are resolved by the holder's own ItemClickHandler,
     * whose books list setData fills just before this call.
     */
    private void bindImageBanner(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();
        List<String> urls = new ArrayList<>();
        for (Map<String, Object> book : bookList) {
            String cover = (String) book.get("cover");
            urls.add(cover);
        }
        Banner banner = (Banner) holder.findView(R.id.banner);
        // The cast holds only for holders from the type 1 branch, which install an
        // ImageBannerAdapter.
        ImageBannerAdapter imageBannerAdapter = (ImageBannerAdapter) banner.getAdapter();
        imageBannerAdapter.clear();
        imageBannerAdapter.addAll(urls);
    }

    /**
     * Shows the header only for a non-empty title, wires the more arrow, and then swaps the
     * strip's books. Unlike bindScrollSection, it does not pass the section's layout string to the
     * adapter.
     */
    private void bindBigScrollSection(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();
        String title = headerBean.getTitle();
        // Visibility is set both ways because a recycled holder can arrive with the header hidden
        // by an earlier section that had no title.
        if (title != null && !title.isEmpty()) {
            holder.findView(R.id.rl_home_title).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout rl_title = (RelativeLayout) holder.findView(R.id.rl_home_title);
            rl_title.setVisibility(View.GONE);
        }
        bindMoreArrow(holder, headerBean);
        // Any failure while finding, casting or refilling the strip is logged. The header and
        // arrow set above stay as they are.
        try {
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.gridView);
            // Types 3 and 19 install a ScrollBookAdapter on R.id.gridView, which this cast relies
            // on.
            ScrollBookAdapter adapter = (ScrollBookAdapter) recyclerView.getAdapter();
            adapter.clear();
            adapter.addAll(bookList);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Uses only the first entry. An empty list leaves the image and its click listener as the
     * previous bind of this holder set them.
     */
    private void bindSingleImageList(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();
        if (bookList.size() > 0) {
            ImageView iv_image1 = (ImageView) holder.findView(R.id.iv_image1);
            Map<String, Object> book = bookList.get(0);

            // Loads the cover through the holder's helper with cover_default as the placeholder.
            // The two- and three-image binds call ImageLoader directly instead.
            holder.setImageUrl(R.id.iv_image1, (String) book.get("cover"), R.drawable.cover_default);
            // jump, title and code are read now and captured by the listener, so a tap uses the
            // values from this bind.
            String jump = (String) book.get("jump");
            String title = (String) book.get("title");
            String code = (String) book.get("code");
            // The tap goes through openItemLink1 to openLink, which starts a screen only for the
            // jump values normal_list and page.
            iv_image1.setOnClickListener(v -> {
                openItemLink1(jump, title, code, v);
            });
        }
    }

    /**
     * Fills up to two image slots from the first two entries, each slot guarded by the list size.
     * One entry fills only iv_image1, and entries after the second are ignored.
     */
    private void bindTwoImageList(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();
        if (bookList.size() > 0) {
            ImageView iv_image1 = (ImageView) holder.findView(R.id.iv_image1);
            Map<String, Object> book0 = bookList.get(0);
            String cover = (String) book0.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_default, iv_image1);

            String jump = (String) book0.get("jump");
            String title = (String) book0.get("title");
            String code = (String) book0.get("code");
            iv_image1.setOnClickListener(v -> {
                openItemLink2(jump, title, code, v);
            });
        }

        // The second slot needs at least two entries. With one entry, iv_image2 keeps whatever an
        // earlier bind put there.
        if (bookList.size() > 1) {
            ImageView iv_image2 = (ImageView) holder.findView(R.id.iv_image2);
            Map<String, Object> book1 = bookList.get(1);
            String cover = (String) book1.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_default, iv_image2);

            String jump = (String) book1.get("jump");
            String title = (String) book1.get("title");
            String code = (String) book1.get("code");
            iv_image2.setOnClickListener(v -> {
                openItemLink3(jump, title, code, v);
            });
        }
    }

    /**
     * Shared by types 5, 6, 7, 18 and the default branch. It sets the header title, wires the more
     * arrow, and refills the grid with every entry along with the section's layout string.
     */
    private void bindGridSection(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();
        String title = headerBean.getTitle();
        // A null or empty title hides the header row. A non-empty title only writes its text.
        if (title != null && !title.isEmpty()) {
            holder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout rl_title = (RelativeLayout) holder.findView(R.id.rl_home_title);
            rl_title.setVisibility(View.GONE);
        }
        bindMoreArrow(holder, headerBean);
        String layout = headerBean.getLayout();
        try {
            // A new list holding the same map objects, so the adapter gets its own list while the
            // maps stay shared with the bean.
            final List<Map<String, Object>> item_shelf_books = new ArrayList<>();
            for (int i = 0, bookSize = bookList.size(); i < bookSize; i++) {
                item_shelf_books.add(bookList.get(i));
            }
            // Holders for types 5, 6, 7, 18 and the default all install a GridBookAdapter on
            // R.id.gridView, which this cast relies on.
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.gridView);
            GridBookAdapter adapter = (GridBookAdapter) recyclerView.getAdapter();
            adapter.setLayout(layout);
            adapter.clear();
            adapter.addAll(item_shelf_books);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Same slot pattern as bindTwoImageList, extended to a third image. Each slot is filled only
     * when the list is long enough, and each tap goes through openItemLink4, 5 or 6 to openLink.
     */
    private void bindThreeImageList(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();

        if (bookList.size() > 0) {
            ImageView iv_image1 = (ImageView) holder.findView(R.id.iv_image1);
            Map<String, Object> book0 = bookList.get(0);
            String cover = (String) book0.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_default, iv_image1);

            String jump = (String) book0.get("jump");
            String title = (String) book0.get("title");
            String code = (String) book0.get("code");
            iv_image1.setOnClickListener(v -> {
                openItemLink4(jump, title, code, v);
            });
        }

        if (bookList.size() > 1) {
            ImageView iv_image2 = (ImageView) holder.findView(R.id.iv_image2);
            Map<String, Object> book1 = bookList.get(1);
            String cover = (String) book1.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_default, iv_image2);

            String jump = (String) book1.get("jump");
            String title = (String) book1.get("title");
            String code = (String) book1.get("code");
            iv_image2.setOnClickListener(v -> {
                openItemLink5(jump, title, code, v);
            });
        }

        // Needs three entries. With two, only the first two slots are refreshed.
        if (bookList.size() > 2) {
            ImageView iv_image3 = (ImageView) holder.findView(R.id.iv_image3);

            Map<String, Object> book2 = bookList.get(2);
            String cover = (String) book2.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_default, iv_image3);

            String jump = (String) book2.get("jump");
            String title = (String) book2.get("title");
            String code = (String) book2.get("code");
            iv_image3.setOnClickListener(v -> {
                openItemLink6(jump, title, code, v);
            });
        }
    }

    /**
     * Makes one column per entry, so every nav entry sits on a single row: four entries give four
     * columns.
     */
    private void bindNavSection(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> datas = headerBean.getData();
        int numColumns = datas.size();
        try {
            // Casts the holder's content view to GridView. Any failure here is printed, and the
            // grid keeps the adapter it already had.
            GridView gridView = (GridView) holder.getContentView();
            gridView.setNumColumns(numColumns);
            // Every bind installs a new NavLineAdapter in place of the grid's current one,
            // including the empty one set in onInitView.
            NavLineAdapter adapter = new NavLineAdapter(getContext());
            adapter.setItems(datas);
            gridView.setAdapter(adapter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like bindBigScrollSection, but it also hands the section's layout string to the
     * ScrollBookAdapter before swapping its entries.
     */
    private void bindScrollSection(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean) {
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> book_title_books = headerBean.getData();
        String title = headerBean.getTitle();
        if (title != null && !title.isEmpty()) {
            holder.findView(R.id.rl_home_title).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout rl_title = (RelativeLayout) holder.findView(R.id.rl_home_title);
            rl_title.setVisibility(View.GONE);
        }
        bindMoreArrow(holder, headerBean);
        String layout = headerBean.getLayout();
        try {
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.gridView);
            // Types 3 and 19 install a ScrollBookAdapter here. Only type 3 reaches this method.
            ScrollBookAdapter adapter = (ScrollBookAdapter) recyclerView.getAdapter();
            adapter.setLayout(layout);
            adapter.clear();
            adapter.addAll(book_title_books);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * 这个是支持2行灵活布局，从指定index开始划分表格
     */
    private void bindSplitGridSection(ItemViewHolder<HomeItem> holder, HomeLayoutItem mainBean, int index) {
        // Types 11, 12, 13, 14, 17, 20 and 21 call this method with index 2, 1, 2, 3, 1, 2 and 3.
        // Each of those holders sets up both row_gridView and gridView with a GridBookAdapter.
        DHomeLayoutBean headerBean = mainBean.getLayoutBean();
        List<Map<String, Object>> bookList = headerBean.getData();
        String title = headerBean.getTitle();
        if (title != null && !title.isEmpty()) {
            holder.setText(R.id.tv_type_title, title);
        } else {
            RelativeLayout rl_title = (RelativeLayout) holder.findView(R.id.rl_home_title);
            rl_title.setVisibility(View.GONE);
        }
        // The title and arrow handling matches bindGridSection: an empty or null title hides the
        // header.
        bindMoreArrow(holder, headerBean);
        String layout = headerBean.getLayout();
        // Both lists are refilled inside one try, so a failure on the first list skips the second,
        // and the grid keeps its earlier books.
        try {
            {
                final List<Map<String, Object>> item_shelf_books = new ArrayList<>();
                // The first `index` books go to row_gridView and the rest to gridView. With 7
                // books and index 2, the row list gets books 0 and 1 and the grid gets books 2 to
                // 6. With fewer than `index` books, the row list gets all of them and the grid is
                // left empty.
                for (int i = 0; i < index && i < bookList.size(); i++) {
                    item_shelf_books.add(bookList.get(i));
                }
                // In the split holders, row_gridView is a vertical list whose cells use a
                // single_cx layout.
                RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.row_gridView);
                GridBookAdapter adapter = (GridBookAdapter) recyclerView.getAdapter();
                adapter.setLayout(layout);
                adapter.clear();
                adapter.addAll(item_shelf_books);
            }
            {
                final List<Map<String, Object>> item_shelf_books = new ArrayList<>();
                // Starts at index, so books already given to the row list are not repeated in the
                // grid.
                for (int i = index, bookSize = bookList.size(); i < bookSize; i++) {
                    item_shelf_books.add(bookList.get(i));
                }
                RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.gridView);
                GridBookAdapter adapter = (GridBookAdapter) recyclerView.getAdapter();
                adapter.setLayout(layout);
                adapter.clear();
                adapter.addAll(item_shelf_books);
            }
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Layouts without iv_home_arrow return early, with no listener set. Otherwise the arrow is
     * shown only when the bean reports more.
     */
    private void bindMoreArrow(ItemViewHolder<HomeItem> holder, DHomeLayoutBean headerBean) {
        ImageView arrV = (ImageView) holder.findView(R.id.iv_home_arrow);
        if (arrV == null) {
            return;
        }
        if (headerBean.isMore()) {
            //显示箭头
            arrV.setVisibility(View.VISIBLE);
        } else {
            arrV.setVisibility(View.GONE);
        }
        // The listener captures this bind's headerBean and is replaced on each rebind, so a
        // recycled holder opens the list for its current section.
        arrV.setOnClickListener(v -> {
            openMoreList(headerBean, v);
        });
    }

    /**
     * Routes by jump value, ignoring case. normal_list opens BookListActivity and page opens
     * StoreItemActivity, both with title and code. Any other value, including null, does nothing,
     * because equalsIgnoreCase(null) is false.
     */
    public void openLink(String jump, String title, String code) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            BookListActivity.start(getContext(), title, code);
        } else if ("page".equalsIgnoreCase(jump)) {
            StoreItemActivity.start(getContext(), title, code);
        }
    }

    /**
     * Returns the bookCover of the book banner's current page. It returns null when no book banner
     * has bound or its view has been collected. The current page number indexes bannerBooks
     * directly, relying on the page order that bindBookBanner builds.
     */
    public String getCurrentBookCover() {
        return bannerBooks == null || bannerRef.get() == null ? null : (String) bannerBooks.get(bannerRef.get().getCurrentPager()).get("bookCover");
    }

    /**
     * Maps each view type to a layout and a holder. The holder's onInitView sets up the inner
     * views and adapters, and its setData binds through one bind method. Types 1 and 22 are
     * banners, 2 is the nav row, 3 and 19 are horizontal strips, and 5, 6, 7 and 18 are grids.
     * Types 10, 9 and 8 show one, two and three images. Types 11, 12, 13, 14, 17, 20 and 21 split
     * a list over a grid.
     */
    @Override
    public ItemViewHolder<HomeItem> createItemViewHolder(ViewGroup parent, int viewType) {

        ItemViewHolder<HomeItem> baseViewHolder = null;

        switch (viewType) {
            case 1:
                // Image banner holder for type 1.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_banner) {
                    // Each type 1 holder owns its handler, so its taps resolve against that row's
                    // entries and never against the shared bannerBooks.
                    private ItemClickHandler imageClickHandler;

                    @Override
                    protected void onInitView(View view) {

                        imageClickHandler = new ItemClickHandler();
                        Banner banner = (Banner) findView(R.id.banner);
                        ViewGroup.LayoutParams params = banner.getLayoutParams();
                        params.width = ScreenUtils.getScreenWidth();
                        // The height is (screen width - 60dp) * 0.452. For a 1080px screen where
                        // dpToPx(60) is 180, that is 900 * 0.452 = 406.8, cut to 406px.
                        params.height = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60)) * 0.452);
                        banner.setLayoutParams(params);
                        IndicatorView indicator = (IndicatorView) findView(R.id.indicator2);
                        // Sets the auto-turn time to 4000 and uses a gray indicator whose selected
                        // dot takes rank_select_color. The adapter starts empty and is filled by
                        // bindImageBanner.
                        banner.setAutoTurningTime(4000)
                                .setIndicator(indicator.setIndicatorColor(Color.GRAY).setIndicatorStyle(2).setIndicatorSelectorColor(getContext().getResources().getColor(R.color.rank_select_color)), false)
                                .setPageMargin(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(10))
                                .addPageTransformer(new BannerPageTransformer())
                                .setAdapter(new ImageBannerAdapter(getContext(), new ArrayList<>(),
                                        imageClickHandler));
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        // books is set before binding, so a tap on page i of this banner reads
                        // entry i of this item's own list.
                        imageClickHandler.books = ((HomeLayoutItem) data).getLayoutBean().getData();
                        bindImageBanner(this, (HomeLayoutItem) data);
                    }
                });
                break;

            case 22:
                /*
                 * 新的带书籍信息的图片轮播banner
                 */
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_book_banner) {
                    @Override
                    protected void onInitView(View view) {
                        // Only one book banner is tracked. An earlier one that is still alive gets
                        // setOuterPageChangeListener(null) before bannerRef moves to the new view.
                        if (bannerRef.get() != null) {
                            bannerRef.get().setOuterPageChangeListener(null);
                        }
                        // This holder becomes the one that getCurrentBookCover, getBannerHeight
                        // and setBannerAutoPlay act on.
                        Banner banner = (Banner) findView(R.id.banner);
                        bannerRef = new WeakReference<>(banner);
                        RelativeLayout rl_book_info = (RelativeLayout) findView(R.id.rl_book_info);
                        TextView tv_current_title = (TextView) findView(R.id.tv_current_title);
                        TextView tv_current_desc = (TextView) findView(R.id.tv_current_desc);
                        // This handler's books field is never set, so its taps read the shared
                        // bannerBooks through the outer adapter.
                        ItemClickHandler clickHandler = new ItemClickHandler();
                        ViewGroup.LayoutParams params = banner.getLayoutParams();
                        params.width = ScreenUtils.getScreenWidth();
                        // The height is (screen width - 223dp) * 1.33. For a 1080px screen where
                        // dpToPx(223) is 669, that is 411 * 1.33 = 546.63, cut to 546px.
                        params.height = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(223)) * 1.33);
                        banner.setLayoutParams(params);
                        int itemMargin = ScreenUtils.dpToPx(53);
                        int pagerMargin = ScreenUtils.dpToPx(53);
                        int pagerOffset = ScreenUtils.dpToPx(60);
                        banner.setAutoTurningTime(4000).setOffscreenPageLimit(6)
                                .setPageMargin(itemMargin, pagerMargin, pagerOffset)
                                .addPageTransformer(new BannerPageTransformer())
                                .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        // The selected position indexes bannerBooks, which
                                        // bindBookBanner refreshes. Title and intro go through
                                        // String.valueOf, so a missing key shows the text null
                                        // instead of throwing.
                                        tv_current_title.setText(String.valueOf(bannerBooks.get(position).get("title")));
                                        tv_current_desc.setText(String.valueOf(bannerBooks.get(position).get("intro")));
                                        // The new cover is posted on the home_banner_change
                                        // LiveEventBus channel only when the adapter's context is
                                        // a MainActivity.
                                        if (getContext() instanceof MainActivity) {
                                            LiveEventBus.get("home_banner_change", String.class).post((String) bannerBooks.get(position).get("bookCover"));
                                        }
                                    }
                                })
                                .setAdapter(new BookBannerAdapter(getContext(), new ArrayList<>(), clickHandler));
                        // Tapping the info block under the banner acts like tapping the current
                        // page. It passes null as the page string, which ItemClickHandler does not
                        // read.
                        rl_book_info.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                clickHandler.onItemClick(v, banner.getCurrentPager(), null);
                            }
                        });
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindBookBanner(this, (HomeLayoutItem) data);
                    }
                };
                break;

            case 2:
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_navi) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // An empty adapter is installed at creation. bindNavSection replaces it
                        // with a filled one on each bind.
                        NavLineAdapter mAdapter = new NavLineAdapter(getContext());
                        GridView mGridView = (GridView) getContentView();
                        mGridView.setAdapter(mAdapter);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindNavSection(this, (HomeLayoutItem) data);
                    }
                };
                break;
            case 3:
                // Horizontal strip of item_book_scroll cells, filled by bindScrollSection.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_scroll) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView rcv_book_list = (RecyclerView) findView(R.id.gridView);
                        rcv_book_list.setLayoutManager(mLinearLayoutManager);
                        LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(14));
                        decoration.setEdgeSpace(true, ScreenUtils.dpToPx(17));
                        rcv_book_list.addItemDecoration(decoration);
                        ScrollBookAdapter adapter = new ScrollBookAdapter(context, new ArrayList<>(), R.layout.item_book_scroll);
                        rcv_book_list.setAdapter(adapter);
                        // Fixed size lets RecyclerView skip resizing itself when the adapter's
                        // contents change.
                        rcv_book_list.setHasFixedSize(true);
                        // Turning off nested scrolling keeps the strip from passing scroll to the
                        // outer list.
                        rcv_book_list.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindScrollSection(this, (HomeLayoutItem) data);
                    }
                });
                break;
            case 5:
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        RecyclerView rcv_book_list = (RecyclerView) findView(R.id.gridView);
                        // A horizontal GridLayoutManager with span 3 gives three rows that fill
                        // column by column and scroll sideways. Seven books make columns of 3, 3
                        // and 1.
                        LinearLayoutManager mLinearLayoutManager = new GridLayoutManager(context, 3);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rcv_book_list.setLayoutManager(mLinearLayoutManager);
                        // The cast requires the strip's parent in item_home_c1 to be a
                        // LinearLayout. Among the holders using item_home_c1, only this one clears
                        // these three margins.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rcv_book_list.getLayoutParams();
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        params.bottomMargin = 0;
                        rcv_book_list.setLayoutParams(params);
                        GridBookAdapter adapter = new GridBookAdapter(context, new ArrayList<>(), R.layout.item_book_c2);
                        rcv_book_list.setAdapter(adapter);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindGridSection(this, (HomeLayoutItem) data);
                    }
                });
                break;

            case 6:
                // Vertical grid of three columns of item_book_c3 cells with 16dp spacing. Seven
                // books fill rows of 3, 3 and 1.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        RecyclerView gridView = (RecyclerView) findView(R.id.gridView);
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                        gridView.setLayoutManager(layoutManager);
                        gridView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(16)));
                        GridBookAdapter adapter = new GridBookAdapter(context, new ArrayList<>(), R.layout.item_book_c3);
                        gridView.setAdapter(adapter);
                        gridView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindGridSection(this, (HomeLayoutItem) data);
                    }
                });
                break;

            case 7:
                // Vertical grid of four columns of item_book_c4 cells with 10dp spacing. Nine
                // books fill rows of 4, 4 and 1.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        RecyclerView gridView = (RecyclerView) findView(R.id.gridView);
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                        gridView.setLayoutManager(layoutManager);
                        gridView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(10)));
                        GridBookAdapter adapter = new GridBookAdapter(context, new ArrayList<>(), R.layout.item_book_c4);
                        gridView.setAdapter(adapter);
                        gridView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindGridSection(this, (HomeLayoutItem) data);
                    }
                });
                break;
            case 10:
                // One-image row. The layout must provide iv_image1 for bindSingleImageList.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_list1) {
                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindSingleImageList(this, (HomeLayoutItem) data);
                    }
                });
                break;
            case 9:
                // Two-image row. item_home_list2 must provide iv_image1 and iv_image2.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_list2) {
                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindTwoImageList(this, (HomeLayoutItem) data);
                    }
                });
                break;
            case 8:
                // Three-image row. item_home_list3 must provide iv_image1 to iv_image3.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_list3) {
                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindThreeImageList(this, (HomeLayoutItem) data);
                    }
                });
                break;
            case 11:
                // row_gridView is a vertical list of item_book_single_cx cells, 20dp apart, with
                // no space before the first or after the last. gridView is a horizontal three-row
                // grid of item_book_c2 cells with its side and bottom margins cleared. setData
                // gives the first two books to the list.
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_single_x_c4) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // 具有两种布局展示的特殊布局
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.row_gridView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(20));
                            decoration.setFirstSpaceEnabled(false);
                            decoration.setLastSpaceEnabled(false);
                            recyclerView.addItemDecoration(decoration);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_single_cx);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.gridView);
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerView.setLayoutManager(layoutManager);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.leftMargin = 0;
                            params.rightMargin = 0;
                            params.bottomMargin = 0;
                            recyclerView.setLayoutParams(params);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_c2);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        // With 8 books, the list shows books 0 and 1, and the horizontal grid gets
                        // 6 books in two columns of three.
                        bindSplitGridSection(this, (HomeLayoutItem) data, 2); //从2开始，前面两个直接展大图
                    }
                };
                break;
            case 18:
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        RecyclerView rcv_book_list = (RecyclerView) findView(R.id.gridView);
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
                        rcv_book_list.setLayoutManager(layoutManager);
                        rcv_book_list.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(20)));
                        GridBookAdapter adapter = new GridBookAdapter(context, new ArrayList<>(), R.layout.item_book_big_c1);
                        rcv_book_list.setAdapter(adapter);
                        rcv_book_list.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindGridSection(this, (HomeLayoutItem) data);
                    }
                });
                break;
            case 19:
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_scroll) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView rcv_book_list = (RecyclerView) findView(R.id.gridView);
                        rcv_book_list.setLayoutManager(mLinearLayoutManager);
                        LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(14));
                        decoration.setEdgeSpace(true, ScreenUtils.dpToPx(17));
                        rcv_book_list.addItemDecoration(decoration);
                        ScrollBookAdapter adapter = new ScrollBookAdapter(context, new ArrayList<>(), R.layout.item_book_big_scroll);
                        rcv_book_list.setAdapter(adapter);
                        rcv_book_list.setHasFixedSize(true);
                        rcv_book_list.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindBigScrollSection(this, (HomeLayoutItem) data);
                    }
                });
                break;
            case 17:
                // Pairs a list of item_book_big_single_cx cells with a three-column item_book_c3
                // grid, 16dp apart. setData gives only the first book to the list.
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_single_x_c4) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // 具有两种布局展示的特殊布局
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.row_gridView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(20));
                            decoration.setFirstSpaceEnabled(false);
                            decoration.setLastSpaceEnabled(false);
                            recyclerView.addItemDecoration(decoration);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_big_single_cx);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.gridView);
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(16)));
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_c3);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindSplitGridSection(this, (HomeLayoutItem) data, 1); //从1开始，第一个直接展大图
                    }
                };
                break;
            case 12:
                // Pairs a list of item_book_single_cx cells with a four-column item_book_c4 grid,
                // 10dp apart. setData gives the first book to the list, so five books leave a
                // single row of four.
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_single_x_c4) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // 具有两种布局展示的特殊布局
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.row_gridView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(20));
                            decoration.setFirstSpaceEnabled(false);
                            decoration.setLastSpaceEnabled(false);
                            recyclerView.addItemDecoration(decoration);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_single_cx);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.gridView);
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(10)));
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_c4);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindSplitGridSection(this, (HomeLayoutItem) data, 1); //从1开始，第一个直接展大图
                    }
                };
                break;
            case 13:
                // Same views as type 12, but setData gives the first two books to the list.
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_single_x_c4) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // 具有两种布局展示的特殊布局
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.row_gridView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(20));
                            decoration.setFirstSpaceEnabled(false);
                            decoration.setLastSpaceEnabled(false);
                            recyclerView.addItemDecoration(decoration);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_single_cx);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.gridView);
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(10)));
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_c4);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindSplitGridSection(this, (HomeLayoutItem) data, 2); //从2开始，前面两个直接展大图
                    }
                };
                break;
            case 14:
                // Same views as type 12, but setData gives the first three books to the list.
                // Seven books leave one row of four.
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_single_x_c4) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // 具有两种布局展示的特殊布局
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.row_gridView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(20));
                            decoration.setFirstSpaceEnabled(false);
                            decoration.setLastSpaceEnabled(false);
                            recyclerView.addItemDecoration(decoration);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_single_cx);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.gridView);
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(10)));
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_c4);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindSplitGridSection(this, (HomeLayoutItem) data, 3); //从3开始，前面三个个直接展大图
                    }
                };
                break;
            case 20:
                // A list of item_book_single_cx cells over a three-column item_book_c3 grid.
                // setData gives the first two books to the list.
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_single_x_c4) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // 具有两种布局展示的特殊布局
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.row_gridView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(20));
                            decoration.setFirstSpaceEnabled(false);
                            decoration.setLastSpaceEnabled(false);
                            recyclerView.addItemDecoration(decoration);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_single_cx);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.gridView);
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(16)));
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_c3);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindSplitGridSection(this, (HomeLayoutItem) data, 2); //从2开始，前面两个直接展大图
                    }
                };
                break;
            case 21:

                // Like type 17's views, with big single cells over a three-column grid, but
                // setData gives the first three books to the list.
                baseViewHolder = new ItemViewHolder<HomeItem>(parent, R.layout.item_home_single_x_c4) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        // 具有两种布局展示的特殊布局
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.row_gridView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            LinearSpaceDecoration decoration = new LinearSpaceDecoration(ScreenUtils.dpToPx(20));
                            decoration.setFirstSpaceEnabled(false);
                            decoration.setLastSpaceEnabled(false);
                            recyclerView.addItemDecoration(decoration);
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_big_single_cx);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        {
                            RecyclerView recyclerView = (RecyclerView) findView(R.id.gridView);
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(16)));
                            GridBookAdapter adapter = new GridBookAdapter(getContext(), new ArrayList<>(), R.layout.item_book_c3);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindSplitGridSection(this, (HomeLayoutItem) data, 3); //从3开始，前面三个个直接展大图
                    }
                };
                break;
            default:
                // Any type number not listed above gets a one-column grid of item_book_c1 cells
                // bound by bindGridSection.
                baseViewHolder = (new ItemViewHolder<HomeItem>(parent, R.layout.item_home_c1) {
                    @Override
                    protected void onInitView(View view) {
                        super.onInitView(view);
                        RecyclerView rcv_book_list = (RecyclerView) findView(R.id.gridView);
                        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(context, 1);
                        rcv_book_list.setLayoutManager(mLinearLayoutManager);
                        rcv_book_list.addItemDecoration(new GridSpaceDecoration(ScreenUtils.dpToPx(20)));
                        GridBookAdapter adapter = new GridBookAdapter(context, new ArrayList<>(), R.layout.item_book_c1);
                        rcv_book_list.setAdapter(adapter);
                        rcv_book_list.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void setData(HomeItem data, int position) {
                        super.setData(data, position);
                        bindGridSection(this, (HomeLayoutItem) data);
                    }
                });
                break;
        }
        // Every branch assigns a holder, so this never returns null.
        return baseViewHolder;
    }

    /**
     * openItemLink1 to openItemLink6 each forward to openLink and do not use the tapped view.
     */
    private void openItemLink1(String jump, String title, String code, View v) {
        openLink(jump, title, code);
    }

    private void openItemLink2(String jump, String title, String code, View v) {
        openLink(jump, title, code);
    }

    private void openItemLink3(String jump, String title, String code, View v) {
        openLink(jump, title, code);
    }

    private void openItemLink4(String jump, String title, String code, View v) {
        openLink(jump, title, code);
    }

    private void openItemLink5(String jump, String title, String code, View v) {
        openLink(jump, title, code);
    }

    private void openItemLink6(String jump, String title, String code, View v) {
        openLink(jump, title, code);
    }

    /**
     * The more arrow always opens BookListActivity with the section's own title and code, whatever
     * the section's jump value.
     */
    private void openMoreList(DHomeLayoutBean headerBean, View v) {
        String code = headerBean.getCode();
        String title = headerBean.getTitle();
        BookListActivity.start(getContext(), title, code);
    }

    /**
     * Reads the parent's measured height once and keeps it. A result of 0, from no live book
     * banner or a parent not yet measured, is retried on the next call. Once non-zero, the value
     * is not read again, even if a newer book banner takes over bannerRef.
     */
    public int getBannerHeight() {
        if (cachedListHeight == 0 && bannerRef.get() != null) {
            ViewGroup view = (ViewGroup) bannerRef.get().getParent();
            cachedListHeight = view.getMeasuredHeight();
        }
        return cachedListHeight;
    }

    /**
     * Starts or stops auto-turning on the tracked book banner only. Type 1 image banners are not
     * reached, and the call is ignored when no book banner is alive.
     */
    public void setBannerAutoPlay(boolean autoPlay) {
        if (bannerRef.get() != null) {
            bannerRef.get().setAutoPlay(autoPlay);
        }
    }

    /**
     * Pages of the type 1 banner. Each string is an image URL shown in item_banner_image, with
     * shape_gray_8r as the placeholder.
     */
    public static class ImageBannerAdapter extends CommonAdapter<String> {

        private final OnItemClickListener<String> listener;

        public ImageBannerAdapter(Context context, List<String> datas, OnItemClickListener<String> listener) {
            super(context, datas, R.layout.item_banner_image);
            this.listener = listener;
        }

        @Override
        protected void bindItem(CommonViewHolder holder, int position, String data) {
            holder.setImageUrl(R.id.img, data, R.drawable.shape_gray_8r);
            // The listener receives the bound position. ItemClickHandler uses it as the index into
            // its entry list.
            holder.setItemClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    listener.onItemClick(holder.getItemView(), position, data);
                }
            });
        }

    }

    /**
     * 轮播图点击处理，按跳转类型打开对应页面
     */
    class ItemClickHandler implements OnItemClickListener<String> {

        /**
         * Entries of a plain image banner. When null, taps index into bannerBooks.
         */
        private List<Map<String, Object>> books;

        /**
         * Being an inner class, the handler reads the adapter's bannerBooks and getContext() at
         * tap time. It looks up the tapped entry by position, then routes on its jump value:
         * book_detail, web, or anything else through openLink.
         */
        @Override
        public void onItemClick(View view, int index, String s) {
            // Nothing happens until data has been stored, and index must lie within the list
            // in use.
            List<Map<String, Object>> source = books != null ? books : bannerBooks;
            if (source == null) {
                return;
            }
            Map<String, Object> data = source.get(index);
            String jump = (String) data.get("jump");
            String title = (String) data.get("title");
            String code = (String) data.get("code");

            // book_detail opens the detail page only for an id above 0, so a missing or
            // non-numeric id does nothing.
            if ("book_detail".equalsIgnoreCase(jump)) {
                Long bookId = getLongFromMap(data, "id");
                if (bookId > 0) {
                    BookDetailActivity.start(getContext(), bookId.toString());
                }
            } else if ("web".equalsIgnoreCase(jump)) {
                //判断是否调用系统浏览器打开, 还是应用内webview打开
                String ext = (String) data.get("ext");
                String url = (String) data.get("url");
                // Any exception from parsing the url or starting the activity, such as no activity
                // able to handle the view intent, is printed and the tap ends there.
                try {
                    // An ext of 1, ignoring case, hands the url to the system with ACTION_VIEW.
                    // Any other ext, including null, opens it in JsBridgeActivity with url and
                    // title extras.
                    if (ext != null && ext.equalsIgnoreCase("1")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), JsBridgeActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", (String) data.get("title"));
                        getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Every other jump value, including null, goes to openLink, which acts only on
                // normal_list and page.
                openLink(jump, title, code);
            }
        }
    }

    /**
     * 图片轮播的adapter
     */
    public static class BookBannerAdapter extends CommonAdapter<String> {

        /**
         * Called with the position of the tapped page. The type 22 holder passes a handler that
         * reads bannerBooks at that position.
         */
        private final OnItemClickListener<String> listener;

        public BookBannerAdapter(Context context, List<String> datas, OnItemClickListener<String> listener) {
            super(context, datas, R.layout.item_book_banner_image);
            this.listener = listener;
        }

        /**
         * Same binding as ImageBannerAdapter, but it uses item_book_banner_image and cover_default
         * as the placeholder.
         */
        @Override
        protected void bindItem(CommonViewHolder holder, final int position, final String data) {
            holder.setImageUrl(R.id.img, data, R.drawable.cover_default);
            holder.setItemClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    listener.onItemClick(holder.getItemView(), position, data);
                }
            });
        }
    }
}
