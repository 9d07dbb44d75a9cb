/*
 * Adds Chartboost interstitials and rewarded videos to the activity, all under the location
 * "Default". onCreate hands the class to native code, and InitChartboost then starts the SDK once
 * on the UI thread, installs a delegate and begins caching both ad types. The Can methods poll the
 * SDK for cached ads, and the show methods display an ad and re-cache at once. Delegate callbacks
 * report dismissals to native methods. m_update_in_progress tracks a pending video cache and is
 * cleared by a cache result or a 10-second timer.
 */
package com.melviria;

import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.Timer;
import java.util.TimerTask;

public class RBChartboostActivity extends RBNotificationsActivity
{
    private boolean initialized = false;
    private RBChartboostActivity activity = null;
    /**
     * Set only by didCompleteRewardedVideo, and reported then reset when the video is dismissed.
     */
    private boolean m_video_complete_view = false;
    private volatile boolean m_update_in_progress = false;
    /**
     * A single timer thread runs every update timeout. onDestroy cancels it.
     */
    private Timer m_timer = new Timer();
    private TimerTask m_update_timeout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        activity = this;
        super.onCreate(savedInstanceState);
        PlatformInitChartboost(getClass());
    }
    
    private native void PlatformInitChartboost(Class activity_class);
    
    public void InitChartboost(final String appId, final String appSig)
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	if(!initialized)
		    	{
				    Chartboost.startWithAppId(activity, appId, appSig);
					Chartboost.setShouldHideSystemUI(false);
				    
					Chartboost.setDelegate(new ChartboostDelegate()
					{
						@Override
						public void didCompleteRewardedVideo(String location, int reward)
						{
							m_video_complete_view = true;
						}
						
						@Override
						public void didDismissRewardedVideo(String location)
						{
							VideoComplete(m_video_complete_view);
							m_video_complete_view = false;
						}

						@Override
						public void didCacheRewardedVideo(String location)
						{
							m_update_in_progress = false;
						}

						@Override
						public void didFailToLoadRewardedVideo(String s, CBError.CBImpressionError error)
						{
							Log.i("rb-app", "Chartboost: didFailToLoadRewardedVideo: " + error.name());
							m_update_in_progress = false;
						}

						@Override
						public void didFailToLoadInterstitial(String s, CBError.CBImpressionError error)
						{
							Log.i("rb-app", "Chartboost: didFailToLoadInterstitial: " + error.name());
						}
						
						@Override
						public void didDismissInterstitial(String s)
						{
						    InterstitialFinished(true);
						}
					});
					
				    // The SDK starts inside this runnable, after the activity's own onCreate and
				    // onStart have already passed with initialized false. Those two lifecycle
				    // calls are therefore made to Chartboost here by hand.
				    Chartboost.onCreate(activity);
				    Chartboost.onStart(activity);
				    // Must be true before UpdateVideoChartboost, which does nothing otherwise.
				    initialized = true;
				    Chartboost.cacheInterstitial("Default");
				    UpdateVideoChartboost();
		    	}
			}
        });
    }
    
    private native void InterstitialFinished(boolean completed);
    
    private native void VideoComplete(boolean completed);
    
    /**
     * Shows the cached "Default" interstitial, then asks the SDK to cache the next one.
     */
    public void ShowBannerChartboost()
    {
    	if(initialized)
    	{
	    	Chartboost.showInterstitial("Default");
			Chartboost.cacheInterstitial("Default");
    	}
    }
    
    public boolean CanShowBannerChartboost()
    {
    	return initialized && Chartboost.hasInterstitial("Default");
    }
    
    public void PlayVideoChartboost()
    {
        if(CanPlayVideoChartboost())
    	{
    		// Cleared before showing, so only a completion during this video counts. Caching the
    		// next video starts right away and sets m_update_in_progress.
    		m_video_complete_view = false;
    		Chartboost.showRewardedVideo("Default");
    		UpdateVideoChartboost();
    	}
    }
    
    public boolean CanPlayVideoChartboost()
    {
    	return initialized && Chartboost.hasRewardedVideo("Default");
    }
    
    public void UpdateVideoChartboost()
    {
    	if(initialized)
    	{
    		Chartboost.cacheRewardedVideo("Default");
			// Stays true until a cache callback or the 10000 ms timer of the latest update clears
			// it. The timer writes it from its own thread.
			m_update_in_progress = true;
			// Cancelling the previous task stops an older timeout from clearing the flag during a
			// newer update. Example: updates at 0 s and 8 s leave the flag true until 18 s, unless
			// a cache callback clears it sooner.
			if (m_update_timeout != null)
				m_update_timeout.cancel();
            m_update_timeout = new TimerTask()
			{
				@Override
				public void run()
				{
					m_update_in_progress = false;
				}
			};
            m_timer.schedule(m_update_timeout, 10000);
    	}
    }
    
    public boolean UpdateVideoInProgressChartboost()
    {
    	return m_update_in_progress;
    }
    
    //override the onStart() function
	@Override protected void onStart()
	{
		super.onStart();
	    if(initialized)
    	{
	    	Chartboost.onStart(this);
	    	// Each return to the foreground re-caches both ad types.
	    	Chartboost.cacheInterstitial("Default");
	    	UpdateVideoChartboost();
    	}
	}
	
	//override the onStop() function
	@Override protected void onStop()
	{
		super.onStop();
	    if(initialized)
    	{
	    	Chartboost.onStop(this);
    	}
	}
	
	//override the onDestroy() function 
	@Override protected void onDestroy()
	{
		super.onDestroy();
		// Stops the timer thread, so timeouts still pending no longer run.
		m_timer.cancel();
	    if(initialized)
    	{
	    	Chartboost.onDestroy(this);
    	}
	}
	
	//override the onPause() function
	@Override protected void onPause()
	{
	   super.onPause();
	    if(initialized)
    	{
	    	Chartboost.onPause(this);
    	}
	}
	
	@Override protected void onResume()
	{
	    super.onResume();   
	    if(initialized)
    	{
	    	Chartboost.onResume(this);
    	}
	}
	
	//override the onBackPressed() function
	@Override public void onBackPressed()
	{
	   // Let Chartboost handle the back press first. Otherwise, continue as normal.
		if(!initialized || !Chartboost.onBackPressed())
	    {
		   super.onBackPressed();
	    }
	}
}
