/*
 * Wires HockeyApp crash reporting and usage tracking into the activity, plus login and update
 * checks for non-store builds. Native code receives the class in onCreate and calls
 * StartSession_HockeyApp with the app id and secret, which stores them and registers the managers
 * on the UI thread. Because the stored values are then non-empty, each later onResume starts the
 * session again. onPause stops tracking and unregisters the update manager.
 */
package com.melviria;

import android.os.Bundle;
import android.util.Log;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.LoginManager;
import net.hockeyapp.android.Tracking;
import net.hockeyapp.android.UpdateManager;

public class RBHockeyAppActivity extends RBActivity
{
    private RBHockeyAppActivity activity = null;
    /**
     * Empty until StartSession_HockeyApp runs. onResume's empty check means no session starts
     * before that.
     */
    private String app_id = "";
    private String secret = "";
    private boolean for_store = false;

    @Override
    protected void onResume()
    {
        super.onResume();
        if(!app_id.isEmpty() && !secret.isEmpty())
        {
            StartSession_HockeyApp(app_id, secret, for_store);
        }
    }

    private native void PlatformInitHockeyApp(Class activity_class);
    private native String GetDumpPath();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
         activity = this;
         super.onCreate(savedInstanceState);
         // Loads HockeyApp constants from the context before native code can start a session.
         Constants.loadFromContext(this);
         PlatformInitHockeyApp(getClass());
    }

    private void checkForCrashes()
    {
        // Native crash dumps at the path supplied by native code are handled before the Java crash
        // manager registers. shouldAutoUploadCrashes returning true sends reports without asking
        // the user.
        RBHockeyAppNativeCrashManager.handleDumpFiles(activity, app_id, GetDumpPath());
        CrashManager.register(activity, app_id, new CrashManagerListener()
        {
            @Override
            public boolean shouldAutoUploadCrashes()
            {
                return true;
            }
        });
    }

    private void unregisterManagers()
    {
        UpdateManager.unregister();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Tracking.stopUsage(this);
        unregisterManagers();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterManagers();
    }
    
    public  void StartSession_HockeyApp(String app_key, String secret_key, boolean store)
    {
        app_id = app_key;
        secret = secret_key;
        for_store = store;
    	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            { 
        		// Store builds skip login and update checks, while crash checks and usage tracking
        		// run in both.
        		if(!for_store)
        		{
        			LoginManager.register(RBHockeyAppActivity.this.activity, app_id, secret, 2, RBHockeyAppActivity.this.activity.getClass());
        			LoginManager.verifyLogin(RBHockeyAppActivity.this.activity, RBHockeyAppActivity.this.getIntent());
        			UpdateManager.register(RBHockeyAppActivity.this.activity, app_id);
        		}
        		Log.d("rb-app", "checkForCrashes()");
                checkForCrashes();
                Tracking.startUsage(RBHockeyAppActivity.this.activity);
            }
        });
    }
}
