// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): ActionCodeSettings.
package com.google.firebase.auth;

/**
 * Only the package name is kept; the real builder also keeps the install flag and minimum version.
 */
public class ActionCodeSettings {

    private final String url;
    private final String androidPackageName;
    private final boolean handleCodeInApp;

    private ActionCodeSettings(Builder builder) {
        this.url = builder.url;
        this.androidPackageName = builder.androidPackageName;
        this.handleCodeInApp = builder.handleCodeInApp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private String androidPackageName;
        private boolean handleCodeInApp;

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            this.androidPackageName = packageName;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            this.handleCodeInApp = status;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(this);
        }
    }
}
