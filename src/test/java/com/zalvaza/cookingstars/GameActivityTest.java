/*
 * Starts the game through its launcher intent and checks what the start hands to the engine: the
 * text field, the init calls in order, and an expansion file only when its size matches
 * Downloader. It also tests local notifications: scheduling sets alarms for
 * RBNotificationsPublisher, firing one posts the text, and cancelling or resuming clears the
 * alarms.
 */
package com.zalvaza.cookingstars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.google.android.vending.expansion.downloader.Helpers;
import com.melviria.GameRun;
import com.melviria.RBActivity;
import com.melviria.RBNotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Writes a main expansion file of the given size where the expansion library looks for it.
     * setLength gives the size without writing content.
     */
    private static String writeMainExpansionFile(long size) throws Exception {
        GameRun.useDeviceStorage();
        Context context = RuntimeEnvironment.getApplication();
        String path = Helpers.generateSaveFileName(context, "main.5536.com.zalvaza.cookingstars.obb");
        // The OBB folder may not exist yet, so it is created first.
        new File(path).getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.setLength(size);
        }
        return path;
    }

    @Test
    public void startHandsEverythingToTheEngine() throws Exception {
        String obb = writeMainExpansionFile(Downloader.xAPKS[0].mFileSize);

        GameActivity activity = GameRun.<GameActivity>start().get();

        // edit_text is private to RBActivity, so it is read by reflection to prove the layout's
        // edittext was passed on.
        Field editText = RBActivity.class.getDeclaredField("edit_text");
        editText.setAccessible(true);
        assertSame(activity.findViewById(R.id.edittext), editText.get(activity));
        // Only the state bits of softInputMode are compared, so adjust flags set alongside do not
        // matter.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        String main = "(com.zalvaza.cookingstars.GameActivity)";
        // Each layer's init gets the activity, in this order. The expansion file is added last, by
        // its full path.
        assertEquals(List.of("RBNotificationsActivity.PlatformInitNotifications" + main,
                "RBFlurryActivity.PlatformInitStatistics" + main,
                "RBAppLovinActivity.PlatformInitAppLovin" + main,
                "RBFacebookActivity.PlatformInitStatistics" + main,
                "RBAppsFlyerActivity.PlatformInitStatistics" + main,
                "RBActivity.AddAssetsPack(" + obb + ")"), GameRun.engineCalls());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The test expects the game to create this channel at start.
        assertNotNull(notifications.getNotificationChannel("Game_rb_app_notification_channel_suffix"));
    }

    @Test
    public void startSkipsAnExpansionFileOfAnotherSize() throws Exception {
        // A file one byte short of the expected size must not be added as an assets pack.
        writeMainExpansionFile(Downloader.xAPKS[0].mFileSize - 1);

        GameRun.start();

        assertFalse(GameRun.engineCalls().stream().anyMatch(call -> call.startsWith("RBActivity.AddAssetsPack")));
    }

    @Test
    public void scheduledNotificationIsPostedByThePublisherAndCancelled() throws Exception {
        GameActivity activity = GameRun.<GameActivity>start().get();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));

        // Times are in seconds. The alarm triggers at seconds × 1000, so 1_900_000_000 gives
        // 1_900_000_000_000 ms, the earlier of the two alarms.
        activity.ScheduleLocalNotification("The soup is ready", 1_900_000_000L);
        activity.ScheduleLocalNotification("The cake is ready", 1_900_000_600L);

        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(1_900_000_000_000L, alarm.getTriggerAtMs());
        assertEquals(RBNotificationsPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        shadowOf(alarms).fireAlarm(alarm);
        GameRun.idle();
        assertEquals(1, notifications.size());
        assertEquals("The soup is ready",
                notifications.getAllNotifications().get(0).extras.getString("android.text"));
        // One notification id is expected to be kept in these preferences after the first alarm
        // fires.
        assertEquals(1, activity.getSharedPreferences("rb_notification_ids", 0).getAll().size());

        // Cancelling must remove both the posted notification and the alarm still pending.
        activity.CancelAllLocalNotifications();

        assertEquals(0, notifications.size());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void resumeCancelsAlarmsAndANotificationWithoutIdIsNotPosted() throws Exception {
        ActivityController<GameActivity> game = GameRun.start();
        GameActivity activity = game.get();
        activity.ScheduleLocalNotification("The soup is ready", 1_900_000_000L);
        PendingIntent alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;

        // Resuming the game is expected to cancel every pending alarm.
        game.pause().resume();

        assertTrue(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        // A copy of the alarm's own intent, stripped of its id, must not make the publisher post
        // anything.
        Intent withoutId = new Intent(shadowOf(alarm).getSavedIntent());
        withoutId.removeExtra(RBNotificationsActivity.NOTIFICATION_ID);
        activity.sendBroadcast(withoutId);
        GameRun.idle();
        assertEquals(0, shadowOf(activity.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void schedulingWithoutAPublisherOnlyWarns() {
        // A bare RBNotificationsActivity, not the game's activity, gets no alarm. The test expects
        // only a warning under rb-app.
        RBNotificationsActivity activity = Robolectric.buildActivity(RBNotificationsActivity.class).create().get();

        activity.ScheduleLocalNotification("The soup is ready", 1_900_000_000L);

        assertTrue(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertTrue(GameRun.logs("rb-app").get(0).startsWith("Local notifications: can't schedule"));
    }
}
