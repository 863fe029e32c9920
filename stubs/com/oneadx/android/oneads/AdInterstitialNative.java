// Stand-in for the ad SDK's native interstitial screen: it shows the loading layout it is given.
package com.oneadx.android.oneads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AdInterstitialNative extends AppCompatActivity {
    private int loadingLayout;

    public void setCustomLoadingAdLayout(int layout) {
        loadingLayout = layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadingLayout);
    }
}
