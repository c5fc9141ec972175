/*
 * Small working replacement for Firebase Remote Config (not served by any package registry).
 * Defaults come from the app's XML resource (a defaultsMap of entry, key and value). The config
 * server is stood in for by a JSON object of key to value in the file that the system property
 * "remote.config.file" names: fetchAndActivate reads it and activates its values over the
 * defaults. With no property, or a file that cannot be read, the fetch fails, as it does offline.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        /**
         * This defaults to 0. The real builder's default is 12 hours.
         */
        private long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
