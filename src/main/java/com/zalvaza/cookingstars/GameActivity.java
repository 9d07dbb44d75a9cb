/*
 * Sets up the game screen when it is created. It hides the soft keyboard, inflates the main
 * layout, and hands the edit text view and notification channel strings to the base activity. It
 * then registers each listed expansion file already on the device as an assets pack.
 */
package com.zalvaza.cookingstars;

import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.vending.expansion.downloader.Helpers;
import com.melviria.RBAppsFlyerActivity;

public class GameActivity extends RBAppsFlyerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.main);
        setEditText(findViewById(R.id.edittext));
        registerNotificationPublisher(RBNotificationsPublisher.class,getString(R.string.app_name),getString(R.string.channel_name),getString(R.string.channel_description));

        for (Downloader.XAPKFile xf : Downloader.xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(
                    this,
                    xf.mIsMain,
                    xf.mFileVersion);
            // A file that is absent or has a different size is skipped rather than added.
            if (Helpers.doesFileExist(this, fileName, xf.mFileSize, false))
                addAssetsPack(Helpers.generateSaveFileName(this, fileName));
        }
    }
}
