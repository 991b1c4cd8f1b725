/*
 * Bridges Firebase Remote Config to the native game code. `init` caches the activity and the
 * Remote Config instance. `requestFirebaseRemote` applies fetch settings, then fetches and
 * activates, and posts the outcome to the GL thread through one of two native callbacks. The typed
 * getters read activated values and return false, 0 or an empty string when no instance was
 * obtained, so `init` must run first or every call takes that fallback path.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RemoteConfigManager {

    private static String TAG = "RemoteConfigManager";
    private static Activity _activity = null;
    private static FirebaseRemoteConfig firebaseRemoteConfig = null;

    public static void init() {

        // Captured once here; the fetch completion listener below is registered against this
        // activity.
        _activity = AppActivity.me;

        try {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            // A failed lookup leaves the field null, which every other method treats as Remote
            // Config being unavailable.
            firebaseRemoteConfig = null;
        }
    }

    public static void requestFirebaseRemote(final boolean isInit) {

        if (firebaseRemoteConfig == null) {
            // Failure is still delivered on the GL thread, just as the asynchronous outcomes are,
            // so native code always receives results on that thread.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onReceiveRemoteDataFailed();
                }
            });
            return;
        }
        // Fetches within 5 seconds of the previous one may be served from the cached config, and a
        // fetch gives up after 30 seconds.
        FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(5)
                .setFetchTimeoutInSeconds(30);

        // The settings update is not awaited; the fetch below starts right away.
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings.build());


        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(_activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // True when this call activated newly fetched values, false when the
                            // activated config was already current.
                            boolean isFetchOk = task.getResult();
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    onReceiveRemoteDataSuccess(isFetchOk);
                                }
                            });
                        } else {
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    onReceiveRemoteDataFailed();
                                }
                            });
                        }
                    }
                });
    }

    public static boolean getBoolean(String key) {

        if (firebaseRemoteConfig == null) {
            return false;
        }
        return firebaseRemoteConfig.getBoolean(key);
    }

    public static int getInt(String key) {

        if (firebaseRemoteConfig == null) {
            return 0;
        }
        // The long is narrowed to int, so out-of-range values wrap, for example 4294967297 becomes
        // 1.
        return (int) firebaseRemoteConfig.getLong(key);
    }

    public static float getFloat(String key) {

        if (firebaseRemoteConfig == null) {
            return 0;
        }

        // Narrowing to float drops precision beyond about seven significant digits.
        return (float) firebaseRemoteConfig.getDouble(key);
    }

    public static double getDouble(String key) {
        if (firebaseRemoteConfig == null) {
            return 0;
        }
        return firebaseRemoteConfig.getDouble(key);
    }

    public static String getString(String key) {

        if (firebaseRemoteConfig == null) {
            return "";
        }

        return firebaseRemoteConfig.getString(key);
    }

    public static boolean hasInternet() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.me.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null result means there is no active network.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Implemented in native code and invoked only from the GL-thread runnables above.
     */
    private static native void onReceiveRemoteDataSuccess(boolean isFetchOk);

    private static native void onReceiveRemoteDataFailed();

}
