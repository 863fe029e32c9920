// Stand-in for the ad SDK's entry point: there is no ad network here, so set-up always succeeds.
package com.oneadx.android.oneads;

import android.app.Activity;

public class OneAds {
    private static AdInterstitialNative nativeAdScreen;

    public interface OneAdsListener {
        void onSuccess();

        void onError();
    }

    public static void init(Activity activity, AdInterstitialNative adScreen, OneAdsListener listener) {
        nativeAdScreen = adScreen;
        listener.onSuccess();
    }
}
