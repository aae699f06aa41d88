/*
 * Opens a customer-service contact for a logged-in user: openService sends logged-out users to the
 * login screen, otherwise it shows a single-choice dialog whose first item leads to Facebook and
 * second to Line. On the Facebook path a flag in the ad configuration decides between launching an
 * external VIEW intent and showing the configured group URL inside the app's web view. Failures on
 * that path land on the in-app web view with the configured URL.
 */
package app.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.ads.AdConfigManager;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;

import app.util2.DialogUtils;
import app.util2.Logger;

public class CustomerService {

    private volatile static CustomerService instance;

    private CustomerService() {}

    public static CustomerService getInstance() {
        if (instance == null) {
            synchronized (CustomerService.class) {
                if (instance == null) {
                    instance = new CustomerService();
                }
            }
        }
        return instance;
    }

    public void openService(Context context) {
        UserSession user = UserSession.getInstance();
        if (!user.isLoggedIn()) {
            LoginActivity.launch(context);
            return;
        }
        showChoiceDialog(context);
    }

    /**
     * The preselected index 0 only highlights the first item; the listener fires on tap, so
     * nothing opens until the user chooses.
     */
    private void showChoiceDialog(final Context context) {
        String title = context.getResources().getString(R.string.customer_service_choice_title);
        String[] choices = context.getResources().getStringArray(R.array.customer_service_choice);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(choices, 0, (dlg, which) -> onChoiceSelected(context, dlg, which))
                .create();
        DialogUtils.show(dialog);
    }

    /**
     * Indexes follow the order of the customer_service_choice string array; any other index just
     * dismisses the dialog.
     */
    private void onChoiceSelected(Context context, DialogInterface dialog, int which) {
        if (which == 0) { // Facebook
            openNewService(context);
        } else if (which == 1) { // Line
            openLine(context);
        }

        DialogUtils.dismiss((Dialog) dialog);
    }

    /**
     * Any exception, including a failed config load or no activity to start the intent, falls back
     * to the in-app web view with the group URL.
     */
    public void openNewService(Context context) {
        try {
            if (AdConfigManager.getInstance().loadConfig().isUseNewCustomerService()) {
                Intent intent = buildFacebookIntent(context);
                context.startActivity(intent);
            } else {
                openFacebookGroup(context);
            }
        } catch (Exception e) {
            openFacebookGroup(context);
        }
    }

    private Intent buildFacebookIntent(Context context) {
        String url = getFacebookUrl(context);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return intent;
        }

        String fallback = AdConfigManager.getInstance().loadConfig().getFbserver();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(fallback));
    }

    private void openFacebookGroup(Context context) {
        String url = AdConfigManager.getInstance().loadConfig().getFbserver();

        Intent intent = new Intent(context, MWebViewActivity.class);
        intent.putExtra("title", context.getResources().getString(R.string.str_facebook_group));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public void openLine(Context context) {
        try {
            // Failures to start the Line link are logged and otherwise ignored, so the dialog
            // still closes.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/ti/p/%40LINE_ACCOUNT_ID"));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    // Newer Facebook app versions open the page through the faceweb modal link
    private String getFacebookUrl(Context context) {
        String fbUrl = AdConfigManager.getInstance().loadConfig().getFbserver();
        String pageId = AdConfigManager.getInstance().loadConfig().getFbPageId();

        // Chooses the link form from the installed Facebook app's version code: at or above the
        // threshold it wraps the configured web URL in a facewebmodal link, below it builds a page
        // link from the page id. If the app is not installed, NameNotFoundException leads to the
        // plain web URL.
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            boolean useNewApi = versionCode >= 3002850;

            if (useNewApi) {
                return "fb://facewebmodal/f?href=" + fbUrl;
            } else {
                return "fb://page/" + pageId;
            }
        } catch (PackageManager.NameNotFoundException ignored) {}

        return fbUrl;
    }
}
