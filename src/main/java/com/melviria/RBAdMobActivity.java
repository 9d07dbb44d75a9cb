/*
 * Adds AdMob banner, interstitial and rewarded-video ads to the activity, with native code driving
 * it. onCreate hands the class to native code, which later calls InitAdMob with the ids and the
 * size and position strings. InitAdMob stores them and, on the UI thread, initializes the SDK and
 * builds the three ad objects once, then sets initialized, which the lifecycle hooks and most
 * public methods check first. Listener callbacks keep the loaded and shown flags and report the
 * end of each interstitial and video to native methods. Each ad type starts a new load after it is
 * closed, so callers poll the Can methods and then call Show.
 */
package com.melviria;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RBAdMobActivity extends RBAppsFlyerActivity
{
	private final String TAG = "AdMobLib";
	private boolean initialized = false;
	private String app_id = null;
	private String banner_unit_id = null;
	/**
	 * Set to this in onCreate before super.onCreate, so listeners and posted runnables can reach
	 * the instance's fields through it.
	 */
	private RBAdMobActivity activity = null;
	private AdView banner = null;
	/**
	 * True only after a banner load succeeds while no hide is pending. ShowBannerAdMob uses it to
	 * skip reloading a visible banner, and the failure, close and hide paths reset it.
	 */
	private boolean banner_showed = false;
	/**
	 * Must hold the exact name of a Size constant, because getAdSize parses it with valueOf, which
	 * throws IllegalArgumentException for any other text and NullPointerException for null.
	 */
	private String size;
	/**
	 * Must hold the exact name of a Position constant. InitBanner, rotateAd and SetBannerScale
	 * parse it with valueOf, which throws on other text or null.
	 */
	private String position;
	/**
	 * Written by SetBannerScale on the calling thread and read back in its UI-thread runnable.
	 */
	private float scale;
	/**
	 * Holds a hide request, so a later onAdLoaded, from a pending load or a refresh, keeps the
	 * banner invisible. ShowBannerAdMob clears it.
	 */
	private boolean banner_need_hide = false;
	private InterstitialAd interstitial = null;
	private String interstitial_unit_id = null;
	/**
	 * Follows the interstitial listener: set on load, cleared on failure or close, and cleared
	 * before each reload in onResume.
	 */
	private boolean interstitial_loaded = false;
	private String video_unit_id = null;
	/**
	 * Set by onRewarded. When the video closes, or a requested load fails, it is reported to
	 * native code as the earned flag and then reset.
	 */
	private boolean video_complete_view = false;
	private boolean video_loaded = false;
	/**
	 * Set by every load request. A failed load reports to native code only while this is set, and
	 * then clears it, so repeated failures report once per request.
	 */
	private boolean video_is_requested = false;
	private RewardedVideoAd rewarded_video;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate, so any code the superclass chain runs during creation
        // already sees it.
        activity = this;
        super.onCreate(savedInstanceState);
        // Passes the runtime class, which may be a subclass, to native code.
        PlatformInitAdMob(getClass());
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// Until the InitAdMob runnable has run, banner, interstitial and rewarded_video are still
    	// null, so every hook skips them.
    	if(initialized)
    	{
    		banner.resume();
    		// Requests a new interstitial whenever none is known to be ready, for example after a
    		// failed load, so returning to the app retries.
    		if(!CanShowInterstitialAdMob())
    		{
	    		interstitial_loaded = false;
	    		interstitial.loadAd(new AdRequest.Builder().build());
    		}
    		rewarded_video.resume(this);
    	}
    }

    @Override
    public void onPause()
    {
    	if(initialized)
    	{
    		banner.pause();
    		rewarded_video.pause(this);
    	}
    	super.onPause();
    }

    @Override
    public void onDestroy()
    {
    	if(initialized)
    	{
    		banner.destroy();
    		rewarded_video.destroy(this);
    	}
    	super.onDestroy();
    }

    private enum Position
    {
    	LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
    
    private enum Size
    {
    	BANNER_320X50,
        LARGE_BANNER_320X100,
        MEDIUM_RECTANGLE_300X250,
        FULL_BANNER_468X60,
        LEADERBOARD_728X90,
        SMART_BANNER_LANDSCAPE,
        SMART_BANNER_PORTRAIT,
    }
    
    //-----------------------------------------------------------------------------------------------------------------
    // video
    //-----------------------------------------------------------------------------------------------------------------
    
    private void loadRewardedVideoAd() 
    {
    	this.video_is_requested = true;
       	this.rewarded_video.loadAd(this.video_unit_id, new AdRequest.Builder().build());
    }
    
    private void InitVideo()
    {
    	// Use an activity context to get the rewarded video instance.
    	this.rewarded_video = MobileAds.getRewardedVideoAdInstance(this);
    	this.rewarded_video.setRewardedVideoAdListener(new RewardedVideoAdListener()
    	{
    		@Override
    		public void onRewarded(RewardItem reward)
    		{
    			Log.i(TAG, "onRewarded!");
    			video_complete_view = true;
    		}

    		@Override
    		public void onRewardedVideoAdLeftApplication()
    		{
        		Log.i(TAG, "onRewardedVideoAdLeftApplication");
    		}

    		@Override
    		public void onRewardedVideoAdClosed()
		    {
	    		Log.i(TAG, "onRewardedVideoAdClosed");
			    // Closing always reports to native code, with true only if onRewarded fired during
			    // this view. It then clears the state and starts loading the next video.
			    VideoComplete(video_complete_view);
			    video_complete_view = false;
			    video_loaded = false;
			    loadRewardedVideoAd();
		    }
		
		    @Override
		    public void onRewardedVideoAdFailedToLoad(int errorCode)
		    {
		    	Log.i(TAG, "onRewardedVideoAdFailedToLoad");
		    	if(video_is_requested)
		    	{
			    	VideoComplete(video_complete_view);
				    video_complete_view = false;
				    video_loaded = false;
				    video_is_requested = false;
		    	}
		    }
		
		    @Override
		    public void onRewardedVideoAdLoaded()
		    {
	    		Log.i(TAG, "onRewardedVideoAdLoaded");
			    video_loaded = true;
		    }
		
		    @Override
		    public void onRewardedVideoAdOpened()
		    {
	    		Log.i(TAG, "onRewardedVideoAdOpened");
		    }
		
		    @Override
		    public void onRewardedVideoStarted()
		    {
	    		Log.i(TAG, "onRewardedVideoStarted");
		    }
		    
		    @Override
		    public void onRewardedVideoCompleted()
		    {
		        Log.i(TAG, "onRewardedVideoCompleted");
		    }
    	});
    	// The first load starts only after the listener is attached, so its load callbacks reach
    	// that listener.
    	loadRewardedVideoAd();
    }
    
    //-----------------------------------------------------------------------------------------------------------------
    // interstitial
    //-----------------------------------------------------------------------------------------------------------------
    
    private native void InterstitialFinished(boolean completed);
    
    /**
     * Native callback for the end of a rewarded video. The flag says whether the reward was
     * earned.
     */
    private native void VideoComplete(boolean completed);
    
    private void InitInterstitial()
    {
    	interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId(interstitial_unit_id);
    	interstitial.loadAd(new AdRequest.Builder().build());
    	interstitial.setAdListener(new AdListener()
    	{
    		@Override
            public void onAdLoaded()
			{
        		Log.i(TAG, "Interstitial onAdLoaded");
                interstitial_loaded = true;
			}
			
			@Override
            public void onAdFailedToLoad(int errorCode)
			{
        		Log.i(TAG, "Interstitial onAdFailedToLoad");
                interstitial_loaded = false;
			}
			
			@Override
            public void onAdOpened()
			{
        		Log.i(TAG, "Interstitial onAdOpened");
			}
			
			@Override
            public void onAdLeftApplication()
			{
        		Log.i(TAG, "Interstitial onAdLeftApplication");
			    // Reports the interstitial as finished as soon as the user leaves the app through
			    // it. This is in addition to the report in onAdClosed.
			    InterstitialFinished(true);
			}

			@Override
            public void onAdClosed()
			{
        		Log.i(TAG, "Interstitial onAdClosed");
			    InterstitialFinished(true);
			    interstitial_loaded = false;
			    // Starts loading the next interstitial right after closing, so
			    // CanShowInterstitialAdMob becomes true again once onAdLoaded fires.
			    interstitial.loadAd(new AdRequest.Builder().build());
			}
    	});
    }

    //-----------------------------------------------------------------------------------------------------------------
    // banner
    //-----------------------------------------------------------------------------------------------------------------
    
    private void InitBanner()
    {
        // Create the banner, hidden
        banner = new AdView(this);
        banner.setAdSize(getAdSize());
        banner.setAdUnitId(banner_unit_id);
        banner.setBackgroundColor(Color.TRANSPARENT);
        banner.setVisibility(AdView.INVISIBLE);

        RelativeLayout.LayoutParams adViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// LEFT and RIGHT share the bottom anchor with BOTTOM. rotateAd then turns the whole
		// container by 270 or 90 degrees for those two sides.
		switch(Position.valueOf(position))
		{
	        case LEFT:
	        case RIGHT:
	        case BOTTOM:
	            adViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	            break;
            case TOP:
                adViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
	    }
		adViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        banner.setLayoutParams(adViewLayoutParam);
        
        banner.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
        		Log.i(TAG, "Banner onAdLoaded");
            	if(!banner_need_hide)
            	{
	            	activity.banner.setVisibility(AdView.VISIBLE);
	                activity.banner_showed = true;
            	}
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
        		Log.i(TAG, "Banner onAdFailedToLoad");
            	// A failed load hides the banner and clears banner_showed, so a later
            	// ShowBannerAdMob requests a banner again.
            	activity.banner.setVisibility(AdView.INVISIBLE);
                activity.banner_showed = false;
            }
            
            @Override
            public void onAdOpened()
            {
        		Log.i(TAG, "Banner onAdOpened");
            }
            
            @Override
            public void onAdLeftApplication()
            {
        		Log.i(TAG, "Banner onAdLeftApplication");
            }
            
            @Override
            public void onAdClosed()
            {
        		Log.i(TAG, "Banner onAdClosed");
            	activity.banner.setVisibility(AdView.INVISIBLE);
                activity.banner_showed = false;
                // Resetting banner_showed first lets ShowBannerAdMob pass its check and load a new
                // banner. ShowBannerAdMob also clears banner_need_hide, so the new banner becomes
                // visible once it loads.
                ShowBannerAdMob();
            }
        });
        
        // Three layers: the banner sits in a full-size RelativeLayout that applies the alignment
        // rules. That sits in a full-size RotateLayout that turns everything for side positions,
        // which is added to the main layout from RBActivity.inst.
        ViewGroup.LayoutParams adContainerLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout adContainer = new RelativeLayout(activity);
        adContainer.setLayoutParams(adContainerLayoutParam);
        adContainer.addView(banner);

        ViewGroup.LayoutParams rotateContainerLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RotateLayout rotateContainer = new RotateLayout(activity);
        rotateContainer.setLayoutParams(rotateContainerLayoutParam);
        rotateContainer.addView(adContainer);
        rotateAd(rotateContainer);
        RBActivity.inst.getMainLayout().addView(rotateContainer);
    }

    private void rotateAd(RotateLayout _layout)
    {
		switch(Position.valueOf(position))
		{
		case LEFT:
	        // Adds to the layout's current angle instead of setting it. A layout still at 0 ends
	        // at 270 for LEFT and 90 for RIGHT.
	        _layout.setAngle(_layout.getAngle() + 270);
			break;
        case RIGHT:
            _layout.setAngle(_layout.getAngle() + 90);
            break;
        case TOP:
        case BOTTOM:
            break;
	    }
    }

    private AdSize getAdSize()
    {
    	AdSize result = null;
    	// Both smart-banner constants map to AdSize.SMART_BANNER, so the orientation in the name
    	// does not change the request. Every constant is covered and valueOf throws on unknown
    	// text, so null is never returned.
    	switch(Size.valueOf(size))
    	{
    		case BANNER_320X50:
    			result = AdSize.BANNER;
    			break;
    		case LARGE_BANNER_320X100:
    			result = AdSize.LARGE_BANNER;
    			break;
    		case MEDIUM_RECTANGLE_300X250:
    			result = AdSize.MEDIUM_RECTANGLE;
    			break;
    		case FULL_BANNER_468X60:
    			result = AdSize.FULL_BANNER;
    			break;
    		case LEADERBOARD_728X90:
    			result = AdSize.LEADERBOARD;
    			break;
    		case SMART_BANNER_LANDSCAPE:
    		case SMART_BANNER_PORTRAIT:
    			result = AdSize.SMART_BANNER;
    			break;
    	}
    	return result;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // public
    //-----------------------------------------------------------------------------------------------------------------
    
    private native void PlatformInitAdMob(Class activity_class);
    
    public void InitAdMob(String _app_id, 
    					  String _banner_unit_id, String _size, String _position, 
    					  String _interstitial_unit_id,
    					  String _video_unit_id)
    {
    	// Values are stored before posting, so the runnable uses whatever the latest call stored.
    	// Once initialized is set, a repeated call builds nothing new, yet it still replaces
    	// position and video_unit_id, which SetBannerScale and loadRewardedVideoAd read later.
    	app_id = _app_id;
    	banner_unit_id = _banner_unit_id;
    	size = _size;
    	position = _position;
    	interstitial_unit_id = _interstitial_unit_id;
    	video_unit_id = _video_unit_id;

    	runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
        		if(!initialized)
        		{
        			// The SDK is initialized before any ad object is created, and initialized is
        			// set last. The lifecycle hooks, which also run on the UI thread, therefore
        			// see either no ad objects or all three.
        			MobileAds.initialize(activity, app_id);
        			InitBanner();
        			InitInterstitial();
        			InitVideo();
        			initialized = true;
        		}
            }
        });
    }
    
    public void ShowBannerAdMob()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	// Loading is what makes the banner visible: onAdLoaded shows it unless a hide
            	// arrives before the load finishes. A banner that is already shown is not
            	// reloaded.
            	if(initialized && !banner_showed)
            	{
	        		banner_need_hide = false;
	        		banner.loadAd(new AdRequest.Builder().build());
            	}
            }
        });
    }
    
    public void HideBannerAdMob()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if(initialized)
            	{
	            	// Both branches set banner_need_hide, so a load still in progress does not
	            	// show the banner when it completes.
	            	if(banner_showed)
	            	{
	            		banner.setVisibility(AdView.INVISIBLE);
	            		banner_showed = false;
	            		banner_need_hide = true;
	            	}
	            	else
	            	{
	            		banner_need_hide = true;
	            	}
            	}
            }
        });
    }
    
    public boolean CanShowBannerAdMob()
    {
    	// Also true while a banner load is still pending, since banner_showed turns true only in
    	// onAdLoaded.
    	return initialized && !banner_showed;
    }
    
    public void SetBannerScale(float scale)
	{
    	this.scale = scale;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The pivot goes on the edge the banner is anchored to, so scaling keeps the
                // banner against that edge. Example: a view 320 wide and 50 high at BOTTOM gets
                // pivot (160, 50), and scale 2 grows it upward. Before layout, width and height
                // are 0, so the pivot falls at the top-left.
                switch (Position.valueOf(position))
                {
                    case LEFT:
                    case RIGHT:
                    case BOTTOM:
                        banner.setPivotX(banner.getWidth() * 0.5f);
                        banner.setPivotY(banner.getHeight());
                        break;
                    case TOP:
                        banner.setPivotX(banner.getWidth() * 0.5f);
                        banner.setPivotY(0);
                        break;
                }
                banner.setScaleX(activity.scale);
                banner.setScaleY(activity.scale);
            }
        });
    }
    
    //-----------------------------------------------------------------------------------------------------------------
    // interstitial
    //-----------------------------------------------------------------------------------------------------------------
    
    public boolean CanShowInterstitialAdMob()
    {
    	// Reads the listener-maintained flag, while ShowInterstitialAdMob asks the SDK's isLoaded
    	// directly.
    	return initialized && interstitial_loaded;
    }
    
    public void ShowInterstitialAdMob()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if(initialized && interstitial.isLoaded())
            	{
            		interstitial.show();
            	}
            }
        });
    }
    
    //-----------------------------------------------------------------------------------------------------------------
    // video
    //-----------------------------------------------------------------------------------------------------------------
    
    public boolean CanShowVideoAdMob()
    {
    	// video_loaded is cleared only on close or on a requested failure, and set again by
    	// onRewardedVideoAdLoaded.
    	return initialized && video_loaded;
    }
    
    public void ShowVideoAdMob()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if(initialized && rewarded_video.isLoaded())
            	{
                    rewarded_video.show();
            	}
            }
        });
    }
}
