/*
 * Keeps the most recently created activity in the static field me, then calls
 * RemoteConfigManager.init after that field is set.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {

    public static AppActivity me = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        RemoteConfigManager.init();
    }
}
