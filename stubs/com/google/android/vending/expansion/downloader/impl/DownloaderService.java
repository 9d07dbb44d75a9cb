// Stand-in for the APK expansion downloader library (not on a registry here). Before it downloads anything, the
// service asks Google Play's licence server with the app's key and salt. That server can't be had, so its
// stand-in here refuses every check: nothing is downloaded, and the service logs the refusal and stops.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!checkLicence(getPublicKey(), getSALT())) {
            Log.w(TAG, "Licence check refused: no expansion file is downloaded");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Stand-in for Google Play's licence server, which can't be had here: it always refuses. */
    private boolean checkLicence(String publicKey, byte[] salt) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
