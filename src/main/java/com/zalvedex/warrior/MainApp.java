/*
 * Sets the logging debug flag before the base application starts, then creates AndroidSdk, runs
 * its application hook and initializes Play Games.
 */
package com.zalvedex.warrior;

import com.google.android.gms.games.PlayGamesSdk;
import com.calsanex.unity.LogUtil;
import com.calsanex.unity.app.GameApp;

public class MainApp extends GameApp {

    @Override
    public void onCreate() {
        LogUtil.DEBUG = BuildConfig.DEBUG;
        super.onCreate();
        sdk = new AndroidSdk();
        sdk.OnApplication(this);
        PlayGamesSdk.initialize(this);

    }
}
