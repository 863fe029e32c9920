/*
 * Application subclass whose onCreate only calls the default startup.
 */
package com.dradevik.free.skins.mcpemaster.ui;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
