/*
 * Handles a broadcast that carries a notification id and message. It clears the stored "key_<id>"
 * entry for that id in the rb_notification_ids preferences, then posts a system notification that
 * opens the app's launch activity when tapped.
 */
package com.zalvaza.cookingstars;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

public class RBNotificationsPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int notification_id = intent.getIntExtra("NOTIFICATION_ID", 0);
        String notification_message = intent.getStringExtra("NOTIFICATION_MESSAGE");

        // A missing extra also reads as 0, so such broadcasts post nothing.
        if(notification_id==0) return;

        try {
            Intent run_intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent run_pending_intent = PendingIntent.getActivity(context, 0, run_intent, PendingIntent.FLAG_UPDATE_CURRENT);

            SharedPreferences.Editor editor = context.getSharedPreferences("rb_notification_ids",Context.MODE_PRIVATE).edit();
            editor.remove("key_" + notification_id);
            // commit writes synchronously, so the entry is removed before the notification is
            // shown.
            editor.commit();

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O a channel id is required. It is the app name plus a fixed suffix, so
            // an app named "X" uses "X_rb_app_notification_channel_suffix".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                builder = new Notification.Builder(context,context.getResources().getString(R.string.app_name) + "_rb_app_notification_channel_suffix");
            else builder = new Notification.Builder(context);
            builder
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(notification_message)
                    .setSmallIcon(R.drawable.status_bar_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(run_pending_intent)
                    .setOnlyAlertOnce(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // Posting again with the same id replaces the earlier notification.
            manager.notify(notification_id, builder.build());

        }
        catch (Exception exception) {
            // Any failure is only logged, and no notification is shown.
            exception.printStackTrace();
        }

    }
}
