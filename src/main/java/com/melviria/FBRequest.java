/*
 * Runs one Facebook Graph API call on behalf of native code and hands the outcome back to it.
 * start stores the path, parameters and GET/POST choice, then sendRequest builds a GraphRequest
 * with the current access token and queues its asynchronous execution on the activity's UI thread.
 * onCompleted reports the raw response text and an error flag through the native Complete method,
 * after any error handling. The first instance constructed runs the native static setup.
 */
package com.melviria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

// ------------------------------------------------------------------------------------------------
// FACEBOOK REQUEST
// ------------------------------------------------------------------------------------------------

public class FBRequest implements GraphRequest.Callback
{
    /**
     * Shared by all instances, so PlatformInitStatics runs only for the first construction.
     */
    private static boolean ms_native_initialized = false;
	
	private GraphRequest 			m_request 		= null;
	private String					m_graph_path	= null;
	private Bundle					m_params		= null;
	private boolean					m_http_get		= true;
	private Activity 				m_context 		= null;
	private boolean 				m_is_cancelled 	= false;
	private GraphRequestAsyncTask   m_task          = null;

	public FBRequest(Activity _context)
	{
        // Call native static init once
        if (!ms_native_initialized)
        {
            PlatformInitStatics();
            ms_native_initialized = true;
        }

		m_context = _context;
	}
	
	public void cancel() 
	{
		// Setting this flag is what keeps onCompleted from reaching Complete; m_task is still null
		// if the UI thread has not yet started the request.
		m_is_cancelled = true;

		if (m_task != null)
        {
            m_task.cancel(true);
        }
	}
	
	public void start(String _path, Bundle _params, boolean _http_get) 
	{
		// Clearing the flag lets a reused instance report again after an earlier cancel.
		m_is_cancelled  = false;
		m_graph_path	= _path;
		m_params		= _params;
		m_http_get	 	= _http_get;
		
		sendRequest();
	}
	
	private void sendRequest()
	{
		m_request = new GraphRequest();
		m_request.setAccessToken(AccessToken.getCurrentAccessToken());
		m_request.setGraphPath(m_graph_path);
		m_request.setParameters(m_params);
		m_request.setHttpMethod(m_http_get ? HttpMethod.GET : HttpMethod.POST);
		m_request.setCallback(this);

        // Execute the request from the UI thread, unless a later start has replaced it
		final GraphRequest request = m_request;
		m_context.runOnUiThread
		(
			new Runnable()
			{
				@Override
				public void run() 
				{
					if (request == m_request)
						m_task = request.executeAsync();
				}
			}
		);
	}
	
	@Override
	public void onCompleted(GraphResponse response) 
	{
		// A cancelled request gets neither error handling nor a Complete call.
		if (m_is_cancelled == false)
		{			
			boolean have_error 		= (response.getError() != null);
			// The raw response text is passed on even when there is an error.
			String result			= response.getRawResponse();
		
			if(have_error) 
			{
				Log.w("rb-app", "Facebook Request: " + response.getError().toString());
				
				if(response.getError().getCategory() == FacebookRequestError.Category.LOGIN_RECOVERABLE) 
				{
					// Hands the error to the login manager's recovery flow; Complete is still
					// called afterwards with have_error true.
					LoginManager.getInstance().resolveError(m_context, response);
				} 
				else 
				{
					String title 	= response.getError().getErrorUserTitle();
					String message 	= response.getError().getErrorUserMessage();
					
					// A dialog is shown only when the error carries a user-facing title.
					if (title != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
						
						builder.setMessage(message)
							   .setTitle(title)
							   .setPositiveButton
							   (
									"OK",
									new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int id) 
										{
											dialog.dismiss();
										}
									}
								);

						builder.show();
					}
				}
			}
			
			Complete(have_error, result);
		}
	}
	
    /**
     * Implemented in native code.
     */
    private static native void PlatformInitStatics();
	private native void Complete(boolean have_error, String result);
}

// ------------------------------------------------------------------------------------------------
