// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;
    private final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 43200L;
        private long fetchTimeoutInSeconds = 60L;

        /**
         * Negative durations are taken here; the real builder throws IllegalArgumentException for
         * them, in both setters.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long duration) {
            this.fetchTimeoutInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
