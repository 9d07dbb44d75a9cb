/*
 * Sends install-attribution data and in-app events to AppsFlyer, on top of the Facebook layer this
 * class extends. onCreate runs the parent chain and then registers this class with native code,
 * which calls StartSession_AppsFlyer with a dev key before sending events. Event parameters arrive
 * from native code as one ';;'-separated string, and convertParams turns them into a map.
 * Purchases are split into completed and cancelled events by price.
 */
package com.melviria;

import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

//--------------------------------------------------------------------------------------------------------------------
public class RBAppsFlyerActivity extends RBFacebookActivity
{
	private final String TAG 		 = "AppsFlyerLib";
	private final String EVENT_TIME  ="event_time";
	
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i(TAG, "onCreate");
		
		super.onCreate(savedInstanceState);

		// This private native method is separate from the same-named ones in the parent classes,
		// so each layer registers itself with native code on its own.
		this.PlatformInitStatistics(this.getClass());
	}
	//--------------------------------------------------------------------------------------------------------------------
	private Map<String, String> convertParams(String _params)
	{
		Map<String, String> ret = new HashMap<String, String>();
		// Parameters come as "key;;value;;key;;value..."
		String[] fields = _params.split(";;");
		int sz = fields.length;
		// Pairs are read only when the field count is even; otherwise the whole string is dropped
		// and an empty map is returned. For example, "a;;1;;b;;2" gives {a=1, b=2}, while
		// "a;;1;;b" gives {}. split drops trailing empty fields, so "a;;" yields one field and
		// also gives an empty map.
		if( (sz % 2) == 0 )
		{
			for( int idx = 0; idx < sz; ++idx )
			{
				// idx advances once here and once in the loop header, so each pass consumes two
				// fields.
				final String key = fields[idx++];
				final String val = fields[idx];
				// When a key repeats, its last value wins.
				ret.put(key, val);
			}
		}
		return ret;
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected void StartSession_AppsFlyer(String _key) 
	{
		
		// The conversion listener only logs; attribution data is not passed on to native code.
		AppsFlyerLib.getInstance().init(_key, new AppsFlyerConversionListener() 
		{
			  @Override
			  public void onConversionDataSuccess(Map<String, Object> conversionData) {
					for (String attrName : conversionData.keySet())
					{
						Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));				
					}	
			  }

			  @Override
			  public void onConversionDataFail(String errorMessage) {
				  Log.d(TAG, "error getting conversion data: " + errorMessage);
			  }

			  @Override
			  public void onAppOpenAttribution(Map<String, String> attributionData) {
			  }

			  @Override
			  public void onAttributionFailure(String errorMessage)
			  {
					Log.d(TAG, " error onAttributionFailure : " +  errorMessage);
			  }
			
		}, getApplicationContext());
		
		// Tracking starts only after init has registered the key and listener.
		AppsFlyerLib.getInstance().startTracking(this.getApplication());                                                                         
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected void StartEvent_AppsFlyer(String _name, String _params, boolean _timed) 
	{        
		Map<String, Object> eventValues = new HashMap<String, Object>();		
		// The timed flag is sent as a Boolean under event_time; a parameter with that same key
		// replaces it, because putAll runs afterwards.
		eventValues.put(EVENT_TIME, _timed);
        if(_params != null)
        	eventValues.putAll(this.convertParams(_params));
        
		AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), _name, eventValues);
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected void StartPurchaseEvent_AppsFlyer(float _price, String _currency) 
	{        
		Map<String, Object> eventValues = new HashMap<String, Object>();		
		eventValues.put("af_revenue", _price);
		eventValues.put("af_currency",  _currency);
		// A positive price is logged as af_purchase, while zero or a negative price is logged as
		// cancel_purchase with the same revenue and currency values.
		if ( _price > 0)
		{
		   AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "af_purchase", eventValues);	
		}
		else
		{
		   AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "cancel_purchase", eventValues);	
		}
	}

	native private void PlatformInitStatistics(Class main_activity);
}
