/*
 * Lets the user pick the app language from rows for default, English, Portuguese and Korean,
 * stored as codes 0 to 3 in selectedLanguage. When launched with "is_first_open", initViews first
 * derives a language from the system locale, saves and applies it, and the default row is hidden.
 * initData then marks the saved language by simulating a click on its row. Confirm saves the
 * choice through DeviceUtils, posts "EVENT_D_LANGUAGE_CHANGE" and leaves, while the back arrow and
 * system back leave without saving; in first-open mode every exit restarts the app.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;

import app.billing.UserSession;
import app.config.DebouncedClickListener;
import app.di.AppComponent;
import app.util2.DeviceUtils;

import java.util.Locale;

public class LanguageChangeActivity extends ParentActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    @BindView(R.id.iv_default_check)
    ImageView ivDefaultCheck;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.iv_en_check)
    ImageView ivEnCheck;
    @BindView(R.id.tv_pt)
    TextView tvPt;
    @BindView(R.id.iv_pt_check)
    ImageView ivPtCheck;
    @BindView(R.id.tv_ko)
    TextView tvKO;
    @BindView(R.id.iv_ko_check)
    ImageView ivKOCheck;

    /**
     * Read once in initViews and then used by initData and exitWithSave, so initViews must run
     * before both.
     */
    private boolean isFirstOpen;

    /**
     * Codes are 0 default, 1 English, 2 Portuguese and 3 Korean; the value is changed by the four
     * select handlers and by saveLanguage, which turns 0 into 1.
     */
    private int selectedLanguage;

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_change;
    }

    @Override
    public void initViews() {
        isFirstOpen = getIntent().getBooleanExtra("is_first_open", false);
        if (isFirstOpen) {
            // Determine system language and applies
            Locale currentLocale;
            // From API 24, LocaleList gives the user's first preferred locale; older versions fall
            // back to the single default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = LocaleList.getDefault().get(0);
            } else {
                currentLocale = Locale.getDefault();
            }

            String language = currentLocale.getLanguage().toLowerCase();
            String country = currentLocale.getCountry();
            // Portuguese is matched by language and Korean by country, so pt_BR gives 2, ko_KR and
            // en_KR both give 3, and ko with another country falls back to 1 (English).
            int pLanguage = 1;
            if ("pt".equals(language)) {
                pLanguage = 2;
                UserSession.getInstance().setCurrentLang("pt");
            } else if ("KR".equalsIgnoreCase(country)) {
                pLanguage = 3;
                UserSession.getInstance().setCurrentLang("ko");
            } else {
                UserSession.getInstance().setCurrentLang("en");
            }
            // The code is saved and applied before initData reads the saved value, so that read
            // sees this detected code.
            DeviceUtils.saveLanguagePref(this, pLanguage);
            DeviceUtils.applyLanguagePref(this, pLanguage);
        }
    }

    private void exitWithSave() {
        if (isFirstOpen) {
            DeviceUtils.restartApp(this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; exitWithSave then adds the first-open
        // restart, and the pending selection is not saved.
        super.onBackPressed();
        exitWithSave();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {
        tvDefault.getPaint().setFakeBoldText(true);
        tvEn.getPaint().setFakeBoldText(true);
        tvPt.getPaint().setFakeBoldText(true);
        tvKO.getPaint().setFakeBoldText(true);
        ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitFromBack(LanguageChangeActivity.this);

            }
        });

        tvConfirm.setOnClickListener((v) -> onConfirmClick(v));

        tvDefault.setOnClickListener((v) -> selectDefault(v));
        tvEn.setOnClickListener((v) -> selectEnglish(v));
        tvPt.setOnClickListener((v) -> selectPortuguese(v));
        tvKO.setOnClickListener((v) -> selectKorean(v));

        // On first open the default row is hidden, leaving only the three explicit languages.
        if (isFirstOpen) {
            rlDefault.setVisibility(View.GONE);
        } else {
            rlDefault.setVisibility(View.VISIBLE);
        }

        // performClick runs the matching select handler, so selectedLanguage and the check marks
        // start from the saved value; codes other than 1 to 3 select the default row.
        int language = DeviceUtils.getSavedLanguage(this);
        if (language == 1) {
            tvEn.performClick();

        } else if (language == 2) {
            tvPt.performClick();
        } else if (language == 3) {
            tvKO.performClick();
        } else {
            tvDefault.performClick();
        }

    }

    /**
     * Each select handler sets the code and marks only its own text and check views, clearing the
     * other three pairs, so adding a language means updating all of them.
     */
    private void selectKorean(View v) {
        selectedLanguage = 3;
        tvDefault.setSelected(false);
        ivDefaultCheck.setSelected(false);
        tvEn.setSelected(false);
        ivEnCheck.setSelected(false);
        tvPt.setSelected(false);
        ivPtCheck.setSelected(false);
        tvKO.setSelected(true);
        ivKOCheck.setSelected(true);
    }

    /**
     * Handles the click event for the confirm button by saving the selected language.
     * <p>
     * This method saves the selected language preference,
     * posts a language change event, and exits the activity with appropriate handling based on context.
     * </p>
     *
     * @param v The view that was clicked (confirm {@link TextView} button)
     *
     * @see DeviceUtils#saveLanguagePref(Context, int) Language storage mechanism
     * @see LiveEventBus EventBus for language change notification
     *
     */
    private void onConfirmClick(View v) {
        saveLanguage();
        LiveEventBus.get("EVENT_D_LANGUAGE_CHANGE").post(null);
        exitWithSave();
    }

    private void selectDefault(View v) {
        selectedLanguage = 0;
        tvDefault.setSelected(true);
        ivDefaultCheck.setSelected(true);
        tvEn.setSelected(false);
        ivEnCheck.setSelected(false);
        tvPt.setSelected(false);
        ivPtCheck.setSelected(false);
        tvKO.setSelected(false);
        ivKOCheck.setSelected(false);
    }

    private void selectEnglish(View v) {
        selectedLanguage = 1;
        tvDefault.setSelected(false);
        ivDefaultCheck.setSelected(false);
        tvEn.setSelected(true);
        ivEnCheck.setSelected(true);
        tvKO.setSelected(false);
        ivKOCheck.setSelected(false);
        tvPt.setSelected(false);
        ivPtCheck.setSelected(false);
    }

    private void selectPortuguese(View v) {
        selectedLanguage = 2;
        tvDefault.setSelected(false);
        ivDefaultCheck.setSelected(false);
        tvEn.setSelected(false);
        ivEnCheck.setSelected(false);
        tvKO.setSelected(false);
        ivKOCheck.setSelected(false);
        tvPt.setSelected(true);
        ivPtCheck.setSelected(true);

    }

    /**
     * Static entry used by the debounced back-arrow listener; it takes the same path as system
     * back, apart from the super call.
     */
    static void exitFromBack(LanguageChangeActivity languageChangeActivity) {
        languageChangeActivity.exitWithSave();
    }

    public static void start(Context context, boolean isFirstOpen) {
        Intent intent = new Intent(context, LanguageChangeActivity.class);
        intent.putExtra("is_first_open", isFirstOpen);
        context.startActivity(intent);
    }

    public void saveLanguage() {
        // The default choice is stored as English, because 0 becomes 1 before the mapping below.
        if (selectedLanguage == 0) {
            selectedLanguage = 1;
        }
        if (selectedLanguage == 1) {
            UserSession.getInstance().setCurrentLang("en");
        } else if (selectedLanguage == 2) {
            UserSession.getInstance().setCurrentLang("pt");
        } else {
            UserSession.getInstance().setCurrentLang("ko");
        }
        // A changed choice is saved, applied and followed by an app restart; an unchanged one is
        // only reapplied, with no restart.
        if (!DeviceUtils.isLanguageSaved(this,selectedLanguage)) {
            DeviceUtils.saveLanguagePref(this, selectedLanguage);
            DeviceUtils.applyLanguagePref(this, selectedLanguage);
            DeviceUtils.restartApp(this);
        } else {
            DeviceUtils.applyLanguagePref(this, selectedLanguage);
        }
    }

}
