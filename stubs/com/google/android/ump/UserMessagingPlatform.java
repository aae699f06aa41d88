// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform):
// UserMessagingPlatform. The consent form is dismissed at once without error. The privacy options
// form, where it is required (ConsentInformation: in the EEA), is likewise dismissed without error;
// where it is not required it answers with an error as the real one does.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.INSTANCE;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(ConsentInformation.inEea()
                ? null : new FormError(3, "Privacy options form is not required.")));
    }
}
