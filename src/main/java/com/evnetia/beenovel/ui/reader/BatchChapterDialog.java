/*
 * Bottom sheet dialog where the reader picks a batch of upcoming chapters, pays for it from the
 * account balance, and then fetches those chapters one at a time. loadConfig requests the batch
 * list. setConfigText fills the list and selects the first entry, and setItemConfig stores that
 * entry's price and chapter range. onPayClick then does one of three things: it opens recharge,
 * starts downloading at once when the price is zero, or posts an order whose reply is handled by
 * onBatchOrdered. Downloading is a loop: downloadNext requests one uncached chapter, and
 * onChapterCached calls downloadNext again until the range is used up. The fields startIndex, size
 * and position hold the range and the cursor that all these steps share.
 */
package com.evnetia.beenovel.ui.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.bookOrder.BatchConfigText;
import com.evnetia.beenovel.bean.bookOrder.DBatchConfigBean;
import com.evnetia.beenovel.bean.bookOrder.DBatchItemConfigBean;
import com.evnetia.beenovel.bean.bookOrder.DBatchOrderBean;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.utils.MEventEnums;

import app.billing.BookFileCache;
import app.billing.UserSession;
import app.presenter.BatchOrderPresenter;
import app.recyclerview.decoration.SpanSpacingDecoration;
import app.util2.DialogUtils;
import app.util2.EventTracker;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * 章节下载弹窗
 */
