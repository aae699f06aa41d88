/*
 * Reader settings popup that shows the current font size, page mode, brightness, auto-subscription
 * flag and page background, and sends the user's changes to a ChapterReader listener. The
 * constructor first loads the saved values, then sets the widgets from them, and only then
 * attaches the change listeners, so setting up the controls does not send events back to the
 * reader. Font and page-mode changes only go to the listener; brightness and auto-subscription are
 * also stored through ReadSettings and UserSession. Choosing the sixth background switches night
 * mode, notifies the listener and the "SWITCH_NIGHT_MODE" bus, and restyles the panel through
 * applyTheme.
 */
package com.evnetia.beenovel.ui.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.utils.MEventEnums;

import app.billing.UserSession;

import app.util2.BrightnessUtils;
import app.util2.EventTracker;
import app.util2.ScreenUtils;

import java.util.Arrays;

public class MSettingPopWindow extends PopupWindow {
    @BindView(R.id.read_setting_sb_font)
    SeekBar sbFont;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_scroll)
    RadioButton mRbScroll;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    @BindView(R.id.ll_top_view)
    LinearLayout ll_top_view;

    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.cb_auto_sub)
    CheckBox cb_auto_sub;
    //阅读器配置
    private ReadSettings settingsManager;
    /**
     * Holds the text size in pixels, the same unit the font slider sends to onTextSizeChanged.
     */
    private int fontSize;
    private PageMode pageMode;
    private PageStyleAdapter bgAdapter;
    private Activity activity;

    /**
     * 控件
     */
    @BindView(R.id.iv_font_left)
    ImageView ivFontLeft;

    @BindView(R.id.iv_font_right)
    ImageView ivFontRight;

    @BindView(R.id.iv_brightness_left)
    ImageView ivBrightnessLeft;

    @BindView(R.id.iv_brightness_right)
    ImageView ivBrightnessRight;
    private ChapterReader listener;

    public MSettingPopWindow( Activity activity,ChapterReader listener) {
        super(activity);
        this.activity=activity;
        //设置宽度
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        this.listener=listener;
        //设置菜单布局
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_read_setting, null);
        setContentView(view);
        //初始化控件
        ButterKnife.bind(this, view);
        // Order matters: initViews sets the progress and the checked radio before setupListeners
        // attaches handlers, so those initial values do not reach the listener.
        loadSettings();
        initViews();
        setupListeners();
    }

    private void setupListeners() {
        //绑定 setting Handler
        sbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider's zero point is 12sp. Example: progress 6 gives spToPx(18), which is
                // sent to the reader as pixels.
                fontSize = ScreenUtils.spToPx(progress + 12);
                listener.onTextSizeChanged(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mRgPageMode.setOnCheckedChangeListener(this::onPageModeChanged);
        // The handler is static because it only touches the UserSession singleton.
        cb_auto_sub.setOnCheckedChangeListener(MSettingPopWindow::onAutoSubChanged);
    }

    private void loadSettings() {
        settingsManager = ReadSettings.getInstance();
        fontSize = settingsManager.getReadTextSize();
        pageMode = settingsManager.getReadMode();
    }

    private void selectPageModeRadio() {
        switch (pageMode) {
            case COVER:
                mRbCover.setChecked(true);
                break;
            case NONE:
                mRbNone.setChecked(true);
                break;
            case SLIDE:
                mRbScroll.setChecked(true);
                break;
        }
    }

    private void initViews() {
        cb_auto_sub.setChecked(UserSession.getInstance().isAutoSubscription());
        // This reverses the slider mapping and is clamped to the slider range. Example: a stored
        // 18sp gives progress 6, and a stored 10sp gives -2, which becomes 0.
        int fontProgress = (int) ScreenUtils.pxToSp(fontSize) - 12;
        if (fontProgress < 0) {
            fontProgress = 0;
        } else if (fontProgress > sbFont.getMax()) {
            fontProgress = sbFont.getMax();
        }
        sbFont.setProgress(fontProgress);
        selectPageModeRadio();
        int currentBrightness = ReadSettings.getInstance().getReadBrightness(activity);
        // The brightness listener is attached only after this call, so the starting value does not
        // call BrightnessUtils.
        mSbBrightness.setProgress(currentBrightness);
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brightness is applied to the activity on every movement but saved only when the
                // drag ends.
                BrightnessUtils.setBrightness(activity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                ReadSettings.getInstance().setReadBrightness(progress);
            }
        });
        setupBgList();
    }

    private void onPageModeChanged(RadioGroup group, int checkedId) {
        PageMode mode;
        switch (checkedId) {
            case R.id.read_setting_rb_scroll:
                mode = PageMode.SLIDE;
                break;
            case R.id.read_setting_rb_none:
                mode = PageMode.NONE;
                break;
            // Any id not matched above, including the cover button, falls back to COVER.
            case R.id.read_setting_rb_cover:
            default:
                mode = PageMode.COVER;
                break;
        }
        listener.onPageModeChanged(mode);
    }

    private static void onAutoSubChanged(CompoundButton buttonView, boolean isChecked) {
        UserSession.getInstance().setAutoSubscription(isChecked);
        if (isChecked) {
            // The event is logged only when auto-subscription is turned on, not when it is turned
            // off.
            EventTracker.logEnum(MEventEnums.OpenAutoPayPop);
        }
    }

    private void onBgColorSelected(View view, int position) {
        // The position is used directly as an index into PageStyle.values(), so the six drawables
        // must follow the enum's order.
        listener.onPageStyleChanged(PageStyle.values()[position]);
        boolean isCurrentDark = ReadSettings.getInstance().isNightMode();
        boolean isSelectedDark = position == 5;//6号背景为夜间模式
        // A change of night state restyles the whole panel, and applyTheme also updates the
        // selected background. Otherwise only the highlighted background is refreshed.
        if (isCurrentDark != isSelectedDark) {
            ReadSettings.getInstance().setNightMode(isSelectedDark);
            listener.onNightModeChanged(isSelectedDark);
            LiveEventBus.get("SWITCH_NIGHT_MODE").post(null);
            applyTheme();
        } else {
            refreshBgSelection();
        }
    }

    private void refreshBgSelection() {
        if (settingsManager.isNightMode()) {
            // While night mode is on, the NIGHT style stays highlighted, whatever day style is
            // saved.
            bgAdapter.setPageStyle(PageStyle.NIGHT);
        } else {
            bgAdapter.setPageStyle(ReadSettings.getInstance().getReadStyle());
        }
    }

    private void setupBgList() {

        Drawable[] pageStyles = new Drawable[]{
                activity.getDrawable(R.color.nb_read_bg_1),
                activity.getDrawable(R.color.nb_read_bg_2),
                activity.getDrawable(R.color.nb_read_bg_3),
                activity.getDrawable(R.color.nb_read_bg_4),
                activity.getDrawable(R.color.nb_read_bg_5),
                activity.getDrawable(R.color.nb_read_bg_6),
        };
        // The span of 6 places all six swatches in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
        bgAdapter = new PageStyleAdapter();
        mRvBg.setLayoutManager(gridLayoutManager);
        mRvBg.setAdapter(bgAdapter);
        mRvBg.setHasFixedSize(true);
        bgAdapter.setItems(Arrays.asList(pageStyles));
        bgAdapter.setPageStyle(ReadSettings.getInstance().getReadStyle());
        // The click listener is set after the saved style is highlighted, so setting up the list
        // does not go through onBgColorSelected.
        bgAdapter.setOnItemClickListener(this::onBgColorSelected);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists"})
    public void applyTheme() {
        Resources resources = activity.getResources();
        boolean isNightMode = settingsManager.isNightMode();
        if (isNightMode) {
            ll_top_view.setBackgroundColor(resources.getColor(R.color.black3));
            // 夜间背景
            sbFont.setProgressDrawable(resources.getDrawable(R.drawable.seekbar_night_bg));
            sbFont.setThumb(resources.getDrawable(R.drawable.btn_reader_switch_night));
            // Thumb offset 0 is set again after each setThumb call, as it is for the brightness
            // slider.
            sbFont.setThumbOffset(0);
            mSbBrightness.setProgressDrawable(resources.getDrawable(R.drawable.seekbar_night_bg));
            mSbBrightness.setThumb(resources.getDrawable(R.drawable.btn_reader_switch_night));
            mSbBrightness.setThumbOffset(0);
            ivFontLeft.setImageResource(R.drawable.icon_reader_text_night);
            ivFontRight.setImageResource(R.drawable.icon_reader_text_night);
            cb_auto_sub.setTextColor(resources.getColor(R.color.white6));
            cb_auto_sub.setButtonDrawable(R.drawable.fb_radio_selector_night);

            mRbCover.setTextColor(resources.getColor(R.color.white3));
            mRbScroll.setTextColor(resources.getColor(R.color.white3));
            mRbNone.setTextColor(resources.getColor(R.color.white3));
            mRbCover.setBackgroundResource(R.drawable.selector_read_mode_page_night);
            mRbScroll.setBackgroundResource(R.drawable.selector_read_mode_page_night);
            mRbNone.setBackgroundResource(R.drawable.selector_read_mode_page_night);
            ivBrightnessLeft.setImageResource(R.drawable.icon_reader_settings_brightness_night);
            ivBrightnessRight.setImageResource(R.drawable.icon_reader_settings_brightness_night);
            // In night mode the background grid highlights NIGHT instead of the saved day style.
            bgAdapter.setPageStyle(PageStyle.NIGHT);
        } else {
            // 日间背景
            ll_top_view.setBackgroundColor(resources.getColor(com.just.agentweb.R.color.white));
            sbFont.setProgressDrawable(resources.getDrawable(R.drawable.seekbar_light_bg));
            sbFont.setThumb(resources.getDrawable(R.drawable.btn_reader_switch));
            sbFont.setThumbOffset(0);
            mSbBrightness.setProgressDrawable(resources.getDrawable(R.drawable.seekbar_light_bg));
            mSbBrightness.setThumb(resources.getDrawable(R.drawable.btn_reader_switch));
            mSbBrightness.setThumbOffset(0);
            ivFontLeft.setImageResource(R.drawable.icon_reader_text);
            ivFontRight.setImageResource(R.drawable.icon_reader_text);
            cb_auto_sub.setTextColor(resources.getColor(R.color.item_cate_text));
            cb_auto_sub.setButtonDrawable(R.drawable.fb_radio_selector);

            mRbCover.setTextColor(resources.getColor(R.color.buy_des_color));
            mRbScroll.setTextColor(resources.getColor(R.color.buy_des_color));
            mRbNone.setTextColor(resources.getColor(R.color.buy_des_color));
            mRbCover.setBackgroundResource(R.drawable.selector_read_mode_page);
            mRbScroll.setBackgroundResource(R.drawable.selector_read_mode_page);
            mRbNone.setBackgroundResource(R.drawable.selector_read_mode_page);
            ivBrightnessLeft.setImageResource(R.drawable.icon_reader_settings_brightness);
            ivBrightnessRight.setImageResource(R.drawable.icon_reader_settings_brightness);
            bgAdapter.setPageStyle(ReadSettings.getInstance().getReadStyle());
        }
    }

}
