/*
 * Wraps the signed-in Firebase user and app preferences behind one lazily created instance. Login
 * state, email, uid, name and photo are read live from FirebaseAuth, while balances, premium flag,
 * language and login hints live in Preferences under fixed keys. The balance and premium setters
 * post LiveEventBus events so observers refresh, and reloadUser posts a profile event once
 * Firebase finishes reloading the user.
 */
package app.billing;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.AdConfigManager;

import app.core.StringUtils;

import app.util2.Logger;
import app.util2.Preferences;

public class UserSession {

    private volatile static UserSession instance;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    // 重新加载用户
    public void reloadUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();

        var user = auth.getCurrentUser();
        if (user == null)
            return;

        // The event is posted only on success; with no current user nothing is reloaded or posted.
        user.reload().addOnSuccessListener(UserSession::onProfileUpdated);
    }

    private static void onProfileUpdated(Void unused) {
        LiveEventBus.get("EVENT_UPDATE_PROFILE").post("");
    }

    /**
     * Checks run in order and the first substring match wins: an id containing "google" gives 1,
     * "facebook" gives 2, "password" or "email" gives 3, and anything else gives 0.
     */
    private int providerType(String providerId) {
        if (providerId.contains("google"))  { // login with google
            return 1;
        } else if (providerId.contains("facebook")) { // login with facebook
            return 2;
        } else if (providerId.contains("password") || providerId.contains("email")) { // login with email
            return 3;
        }
        return 0;
    }

    public boolean isAutoSubscription() {
        // When the user has never set the option, the default comes from the ad configuration.
        return Preferences.getInstance().getBoolean("Auto_Subscription", AdConfigManager.getInstance().isAutolock2());
    }

    public void setAutoSubscription(boolean auto) {
        Preferences.getInstance().putBoolean("Auto_Subscription", auto);
    }

    public void setBidBalance(int bid) {
        // Balance changes notify EVENT_UPDATE_BALANCE listeners; setBidBeans stores its value
        // without posting.
        Preferences.getInstance().putInt("bid_balance", bid);
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
    }

    public void setBidBeans(int bid) {
        Preferences.getInstance().putInt("bid_beans", bid);
    }

    public void setClickIdpIndex(String providerId) {
        int idpIndex = providerType(providerId);
        Preferences.getInstance().putInt("CLICK_IDP_INDEX", idpIndex);
    }

    public void setFbFirstLogin(String userId, int value) {
        String key = "d_is_fb_first_login_" + userId;
        Preferences.getInstance().putInt(key, value);
    }

    public void setCurrentLang(String lang) {
        Preferences.getInstance().putString("current_lang", lang);
    }

    public void setPremium(boolean premium) {
        Preferences.getInstance().putBoolean("isPremium", premium);
        LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
    }

    public void setUserPaid(boolean paid) {
        Preferences.getInstance().putBoolean("USER_PAID", paid);
    }

    /**
     * Writes and posts the premium event only when the value changes, so repeated calls with the
     * same status stay silent.
     */
    public void updatePremium(boolean premium) {
        boolean currentPremium = isPremium();
        if (premium != currentPremium)  {
            // Update user's premium status
            setPremium(premium);
        }
    }

    public int getBidBalance() {
        return Preferences.getInstance().getInt("bid_balance", 0);
    }

    public int getBidBeans() {
        return Preferences.getInstance().getInt("bid_beans", 0);
    }

    public String getEmail() {
        var user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null)
            return "";

        return user.getEmail();
    }

    public int getClickIdpIndex() {
        // A result of -1 means no provider click was ever stored, distinct from 0 for an
        // unrecognized provider.
        return Preferences.getInstance().getInt("CLICK_IDP_INDEX", -1);
    }

    public int isFbFirstLogin(String userId) {
        String key = "d_is_fb_first_login_" + userId;
        return Preferences.getInstance().getInt(key, 0);
    }

    public String getCurrentLang() {
        return Preferences.getInstance().getString("current_lang", "en");
    }

    public String getLastLoginEmail() {
        String key = "LAST_LOGIN_EMAIL";
        return Preferences.getInstance().getString(key, "");
    }

    public String getBalanceText(Context context) {
        // The formatted beans text is appended after the plain balance number, separated by a
        // space.
        String beansText = String.format(context.getResources().getString(R.string.read_buy_price), getBidBeans());
        return getBidBalance() + " " + beansText;
    }

    public int getTotalBids() {
        return getBidBalance() + getBidBeans();
    }

    public String getUid() {
        var user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? "" : user.getUid();
    }

    public String getDisplayName(Context context) {
        try {
            var user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null)
                return "";

            String displayName;
            // An empty or null Firebase display name falls back to the default user name string;
            // any exception is logged and yields "".
            if (StringUtils.isNotEmpty(user.getDisplayName())) {
                displayName = user.getDisplayName();
            } else {
                displayName = context.getResources().getString(R.string.default_user_name);
            }
            return displayName;
        } catch (Exception e) {
            Logger.logError(e.toString());
            return "";
        }
    }

    public String getPhotoUrl() {
        var user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null && user.getPhotoUrl() != null) {
            return user.getPhotoUrl().toString();
        }
        return "";
    }

    public boolean isDpUser() {
        // True only when a non-empty book id is stored under APPLINK_BOOKID.
        String bookId = Preferences.getInstance().getString("APPLINK_BOOKID", null);
        return bookId != null && bookId.length() > 0;
    }

    // @param needBalance 需要的金额
    // @return 不够用返回true
    public boolean hasInsufficientBids(int needBalance) {
        // Balance and beans count together: balance 30 plus beans 5 gives 35, so a need of 40
        // returns true and a need of 35 returns false.
        int currentBalance = getTotalBids();
        return currentBalance < needBalance;
    }

    public boolean isLoggedIn() {
        var user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null;
    }

    /**
     * Only a logged-out user can be marked; when someone is logged in this returns false
     * regardless of the stored flag.
     */
    public boolean isLoginMarked() {
        boolean isLogin = isLoggedIn();
        if (!isLogin) {
            return Preferences.getInstance().getBoolean("MARK_LOGIN", false);
        }
        return false;
    }

    public boolean isPremium() {
        return Preferences.getInstance().getBoolean("isPremium", false);
    }

    public void saveLastLoginEmail() {
        var user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null)
            return;

        String email = user.getEmail();
        String key = "LAST_LOGIN_EMAIL";
        Preferences.getInstance().putString(key, email);
    }
}
