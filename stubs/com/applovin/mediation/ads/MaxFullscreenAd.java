// Stand-in for the AppLovin MAX ad service (outside code that is not rebuilt here): a full-screen ad that loads
// at once while the device has an active network, and shows by answering its listener.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd {
    static final int ERROR_NO_NETWORK = -1009;
    static final int ERROR_NOT_READY = -23;

    private final String adUnitId;
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready = false;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getActiveNetworkInfo() == null) {
                listener.onAdLoadFailed(adUnitId, ERROR_NO_NETWORK);
            } else {
                ready = true;
                listener.onAdLoaded(new MaxAd());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        mainHandler.post(() -> {
            MaxAd ad = new MaxAd();
            if (!ready) {
                listener.onAdDisplayFailed(ad, ERROR_NOT_READY);
                return;
            }
            ready = false;
            listener.onAdDisplayed(ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What the ad answers between being displayed and being hidden. */
    void onShown(MaxAd ad) {
    }
}
