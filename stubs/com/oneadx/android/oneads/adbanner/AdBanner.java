// Stand-in for the ad SDK's banner: no ad network here, so the frame stays empty and the
// listener hears onError.
package com.oneadx.android.oneads.adbanner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.oneadx.android.oneads.AdSize;

public class AdBanner {
    private final AdBannerListener listener;

    public interface AdBannerListener {
        void onAdLoaded();

        void onError();
    }

    public AdBanner(Activity activity, FrameLayout frame, AdBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void load() {
        listener.onError();
    }
}
