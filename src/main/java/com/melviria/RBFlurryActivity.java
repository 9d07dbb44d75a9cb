/*
 * Adds Flurry analytics sessions and events to the activity chain. A session exists only after
 * native code calls StartSession with an API key; until then apiKey is null and the lifecycle
 * overrides skip all session calls. Once the key is set, onResume starts a session, and onPause
 * and onStop end it. StartEvent and EndEvent log plain or timed events, with parameters parsed
 * from the same ';;' string format used by the other layers.
 */
package com.melviria;

import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

//--------------------------------------------------------------------------------------------------------------------
public class RBFlurryActivity extends RBNotificationsActivity
{
	/**
	 * Null means no Flurry session is managed. It is written in StartSession on the UI thread and
	 * read by the lifecycle methods.
	 */
	private String apiKey = null;
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.PlatformInitStatistics(this.getClass());
	}
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onStop()
	{
		if (this.apiKey != null)
		{
			FlurryAgent.onEndSession(this);
		}
		super.onStop();
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected void StartSession(String _key)
	{
		// Posting to the UI thread keeps the apiKey write on the same thread as the lifecycle
		// methods that read it.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				apiKey = _key;

				// The key is stored before the build, so every lifecycle callback after this point
				// starts and ends sessions.
				new FlurryAgent.Builder()
						.withLogEnabled(true)
						.withCaptureUncaughtExceptions(true)
						.withContinueSessionMillis(10)
						.withLogLevel(Log.VERBOSE)
						.build(RBFlurryActivity.this, apiKey);
			}
		});
	}
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onPause()
	{
		// Ends the session on each pause, before the parent pause runs; onStop ends it again if
		// the activity also stops.
		if (this.apiKey != null)
		{
			FlurryAgent.onEndSession(this);
		}
		super.onPause();
	}
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onResume()
	{
		super.onResume();

		// Starts a session on each resume, after the parent chain has resumed, to pair with the
		// end in onPause.
		if (this.apiKey != null)
			FlurryAgent.onStartSession(this);
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected void StartEvent(String _name, String _params, boolean _timed)
	{
		// When _timed is true, the event stays open until EndEvent is called with the same name.
		if (_params == null)
			FlurryAgent.logEvent(_name, _timed);
		else
			FlurryAgent.logEvent(_name, this.convertParams(_params), _timed);
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected void EndEvent(String _name, String _params)
	{
		// Ends the timed event that StartEvent began under the given name.
		if (_params == null)
			FlurryAgent.endTimedEvent(_name);
		else
			FlurryAgent.endTimedEvent(_name, this.convertParams(_params));
	}
	//--------------------------------------------------------------------------------------------------------------------
	private Map<String, String> convertParams(String _params)
	{
		Map<String, String> ret = new HashMap<String, String>();
		// Parameters come as "key;;value;;key;;value..."
		String[] fields = _params.split(";;");
		int sz = fields.length;
		// An odd field count gives an empty map: "a;;1;;b" gives {}, while "a;;1" gives {a=1}.
		if ((sz % 2) == 0)
			for (int idx = 0; idx < sz; ++idx)
			{
				final String key = fields[idx++];
				final String val = fields[idx];
				ret.put(key, val);
			}
		return ret;
	}
	//--------------------------------------------------------------------------------------------------------------------
	public boolean CanShowBannerFlurry()
	{
		// Always false, which matches ShowBannerFlurry doing nothing.
		return false;
	}

	public void ShowBannerFlurry()
	{
	}
	//--------------------------------------------------------------------------------------------------------------------
	native private void PlatformInitStatistics(Class main_activity);
}
