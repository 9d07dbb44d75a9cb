// Stand-in for the APK expansion downloader library (not on a registry here): starts the download service.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;

public class DownloaderClientMarshaller {
    public static void startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass) {
        Intent service = new Intent(context, serviceClass);
        if (notificationClient != null) {
            service.putExtras(notificationClient);
        }
        context.startService(service);
    }
}
