// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, the app's build with a LINE
// button): AuthMethodPickerLayout.
package com.firebase.ui.auth;

public class AuthMethodPickerLayout {

    private final int mainLayout;
    private final int lineButton;

    private AuthMethodPickerLayout(int mainLayout, int lineButton) {
        this.mainLayout = mainLayout;
        this.lineButton = lineButton;
    }

    int getMainLayout() {
        return mainLayout;
    }

    int getLineButton() {
        return lineButton;
    }

    public static class Builder {
        private final int mainLayout;
        private int lineButton;

        public Builder(int mainLayout) {
            this.mainLayout = mainLayout;
        }

        /**
         * This stub ignores the id, as do the email, Facebook and terms setters below, whereas
         * FirebaseUI records each button.
         */
        public Builder setGoogleButtonId(int googleButton) {
            return this;
        }

        public Builder setEmailButtonId(int emailButton) {
            return this;
        }

        public Builder setFacebookButtonId(int facebookButton) {
            return this;
        }

        public Builder setLineButtonId(int lineButton) {
            this.lineButton = lineButton;
            return this;
        }

        public Builder setTosAndPrivacyPolicyId(int tosPpView) {
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout(mainLayout, lineButton);
        }
    }
}
