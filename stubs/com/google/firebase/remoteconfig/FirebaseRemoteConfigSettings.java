// Stand-in for Firebase Remote Config's settings, which are not served here.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    long minimumFetchIntervalInSeconds;

    public static class Builder {

        private final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            settings.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        // A fetch from this machine does not use the timeout.
        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return settings;
        }
    }
}
