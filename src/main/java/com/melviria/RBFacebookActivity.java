/*
 * Adds Facebook login and Facebook app-event logging to the activity chain. onCreate creates the
 * callback manager and event logger, registers this class with native code, and installs a login
 * callback that reports success or cancel to native code through StateChangedCb. FacebookLogin
 * opens the login flow, and its result returns through onActivityResult and the callback manager
 * to that callback. The token, user id and request helpers all return null unless a current,
 * unexpired access token exists.
 */
package com.melviria;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

//--------------------------------------------------------------------------------------------------------------------
public class RBFacebookActivity extends RBPurchaseActivity
{
	/**
	 * Created in onCreate; the event methods dereference it, so they depend on onCreate having
	 * run.
	 */
	private AppEventsLogger m_logger = null;
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must exist before the login callback is registered and before onActivityResult forwards
		// anything to it.
		m_callbackManager = CallbackManager.Factory.create();
		m_logger = AppEventsLogger.newLogger(this);		
		this.PlatformInitStatistics(this.getClass());
		LoginManager.getInstance().registerCallback(m_callbackManager, new FacebookCallback<LoginResult>()
		{
			@Override
			public void onSuccess(LoginResult loginResult)
			{
				// Stores the new token as current, which FacebookIsLoggedIn and the getters then
				// read.
				AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
				StateChangedCb(true);
			}
			//--------------------------------------------------------------------------------------------------------------------
			@Override
			public void onCancel()
			{
				// A cancelled login is reported to native code as logged out.
				StateChangedCb(false);
			}
			//--------------------------------------------------------------------------------------------------------------------
			@Override
			public void onError(FacebookException exception)
			{
				// Errors are only logged, so native code receives no StateChangedCb call for a
				// failed login.
				Log.w("rb-app", "Facebook Login Exception: " + exception.toString());
			}
		});
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected void FacebookLogin()
	{
		List<String> perms = new ArrayList<String>();
		perms.add("public_profile");
		perms.add("user_friends");
		perms.add("email");

		// The login result is not returned here; it arrives asynchronously through
		// onActivityResult and the registered callback.
		LoginManager.getInstance().logInWithReadPermissions(this, perms);
	}

	protected void FacebookLogout()
	{
		// Skips logout when no valid token exists; neither path calls StateChangedCb.
		if (FacebookIsLoggedIn())
		{
			LoginManager.getInstance().logOut();
			AccessToken.setCurrentAccessToken(null);
		}
	}

	protected boolean FacebookIsLoggedIn()
	{
		// An expired token counts as logged out even while it is still the current token.
		return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected FBRequest FacebookMakeRequest()
	{
		// Returns null when logged out, so callers must check the result before using the request.
		return FacebookIsLoggedIn() ? (new FBRequest(this)) : null;
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected String FacebookGetUserId()
	{
		return FacebookIsLoggedIn() ? AccessToken.getCurrentAccessToken().getUserId() : null;
	}
	//--------------------------------------------------------------------------------------------------------------------
	protected String FacebookGetToken()
	{
		return FacebookIsLoggedIn() ? AccessToken.getCurrentAccessToken().getToken() : null;
	}
	//--------------------------------------------------------------------------------------------------------------------
	public void FacebookEventPurchase(float _price, String _currency)
	{
		// Currency.getInstance needs an ISO 4217 code such as "USD" and throws
		// IllegalArgumentException for anything else; the float price is converted to a
		// BigDecimal.
		m_logger.logPurchase(new BigDecimal(_price), Currency.getInstance(_currency));
	}
	//--------------------------------------------------------------------------------------------------------------------
	public void FacebookEvent(String _name, String _params)
	{
		Log.d("rb-app", "FacebookEvent: " + _name);
		// With null params, only the event name is logged.
		if (_params == null)
			m_logger.logEvent(_name);
		else
			m_logger.logEvent(_name, this.convertParams(_params));
	}
	//--------------------------------------------------------------------------------------------------------------------
	private Bundle convertParams(String _params)
	{
		Bundle ret = new Bundle();
		// Parameters come as "key;;value;;key;;value..."
		String[] fields = _params.split(";;");
		int sz = fields.length;
		// Uses the same ';;' pair format as the other layers but stores each value as a string in
		// a Bundle. An odd field count yields an empty Bundle: "level;;3" gives level="3", while
		// "level" gives nothing.
		if ((sz % 2) == 0)
			for (int idx = 0; idx < sz; ++idx)
			{
				final String key = fields[idx++];
				final String val = fields[idx];
				ret.putString(key, val);
			}
		return ret;
	}
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	//--------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result here is what delivers the login outcome to the callback registered
		// in onCreate.
		m_callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Field initializers run before onCreate, so this null assignment does not overwrite the value
	 * set there.
	 */
	private CallbackManager m_callbackManager = null;
	//--------------------------------------------------------------------------------------------------------------------
	native private void StateChangedCb(boolean _logged_in);
	native private void PlatformInitStatistics(Class main_activity);
	//--------------------------------------------------------------------------------------------------------------------
}
