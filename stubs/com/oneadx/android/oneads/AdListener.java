// Stand-in for the ad SDK's interstitial listener.
package com.oneadx.android.oneads;

public interface AdListener {
    void onAdClosed();
}