public class BatchChapterDialog extends Dialog {
    
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_pay_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_batch_close)
    ImageView mIv_batch_close;
    @BindView(R.id.tv_batch_item_price_o)
    TextView mTv_batch_item_price_o;    // 原价
    @BindView(R.id.tv_batch_item_balance)
    TextView mTv_batch_item_balance;    // 余额文本
    @BindView(R.id.tv_batch_item_balance_o)
    TextView mTv_batch_item_balance_o;  // 余额值
    @BindView(R.id.tv_batch_item_price_z)
    TextView tv_batch_item_price_z;     // 折扣价
    @BindView(R.id.tv_batch_item_price_z_currency)
    TextView tv_batch_item_price_z_currency;
    @BindView(R.id.ll_batch_des)
    LinearLayout ll_batch_des;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_batch_pay)
    TextView tv_batch_pay;
    @BindView(R.id.tv_empty_download)
    TextView tvEmptyLayout;
    @BindView(R.id.read_batch_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.rl_start_sub)
    RelativeLayout rl_start_sub;
    @BindView(R.id.cb_auto_download)
    CheckBox cb_auto_download;

    private BatchAdapter adapter;   // 批量下载适配器
    private List<DBatchConfigBean> configs; // 批量下载配置
    private DBatchItemConfigBean mConfig = null;    // 当前选中的批量下载配置
    private List<DChaptersBean> chapters;   // 章节列表
    BatchOrderPresenter presenter;  // 批量下载presenter
    private ReadViewActivity.OnChapterEventListener listener = null;   // 下载监听器
    /**
     * Set one past the reading position by setChapterInfo, then replaced by setItemConfig and
     * again by onBatchOrdered.
     */
    private int startIndex = 0; // 起始章节索引
    private int size = 0;    // 任务需要下载的总章节数量
    /**
     * Cursor for downloadNext; it always points just past the last chapter requested, so the loop
     * resumes there.
     */
    private int position = 0;   // 当前下载章节索引
    private boolean needsRecharge = false;  // 是否需要充值
    /**
     * Sent to the presenter as the book key when loading configs and item configs.
     */
    private long bookId = 0;
    /**
     * Folder key for BookFileCache lookups, paired with each chapter's string id.
     */
    private String bookStringId = null;

    /**
     * presenter may be null; onBatchItemSelected and loadConfig check for that, but onPayClick and
     * downloadNext call it directly.
     */
    public BatchChapterDialog(@NonNull Activity context, BatchOrderPresenter presenter) {
        super(context, R.style.Pay_Dialog);
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_chapter);
        // Views must be bound before setupRecyclerView, because it touches the price, balance and
        // pay views.
        ButterKnife.bind(this);
        setupWindow();
        // Must come before bindListeners, which attaches the item click listener to the adapter
        // created here.
        setupRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        // 关闭弹窗
        mIv_batch_close.setOnClickListener(this::onCloseClick);

        // 列表item点击
        adapter.setOnItemClickListener(this::onItemClick);

        // 支付按钮
        rl_start_sub.setOnClickListener(this::onPayClick);

        // 下载弹窗点击消失弹窗
        rlContent.setOnClickListener(this::onContentClick);

    }

    private void setupRecyclerView() {
        // 设置删除线
        mTv_batch_item_price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 刷新
        refreshBalance();

        adapter = new BatchAdapter();

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBg.setLayoutManager(lm);

        // 10dp gap between rows, with no offset above the first row and none at the list edges.
        SpanSpacingDecoration d = new SpanSpacingDecoration(ScreenUtils.dpToPx(10));
        d.setApplyFirstRowOffset(false);
        d.setIncludeEdge(false);
        mRvBg.addItemDecoration(d);

        mRvBg.setAdapter(adapter);
    }

    private void setupWindow() {
        // 宽度填满屏幕宽度, 高度为屏幕的80%
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 80% of the screen height, for example 1600px on a 2000px screen, anchored to the bottom.
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.8);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * “关闭按钮”点击事件
     * @param view View
     */
    private void onCloseClick(View view) {
        resetState();
        DialogUtils.dismissDialog(this);
    }

    /**
     * “批量下载item”点击事件
     * @param view View
     * @param position int
     */
    private void onItemClick(View view, int position) {
        onBatchItemSelected(position, view);
    }

    /**
     * “批量下载确认”按钮点击事件
     * @param view View
     */
    private void onPayClick(View view) {
        // needsRecharge was set by refreshBalance or setItemConfig by comparing the total balance
        // with the discounted price.
        if (needsRecharge) {
            MPurchaseActivity.start(getContext());
        } else {
            // mConfig is cleared whenever a new entry is tapped, so paying before its details
            // arrive only shows the hint toast.
            if (mConfig == null) {
                showToast(R.string.read_batch_des);
                return;
            }
            // A free batch skips the order and starts fetching straight from the current cursor,
            // logged as type 3.
            if (mConfig.getDiscountResourceCount() == 0) {
                EventTracker.logEnumWithParam(MEventEnums.batchDownload, "type", "3");
                downloadNext();
            } else {
                // Disables close, pay and the list while the order is pending; onRequestError
                // re-enables them, and onBatchOrdered does so on its no-auto-download path or when
                // the download loop finishes.
                setLoading(false);
                presenter.postBatchOrder(mConfig.getStringId(), mConfig.getCode());
            }
        }
    }

    /**
     * “下载对话框”点击事件
     * @param view View
     */
    private void onContentClick(View view) {
        dismiss();
    }

    /**
     * 设置批量下载配置项
     * @param index int
     * @param view View
     */
    private void onBatchItemSelected(int index, View view) {
        // Ignores taps while a request is in flight, so a second item config request cannot start.
        if (pb_loading.getVisibility() == View.VISIBLE) return;
        mConfig = null; // 为空
        if (presenter == null) return; // 通信器为空
        // view may be null (setConfigText passes null) and is not used; index must be within
        // configs.
        if (chapters != null) {
            DBatchConfigBean config = configs.get(index);   // 获取批量下载配置项
            setLoading(true); // 显示进度条
            // 获取批量下载配置项详情
            presenter.loadBatchItemConfig(String.valueOf(bookId), config.getCode());
        }
    }

    private void showToast(int string) {
        ToastUtils.showShort(getContext().getResources().getString(string));
    }

    /**
     * Both modes disable the same controls and show the spinner; the flag only picks the button
     * text: true while loading configs, false while submitting an order.
     */
    private void setLoading(boolean isChange) {
        mIv_batch_close.setEnabled(false);
        rl_start_sub.setEnabled(false);
        pb_loading.setVisibility(View.VISIBLE);
        mRvBg.setEnabled(false);

        // 设置文案
        if (isChange) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_data));
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_handle));
        }
    }

    /**
     * Undoes setLoading. The button text here depends only on a zero balance; setItemConfig
     * overwrites it afterwards using the selected price.
     */
    private void updatePayState() {
        mIv_batch_close.setEnabled(true);
        rl_start_sub.setEnabled(true);
        pb_loading.setVisibility(View.GONE);
        mRvBg.setEnabled(true);

        // 根据余额设置支付按钮文案
        if (UserSession.getInstance().getTotalBids() == 0) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
        }
    }

    /**
     * 应用当前主题样式
     */
    public void applyTheme() {
        // 设置字体颜色和背景颜色
        boolean isNightMode = ReadSettings.getInstance().isNightMode();
        // Reads bound views and the adapter, so it must be called after onCreate.
        if (isNightMode) {
            // 夜间模式
            rlBg.setBackgroundColor(getContext().getResources().getColor(R.color.black3));
            mIv_batch_close.setImageResource(R.drawable.icon_close_grey);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white4));
            tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            tv_batch_item_price_z.setTextColor(ContextCompat.getColor(getContext(), R.color.white4));
            tv_batch_item_price_z_currency.setTextColor(ContextCompat.getColor(getContext(), R.color.white4));
            mTv_batch_item_price_o.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            mTv_batch_item_balance.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            mTv_batch_item_balance_o.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            cb_auto_download.setTextColor(ContextCompat.getColor(getContext(), R.color.white6));
            cb_auto_download.setButtonDrawable(R.drawable.fb_radio_selector_night);
        } else {
            // 正常模式（白天模式）
            rlBg.setBackgroundColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
            mIv_batch_close.setImageResource(R.drawable.icon_close_black);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_txt_color));
            tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.item_cate_text));
            tv_batch_item_price_z.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_txt_color));
            tv_batch_item_price_z_currency.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_txt_color));
            mTv_batch_item_price_o.setTextColor(ContextCompat.getColor(getContext(), R.color.item_cate_text));
            mTv_batch_item_balance.setTextColor(ContextCompat.getColor(getContext(), R.color.common_h4));
            mTv_batch_item_balance_o.setTextColor(ContextCompat.getColor(getContext(), R.color.common_h4));
            cb_auto_download.setTextColor(ContextCompat.getColor(getContext(), R.color.item_cate_text));
            cb_auto_download.setButtonDrawable(R.drawable.fb_radio_selector);
        }
        adapter.setNightMode(isNightMode);
        // The full redraw lets existing rows pick up the adapter's new night flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新余额
     */
    public void refreshBalance() {
        // Returns before the views are bound, so this may be called before onCreate.
        if (mTv_batch_item_balance_o == null) return;
        // Hides the spinner, so loadConfig has to show it again after calling this.
        pb_loading.setVisibility(View.GONE);
        int b = UserSession.getInstance().getTotalBids();
        mTv_batch_item_balance_o.setText(UserSession.getInstance().getBalanceText(getContext()));

        // 设置文案
        if (mConfig != null) {
            // For example, a balance of 30 against a price of 50 selects recharge; with 50 or more
            // it selects pay.
            if (b < mConfig.getDiscountResourceCount()) {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
                needsRecharge = true;
            } else {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
                needsRecharge = false;
            }
        } else {
            // With no entry selected, only an empty balance forces recharge.
            if (b == 0) {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
                needsRecharge = true;
            } else {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
                needsRecharge = false;
            }
        }
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // The null checks let this run before onCreate has bound the views or created the adapter.
        this.mConfig = null;
        if (ll_batch_des != null) this.ll_batch_des.setVisibility(View.GONE);
        if (adapter != null) {
            this.adapter.resetSelection();
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void dismiss() {
        // Closing by any path through this method clears the selection, so reopening starts fresh.
        resetState();
        super.dismiss();
    }

    public void onChapterCached(DChapterDetail data) {
        // data is not used; position already points past the chapter just requested, so this
        // continues with the next one.
        downloadNext();
    }

    public void onRequestError(int code) {
        updatePayState();
        // Controls are re-enabled first; handling the error code is left to ParentActivity.
        ParentActivity.handleRequestError(getContext(), code);
    }

    public void setConfigText(BatchConfigText dBatchConfigList) {
        this.configs = dBatchConfigList.getConfig();
        // Session balances are updated before refreshBalance so the balance text and the recharge
        // choice use the new values.
        UserSession.getInstance().setBidBalance(dBatchConfigList.getBidBalance());
        UserSession.getInstance().setBidBeans(dBatchConfigList.getCouponBalance());
        UserSession.getInstance().updatePremium(dBatchConfigList.getVip());
        this.adapter.setItems(configs);
        refreshBalance();
        updatePayState();
        // getConfig must return a non-null list here. An empty list leaves nothing to buy, so only
        // the finished text and the empty view remain.
        if (this.configs.isEmpty()) {
            this.tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_finish));
            this.tvEmptyLayout.setVisibility(View.VISIBLE);
            this.mRvBg.setVisibility(View.GONE);
            this.ll_batch_des.setVisibility(View.GONE);
            this.tvDesc.setVisibility(View.GONE);
            this.rl_start_sub.setVisibility(View.GONE);
            this.cb_auto_download.setVisibility(View.GONE);
        } else {
            this.tvEmptyLayout.setVisibility(View.GONE);
            this.mRvBg.setVisibility(View.VISIBLE);
            this.ll_batch_des.setVisibility(View.VISIBLE);
            this.tvDesc.setVisibility(View.VISIBLE);
            this.rl_start_sub.setVisibility(View.VISIBLE);
            this.cb_auto_download.setVisibility(View.VISIBLE);
            // Selecting the first entry requests its details and shows loading until setItemConfig
            // arrives.
            this.onBatchItemSelected(0, null);
        }
    }

    public void setItemConfig(DBatchItemConfigBean item) {
        mConfig = item;
        updatePayState();
        // position is reset to startIndex, so a free download starts at the beginning of the
        // range.
        startIndex = item.getStartIndex();
        size = item.getSize();
        position = startIndex;
        mTv_batch_item_price_o.setText(formatPrice(item.getOriginResourceCount()));
        tv_batch_item_price_z.setText(String.valueOf(item.getDiscountResourceCount()));
        // When isNoOFF is true, no original price is shown next to the discounted one.
        if (item.isNoOFF()) {
            mTv_batch_item_price_o.setVisibility(View.GONE);
        } else {
            mTv_batch_item_price_o.setVisibility(View.VISIBLE);
        }
        // Same rule as refreshBalance with an entry selected: recharge only when the balance is
        // below the discounted price.
        if (UserSession.getInstance().getTotalBids() < item.getDiscountResourceCount()) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
            needsRecharge = true;
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
            needsRecharge = false;
        }
        ll_batch_des.setVisibility(View.VISIBLE);
    }

    /**
     * 格式化价格
     * @param price price
     * @return 格式化后的价格字符串
     */
    private String formatPrice(int price) {
        // For example, 120 gives "120 " followed by the unit string.
        return price + " " + getContext().getResources().getString(R.string.book_pay_unit);
    }

    public void onBatchOrdered(DBatchOrderBean dBatchOrderBean) {
        // 更新金币余额和卡券余额
        UserSession.getInstance().setBidBalance(dBatchOrderBean.getBidBalance());
        UserSession.getInstance().setBidBeans(dBatchOrderBean.getCouponBalance());

        // Both the cursor and the range start take the index from the order reply, so progress
        // counts from zero.
        position = dBatchOrderBean.getChapterIndex();
        startIndex =position;
        size = dBatchOrderBean.getSize();
        // Flags the ordered chapters as paid in the shared chapter list.
        markPaid(startIndex, dBatchOrderBean.getSize());

        // With auto-download checked, chapters are fetched now (logged as type 2); otherwise the
        // listener is told and the dialog closes.
        if (cb_auto_download.isChecked()) {
            EventTracker.logEnumWithParam(MEventEnums.batchDownload, "type", "2");
            downloadNext();
        } else {
            showToast(R.string.read_batch_finish);
            this.resetState();
            updatePayState();
            // 回调
            if (listener != null) {
                listener.onChaptersPaid(startIndex, dBatchOrderBean.getSize());
            }
            DialogUtils.dismissDialog(this);
        }
    }

    public void loadConfig() {
        setLoading(true);
        refreshBalance();

        if (presenter == null) {
            return;
        }
        // 显示加载
        this.pb_loading.setVisibility(View.VISIBLE);
        presenter.loadBatchConfig(bookId);
    }
    
    public void setOnChapterEventListener(ReadViewActivity.OnChapterEventListener listener) {
        this.listener = listener;
    }

    public void setChapters(List<DChaptersBean> chapters) {
        // The list is held by reference; markPaid changes its entries in place, so the caller sees
        // the paid states.
        this.chapters = chapters;
    }

    private void markPaid(int startIndex, int size) {
        // Exclusive end; the loop also stops at the list size, so start 95 and size 10 on a
        // 100-chapter list marks 95 to 99.
        int endIndex = startIndex + size;
        this.size = size;
        this.position = startIndex;

        for (int i = startIndex; i < endIndex && i < this.chapters.size(); i++) {
            this.chapters.get(i).setPayState(1);
        }
    }

    /**
     * 设置书籍信息
     * @param startIndex 当前章节索引，从下一章开始
     * @param bookId 书籍ID
     * @param bookStringId String
     */
    public void setChapterInfo(int startIndex, long bookId, String bookStringId) {
        // Plus one so the batch begins after the chapter being read, for example reading index 4
        // gives 5.
        this.startIndex = startIndex + 1;
        this.bookStringId = bookStringId;
        this.bookId = bookId;
    }

    @SuppressLint("SetTextI18n")
    public void downloadNext() {
        // Stops when the cursor has reached the end of the range or the end of the chapter list.
        if (position < chapters.size() && position < (startIndex + size)) {
            DChaptersBean nextChapter = null;
            // 查找下一个未缓存的章节
            for (int i = position; i < this.chapters.size() && i < startIndex + size; i++) {
                // Chapters already in BookFileCache are skipped, so only missing ones are
                // requested.
                if (!BookFileCache.exists2(bookStringId, chapters.get(i).getStringId())) {
                    nextChapter = chapters.get(i);
                    position = i;
                    break;
                }
            }
            // Every remaining chapter in the range is already cached.
            if (nextChapter == null) {
                finishDownload();
                return;
            }
            ++position;
            // For example, startIndex 10, size 20 and a chosen chapter at 14 give position 15, so
            // 5/20 shows 25%; values above 1 are clamped to 100%.
            float progress = (float)(position - startIndex) / size;
            float finalProgress = (progress > 1.0F) ? 1.0F : progress;
            String str = getContext().getResources().getString(R.string.book_download_just);
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMaximumFractionDigits(0);
            String value = nt.format(finalProgress);
            pb_loading.setVisibility(View.VISIBLE);
            tv_batch_pay.setText(str + value);

            // 请求章节详情
            presenter.loadBatchChapterDetail(nextChapter.getStringId());
            return;
        }
        // 回调
        finishDownload();
    }

    /**
     * 下载完成
     */
    private void finishDownload() {
        // 回调
        if (listener != null) {
            // The listener gets the whole range that was set, not only the chapters that were
            // fetched.
            listener.onChaptersPaid(startIndex, size);
        }
        if (listener != null) {
            listener.onRefreshCatalog();
        }
        // 提示下载完成
        showToast(R.string.book_download_finish);

        // Clears the selection and re-enables the controls before closing.
        resetState();
        updatePayState();
        // 弹窗消失
        DialogUtils.dismissDialog(this);
    }

}
