/*
 * Tests RemoteConfigManager against the stubbed Remote Config, with a shadow standing in for its
 * native callbacks and recording which one fired as a string. One test moves a fetch from an unset
 * address to a missing file to a written one; the other follows hasInternet through the shadowed
 * network.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * instrumentedPackages lets Robolectric apply the NativeSide shadow to the static methods of
 * RemoteConfigManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteConfigManagerTest.NativeSide.class, instrumentedPackages = "org.cocos2dx.cpp")
public class RemoteConfigManagerTest {

    // Plays the game's C++ side: records the callback that came.
    @Implements(RemoteConfigManager.class)
    public static class NativeSide {

        static String received;

        @Implementation
        protected static void onReceiveRemoteDataSuccess(boolean isFetchOk) {
            received = "success " + isFetchOk;
        }

        @Implementation
        protected static void onReceiveRemoteDataFailed() {
            received = "failed";
        }
    }

    private static String request() {
        // Cleared first, so a request that fires no callback returns null instead of the previous
        // result.
        NativeSide.received = null;
        RemoteConfigManager.requestFirebaseRemote(true);
        return NativeSide.received;
    }

    @Test
    public void fetchesActivatesAndReadsRemoteValues() throws Exception {
        System.clearProperty("remoteconfig.url");
        Robolectric.setupActivity(AppActivity.class);
        // With remoteconfig.url unset, the stub's getInstance throws, and the test expects the
        // failed callback and a zero int.
        assertEquals("failed", request());
        assertEquals(0, RemoteConfigManager.getInt("count"));

        File file = File.createTempFile("remote", null);
        // Deleting the temp file leaves an address that cannot be opened, which gives the failed
        // callback below.
        file.delete();
        System.setProperty("remoteconfig.url", file.toURI().toString());
        // Created again so that init runs with the address now set.
        Robolectric.setupActivity(AppActivity.class);
        assertEquals("failed", request());
        // 4294967301 is 2^32 + 5, so reading 5 below means getInt keeps only the low 32 bits of
        // the long.
        Files.writeString(file.toPath(), "flag=true\ncount=4294967301\nratio=0.5\nname=Hero\n");
        assertEquals("success true", request());
        // The repeat fetch reports false because the values are unchanged or the minimum fetch
        // interval has not yet passed.
        assertEquals("success false", request());
        assertTrue(RemoteConfigManager.getBoolean("flag"));
        assertEquals(5, RemoteConfigManager.getInt("count"));
        assertEquals(0.5f, RemoteConfigManager.getFloat("ratio"), 0);
        assertEquals(0.5, RemoteConfigManager.getDouble("ratio"), 0);
        assertEquals("Hero", RemoteConfigManager.getString("name"));
    }

    @Test
    public void hasInternetFollowsTheActiveNetwork() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertTrue(RemoteConfigManager.hasInternet());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(RemoteConfigManager.hasInternet());
    }
}
