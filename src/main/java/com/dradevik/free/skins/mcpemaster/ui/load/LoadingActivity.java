/*
 * Splash screen that starts the ad library, shows a splash interstitial, then opens MainActivity
 * and finishes. Each init outcome sets isInitAdsSuccess and calls intentToMain. On success this
 * happens after the splash ad closes, and on error it happens at once. intentToMain starts the
 * main screen only when the flag is set.
 */
package com.dradevik.free.skins.mcpemaster.ui.load;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.main.MainActivity;
import com.oneadx.android.oneads.AdInterstitial;
import com.oneadx.android.oneads.AdListener;
import com.oneadx.android.oneads.OneAds;

public class LoadingActivity extends AppCompatActivity {
    private String TAG = "LoadingActivity";

    private AdInterstitial adInterstitial;

    /**
     * This stays false until an init callback sets it, so intentToMain does nothing before then.
     */
    private boolean isInitAdsSuccess = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBar();
        setContentView(R.layout.activity_loading);
        initAds();
    }

    private void statusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
    }

    private void initAds() {
        // Passes an AdNativeCustom instance, so the library's native interstitial screen uses the
        // app's loading layout.
        OneAds.init(this, new AdNativeCustom(), new OneAds.OneAdsListener() {
            @Override
            public void onSuccess() {
                adInterstitial = new AdInterstitial(LoadingActivity.this);
                adInterstitial.showSplashAd(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Navigation waits for the splash ad to close.
                        isInitAdsSuccess = true;
                        intentToMain();
                    }
                });
            }

            @Override
            public void onError() {
                // If init fails, the app skips the ad and goes straight to the main screen.
                isInitAdsSuccess = true;
                intentToMain();
            }

        });
    }

    private void intentToMain() {
        if (isInitAdsSuccess) {
            Intent i = new Intent(LoadingActivity.this, MainActivity.class);
            startActivity(i);
            // Finishing removes the splash screen, so pressing back from MainActivity does not
            // return to it.
            finish();
        }
    }
}
