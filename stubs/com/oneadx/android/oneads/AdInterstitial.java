// Stand-in for the ad SDK's interstitial: no ad network here, so no ad shows and every show
// reports the ad closed at once, which lets the app go on.
package com.oneadx.android.oneads;

import android.app.Activity;

public class AdInterstitial {
    public AdInterstitial(Activity activity) {
    }

    public void load() {
    }

    public void show(AdListener listener) {
        listener.onAdClosed();
    }

    public void showSplashAd(AdListener listener) {
        listener.onAdClosed();
    }
}
