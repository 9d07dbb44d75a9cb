/*
 * Schedules local notifications through AlarmManager and cancels them when the app returns to the
 * foreground. Native code must call registerNotificationPublisher with the receiver class and
 * channel names. ScheduleLocalNotification then sets an alarm that broadcasts to that class, and
 * saves each alarm's id in shared preferences so cancelScheduledNotifications can rebuild and
 * cancel its PendingIntent later, even after a restart. onStart creates the notification channel
 * from the stored names, and onResume cancels every scheduled alarm and shown notification and
 * resets the id counter.
 */
package com.melviria;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

//--------------------------------------------------------------------------------------------------------------------
public class RBNotificationsActivity extends RBAppCenterActivity
{
    /**
     * Incremented before use, so the first scheduled notification gets id 2; onResume resets it to
     * 1.
     */
    private int notification_id = 1;
    /**
     * These are the intent extra keys under which the publisher class receives the id and the
     * message.
     */
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    /**
     * Appended to appName to form the channel id; for example, "Game" gives
     * "Game_rb_app_notification_channel_suffix".
     */
    public static final String CHANNEL_ID_SUFFIX="_rb_app_notification_channel_suffix";
    /**
     * Until registerNotificationPublisher sets this, scheduling only logs a warning and
     * cancelScheduledNotifications does nothing.
     */
    private Class notification_publisher = null;
    private String appName;
    private String channelName;
    private String channelDescription;
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.PlatformInitNotifications(this.getClass());
    }

    public void registerNotificationPublisher(Class _notification_publisher, String appName, String channelName, String channelDescription)
    {
        this.notification_publisher  = _notification_publisher;
        this.appName=appName;
        this.channelName = channelName;
        this.channelDescription = channelDescription;
    }

    //--------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onStart()
    {
        // Runs on every start and uses the names stored by registerNotificationPublisher, so that
        // call must come before onStart for those names to be used.
        createNotificationChannel();
        super.onStart();
    }
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onResume()
    {
    	// Returning to the app clears pending and shown notifications, so they fire only while the
    	// app is away.
    	this.CancelAllLocalNotifications();

        // Numbering can restart because every saved id has just been cancelled and the store
        // cleared.
        this.notification_id = 1;
    	
		super.onResume();
    }
    //--------------------------------------------------------------------------------------------------------------------
    public void ScheduleLocalNotification(String _message, long _time)
    {
        if (this.notification_publisher != null)
        {
        	final Intent notificationIntent = new Intent(this, this.notification_publisher);
        	// The id also serves as the PendingIntent request code below, so each call gets its
        	// own alarm instead of replacing the previous one.
        	notificationIntent.putExtra(NOTIFICATION_ID, ++this.notification_id);
        	notificationIntent.putExtra(NOTIFICATION_MESSAGE, _message);

            final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Saving the id lets cancelScheduledNotifications find this alarm after the counter
            // resets or the process restarts.
            this.saveNotificationId(this.notification_id);

        	// _time is treated as seconds since the Unix epoch and converted to the wall-clock
        	// milliseconds that RTC_WAKEUP expects; for example, 1000 becomes 1000000.
        	final long futureInMillis = _time*1000L; 
        	final AlarmManager alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        	alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        }
        else
        {
            Log.w("rb-app", "Local notifications: can't schedule without registered notifications publisher.\nCall registerNotificationPublisher() from your GameActivity"); 
        }
    }

    private void saveNotificationId(int _id)
    {
    	SharedPreferences settings = this.getSharedPreferences("rb_notification_ids", Context.MODE_PRIVATE);
    	SharedPreferences.Editor prefs = settings.edit();

    	// The key "key_N" stores N, so id 3 is saved under "key_3"; cancellation reads back the
    	// stored value.
    	prefs.putInt("key_"+_id, _id);

		// commit writes synchronously, so the id is stored before the alarm is set.
		prefs.commit();
    }
    //--------------------------------------------------------------------------------------------------------------------
    public void CancelAllLocalNotifications()
    {
    	this.cancelScheduledNotifications();
        this.cancelVisibleNotifications();
    }

    private void cancelScheduledNotifications()
    {
    	if (this.notification_publisher != null)
        {        	
        	// PendingIntent matching ignores extras, so an intent with only the publisher
        	// component, plus the saved request code, matches the one that was scheduled.
        	final Intent notificationIntent = new Intent(this, this.notification_publisher);
        	
        	SharedPreferences settings = this.getSharedPreferences("rb_notification_ids", Context.MODE_PRIVATE);
        	Map<String, ?> allEntries = settings.getAll();

        	for (String key : allEntries.keySet())
        	{
        		// Each key's value is the id itself, so the key name is never parsed.
        		int id = settings.getInt(key, 0);
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            	final AlarmManager alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
            	alarmManager.cancel(pendingIntent);
        	}

        	SharedPreferences.Editor prefs = settings.edit();
        	// The store is cleared only after the loop, so every saved id is cancelled before any
        	// is dropped.
        	prefs.clear();
        	prefs.commit();
        }
    }
    
    private void cancelVisibleNotifications()
    {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the ones scheduled by this
        // class.
        notificationManager.cancelAll();
    }
    
    private void createNotificationChannel()
    {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(appName+CHANNEL_ID_SUFFIX, channelName, importance);
            channel.setDescription(channelDescription);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    
	native private void PlatformInitNotifications(Class main_activity);
}
