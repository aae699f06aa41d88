// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, the app's build with a LINE button and
// last-login hints): AuthUI. The intent from createSignInIntentBuilder().build() opens the sign-in
// page (AuthMethodPickerActivity) with what was asked for. A test or run finishes a sign-in
// with completeSignInForTest (returns the result intent to deliver to the caller) or hands the
// page's LINE button a LINE account with setLineAccountForTest.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnetia.beenovel.MainApplication;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {

    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";

    private static final AuthUI INSTANCE = new AuthUI();

    static volatile String lineAccount;

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** True for an email sign-in link (it carries an oobCode). */
    public static boolean canHandleIntent(Intent intent) {
        return intent != null && intent.getData() != null && intent.getData().toString().contains("oobCode");
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * Test/run hook: the user finished the sign-in screen as the given account. Signs the account in
     * and returns the RESULT_OK data intent (extra "extra_idp_response") for the caller's
     * onActivityResult.
     */
    public static Intent completeSignInForTest(String uid, String email, String displayName, String providerId) {
        FirebaseAuth.signInForTest(uid, email, displayName, providerId);
        IdpResponse response = new IdpResponse.Builder(new User.Builder(providerId, email).setName(displayName).build()).build();
        return new Intent().putExtra("extra_idp_response", response);
    }

    /**
     * Test/run hook: the LINE account (uid) that LINE login, started from the sign-in page's LINE
     * button, finishes as; null for none (the button then does nothing).
     */
    public static void setLineAccountForTest(String uid) {
        lineAccount = uid;
    }

    public static final class IdpConfig {

        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public abstract static class Builder {
            private final String providerId;

            protected Builder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId);
            }
        }

        public static final class EmailBuilder extends Builder {
            public EmailBuilder() {
                super("password");
            }

            public EmailBuilder enableEmailLinkSignIn() {
                return this;
            }

            public EmailBuilder setActionCodeSettings(ActionCodeSettings actionCodeSettings) {
                return this;
            }
        }

        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super("google.com");
            }
        }

        public static final class FacebookBuilder extends Builder {
            public FacebookBuilder() {
                super("facebook.com");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final Bundle extras = new Bundle();

        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setEmailLink(String emailLink) {
            extras.putString("email_link", emailLink);
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            ArrayList<String> providers = new ArrayList<>();
            for (IdpConfig config : idpConfigs) {
                providers.add(config.getProviderId());
            }
            extras.putStringArrayList("providers", providers);
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            extras.putInt("logo", logo);
            return this;
        }

        public SignInIntentBuilder setLastLoginEmail(String email) {
            extras.putString("last_login_email", email);
            return this;
        }

        public SignInIntentBuilder setClickIdpIndex(int index) {
            extras.putInt("click_idp_index", index);
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            extras.putString("tos_url", tosUrl);
            extras.putString("privacy_policy_url", privacyPolicyUrl);
            return this;
        }

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            extras.putInt("picker_layout", layout.getMainLayout());
            extras.putInt("picker_line_button", layout.getLineButton());
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            extras.putInt("theme", theme);
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN).setClassName(MainApplication.getInstance(), AuthMethodPickerActivity.class.getName())
                    .putExtras(extras);
        }
    }
}
