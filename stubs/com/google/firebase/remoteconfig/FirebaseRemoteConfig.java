// Small working replacement for Firebase Remote Config, which is not served here. Its server is
// the system property remoteconfig.url: a file: or loopback http address of key=value lines.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private Properties active = new Properties();
    private long minimumFetchIntervalInSeconds;
    private long fetchedAt = Long.MIN_VALUE;

    public static FirebaseRemoteConfig getInstance() {
        if (System.getProperty("remoteconfig.url") == null) {
            throw new IllegalStateException("remoteconfig.url is not set");
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
    }

    /**
     * In this stub the fetch is blocking and the returned Task has already finished, while
     * Firebase fetches over the network and completes later.
     */
    public Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (now < fetchedAt + minimumFetchIntervalInSeconds * 1000) {
            return new Task<>(false, null);
        }
        Properties fetched = new Properties();
        try (InputStream in = new URL(System.getProperty("remoteconfig.url")).openStream()) {
            fetched.load(in);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
        fetchedAt = now;
        boolean changed = !fetched.equals(active);
        active = fetched;
        return new Task<>(changed, null);
    }

    public boolean getBoolean(String key) {
        // In this stub only "true", in any case, gives true, while Firebase also accepts 1, t,
        // yes, y and on.
        return Boolean.parseBoolean(active.getProperty(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(active.getProperty(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(active.getProperty(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
