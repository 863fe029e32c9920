/*
 * Subclasses the ad library's native interstitial screen so that it uses the app's
 * custom_ad_loading layout while an ad loads.
 */
package com.dradevik.free.skins.mcpemaster.ui.load;

import android.os.Bundle;

import com.dradevik.free.skins.mcpemaster.R;
import com.oneadx.android.oneads.AdInterstitialNative;

public class AdNativeCustom extends AdInterstitialNative {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class has it when its own setup
        // runs.
        super.setCustomLoadingAdLayout(R.layout.custom_ad_loading);
        super.onCreate(savedInstanceState);
    }
}
