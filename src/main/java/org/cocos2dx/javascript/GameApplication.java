/*
 * Keeps the running Application in a static field, then starts AppsFlyerSDK when the process is
 * created.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import org.cocos2dx.javascript.SDK.AppsFlayerSDK;

public class GameApplication extends Application {
    public static GameApplication Instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        AppsFlayerSDK.init(this);
    }
}
