/*
 * Loads and shows AppLovin MAX interstitial and rewarded ads and reports each outcome back to
 * native code. Native code calls InitAppLovin with the two ad unit ids, and on the UI thread that
 * starts the SDK once. The SDK callback builds each listener before creating and loading its ad,
 * because createInterstitialAd and createRewardedAd hand the ad to the listener. The Can* methods
 * return false until that callback has run and the ad has loaded, and the Show/Play methods check
 * them first. After an ad closes or fails, its listener loads the next one, so a loaded ad is
 * normally waiting.
 */
package com.melviria;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class RBAppLovinActivity extends RBFlurryActivity
{
	/**
	 * Null until the SDK callback creates it, and it stays null when the interstitial id is empty,
	 * which keeps CanShowBannerAppLovin false.
	 */
	private MaxInterstitialAd       interstitialAd;
	private RBApplovinMaxAdListener maxAdListener;

	private MaxRewardedAd               rewardedAd;
	private RBApplovinMaxRewardedAdListener maxRewardedAdListener;

	private String rewarded_place_id;
	private String interstitial_place_id;

	/**
	 * Set as soon as initializeSdk is called, not when it finishes, so on its own it does not mean
	 * ads exist; the Can* checks also test the ad fields for null.
	 */
	private boolean initialized = false;
	private RBAppLovinActivity activity = null;
	/**
	 * Whether the current rewarded view earned a reward: cleared in onRewardedVideoStarted, set in
	 * onUserRewarded and reported in onAdHidden.
	 */
	private boolean videoCompleteView = false;


	@Override
	protected void onCreate(Bundle savedInstanceState)
 	{
 		activity = this;
 		super.onCreate(savedInstanceState);
		// Passes the concrete activity class to native code, which later drives InitAppLovin and
		// the Show/Play methods.
		PlatformInitAppLovin(this.getClass());
	}
	
	   private void createRewardedAd()
	    {
	    	// An empty id leaves rewardedAd null, so rewarded ads stay unavailable.
	    	if (!rewarded_place_id.isEmpty()) 
	    	{
		        rewardedAd = MaxRewardedAd.getInstance(rewarded_place_id, this.activity );
		        // The listener keeps its own reference so that its retry and reload calls target
		        // this ad.
		        maxRewardedAdListener.setRewardedAd(rewardedAd);
		        rewardedAd.setListener( maxRewardedAdListener );		
				rewardedAd.loadAd();
	    	}
	    }
	 
	    private void createInterstitialAd()
	    {
	    	if (!interstitial_place_id.isEmpty()) 
	    	{
		        interstitialAd = new MaxInterstitialAd( interstitial_place_id, this.activity );
		        maxAdListener.setInterstitialAd(interstitialAd);
		         interstitialAd.setListener( maxAdListener );		
	             Log.d("rb-app", "Load the first ad");
		         interstitialAd.loadAd();
	    	}
	    }
	    /**
	     * The ids are stored on every call, but the SDK block below runs only on the first call,
	     * so later calls change the stored ids without creating new ads. _age_restricted is
	     * captured here and applied once the SDK reports it is ready.
	     */
	    public void InitAppLovin(String  rewarded_place_id, String interstitial_place_id, boolean _age_restricted)
	    {
	    	this.rewarded_place_id = rewarded_place_id;
	    	this.interstitial_place_id = interstitial_place_id;
	    	
        	this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Prevents the SDK from being started twice when native code calls
					// InitAppLovin more than once.
					if (!initialized)
					{
		     			AppLovinSdk.getInstance( activity ).setMediationProvider( "max" );
		     			AppLovinSdk.initializeSdk( activity, new AppLovinSdk.SdkInitializationListener()
		     			{
		     			    @Override
		     				public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
		     			    {
                                Log.d("rb-app", "AppLovin SDK is initialized, start loading ads");

		     			    	// Consent is always reported as granted; only the age flag comes
		     			    	// from the caller.
		     			    	AppLovinPrivacySettings.setHasUserConsent(true, activity);    	   
		     			    	AppLovinPrivacySettings.setIsAgeRestrictedUser(_age_restricted, activity); 

		     			    	// The listeners must exist before the create methods run, because
		     			    	// those methods call setters on them.
		     			    	maxAdListener = new RBApplovinMaxAdListener();
		     			    	createInterstitialAd();

		     			    	maxRewardedAdListener = new RBApplovinMaxRewardedAdListener();
		    			    	createRewardedAd();
		     			    }
		     			});
		     			initialized = true;
					}
				}
	        });
	    }
		
		public void ShowBannerAppLovin()
		{
			// Shows the interstitial only when it is loaded; otherwise nothing happens and no
			// callback reaches native code.
			if (this.CanShowBannerAppLovin())
			{
				this.interstitialAd.showAd();
			}
		}
		public boolean CanShowBannerAppLovin()
		{
			if (this.initialized && this.interstitialAd != null)
			{
				// isReady is false while a load is pending, including the 3 s wait before a retry
				// after a failed load.
				return this.interstitialAd.isReady();
			}
			else
			{
				return  false;
			}
		}

	    public void PlayVideoAppLovin() 
	    { 
	    	if(this.CanPlayVideoAppLovin())
	    	{
	    		// The result arrives later, when the rewarded listener calls VideoComplete.
	    		this.rewardedAd.showAd();
	    	}
	    }	
	    
		public boolean CanPlayVideoAppLovin()
		{
			if (this.initialized && this.rewardedAd != null)
			{
				return this.rewardedAd.isReady();
			}
			else
			{
				return  false;
			}
		}

	native private void  PlatformInitAppLovin(Class main_activity);
	/**
	 * Called with true only when a reward was granted during the last view.
	 */
	native private void   VideoComplete(boolean is_success);

	/**
	 * Called with true each time an interstitial is closed.
	 */
	native private void   InterstitialFinished(boolean is_success);
	
    // ----------------------------------------------------------------------------------------------------------------------------------
  	// Application lovin ----------------------------------------------------------------------------------------------------------------
  	// ----------------------------------------------------------------------------------------------------------------------------------

  	class RBApplovinMaxAdListener implements MaxAdListener
  	{
  		/**
  		 * Set by createInterstitialAd before setListener, so it is non-null whenever callbacks
  		 * arrive.
  		 */
  		private MaxInterstitialAd interstitialAd;

  		public void setInterstitialAd(MaxInterstitialAd interstitialAd)
  		{
  			this.interstitialAd = interstitialAd;
  		}

  		@Override
  		public void onAdLoaded(MaxAd ad)
  		{
  		}

  		@Override
  		public void onAdLoadFailed(String adUnitId, int error)
  		{
  			// Retry loading after a short delay
  			Handler handler = new Handler();
  			// new Handler() binds to the looper of the thread that delivers this callback, and the
  			// reload runs there after 3000 ms; each further failure schedules another retry.
  			handler.postDelayed(new Runnable()
  			{
  				@Override
  				public void run()
  				{
  					interstitialAd.loadAd();
  				}
  			}, 3000L);
  		}

  		@Override
  		public void onAdDisplayFailed(MaxAd ad, int error)
  		{
  		    // Loads a replacement without notifying native code, so no InterstitialFinished call
  		    // follows this attempt.
  		    interstitialAd.loadAd();
  		}

  		@Override
  		public void onAdDisplayed(MaxAd ad)
  		{
  		}

  		@Override
  		public void onAdClicked(MaxAd ad)
  		{
  		}

  		@Override
  		public void onAdHidden(MaxAd ad)
  		{
  			// The next ad starts loading before native code is told that the current one closed.
  			interstitialAd.loadAd();
  		    RBAppLovinActivity.this.InterstitialFinished(true);
  		}
  	}
  	
  	
  	class RBApplovinMaxRewardedAdListener implements MaxRewardedAdListener
  	{
  		/**
  		 * Set by createRewardedAd before setListener, so the reloads below always have an ad to
  		 * target.
  		 */
  		private MaxRewardedAd rewardedAd;

  		public void setRewardedAd(MaxRewardedAd rewardedAd)
  		{
  			this.rewardedAd = rewardedAd;
  		}

  		@Override
  		public void onAdLoaded(MaxAd ad)
  		{
           Log.d("rb-app", "Applovin - Rewarded - onAdLoaded" );
  		}

  		@Override
  		public void onAdLoadFailed(String adUnitId, int error)
  		{
           Log.d("rb-app", "Applovin - Rewarded - onAdLoadFailed" );
  			// Retry loading after a short delay
  			Handler handler = new Handler();
  			handler.postDelayed(new Runnable()
  			{
  				@Override
  				public void run()
  				{
  					rewardedAd.loadAd();
  				}
  			}, 3000L);
  		}

  		@Override
  		public void onAdDisplayFailed(MaxAd ad, int error)
  		{
  			Log.d("rb-app", "Applovin - Rewarded - onAdDisplayFailed" );
  		    rewardedAd.loadAd();
  		    // A display failure is reported as an unrewarded view.
  		    RBAppLovinActivity.this.VideoComplete(false);
  		}

  		@Override
  		public void onAdDisplayed(MaxAd ad)
  		{
           Log.d("rb-app", "Applovin - Rewarded - onAdDisplayed" );
  		}

  		@Override
  		public void onAdClicked(MaxAd ad)
  		{
           Log.d("rb-app", "Applovin - Rewarded - onAdClicked" );
  		}

  		@Override
  		public void onAdHidden(MaxAd ad)
  		{
  			Log.d("rb-app", "Applovin - Rewarded - onAdHidden" );
  			rewardedAd.loadAd();
            // Reports whether onUserRewarded fired during this view. For example, a user who
            // closes the ad early never triggers onUserRewarded, so false is passed.
            RBAppLovinActivity.this.VideoComplete(videoCompleteView);
  		}

  		@Override
  		public void onRewardedVideoStarted(MaxAd ad) 
  		{
       Log.d("rb-app", "Applovin - Rewarded - onRewardedVideoStarted" );
         // Reset at the start of each view so that a reward from an earlier view is not carried
         // over.
         videoCompleteView = false;    		
  		}

  		@Override
  		public void onRewardedVideoCompleted(MaxAd ad) 
  		{
       Log.d("rb-app", "Applovin - Rewarded - onRewardedVideoCompleted" );
  		}
  		
  		@Override
  		public void onUserRewarded(MaxAd ad, MaxReward reward)
  		{
       Log.d("rb-app", "Applovin - Rewarded - onUserRewarded" );
    	   videoCompleteView = true;    		  			
  		}
  	}
}
