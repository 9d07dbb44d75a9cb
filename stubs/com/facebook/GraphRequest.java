// Stand-in for the Facebook Graph API client (outside code that is not rebuilt here). No server is reached: the
// answer, given later on the main looper, is built from the request itself.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private AccessToken accessToken;
    private String graphPath;
    private Bundle parameters = new Bundle();
    private HttpMethod httpMethod = HttpMethod.GET;
    private Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setGraphPath(String graphPath) {
        this.graphPath = graphPath;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GraphRequestAsyncTask executeAsync() {
        return new GraphRequestAsyncTask(new Handler(Looper.getMainLooper()), () -> callback.onCompleted(answer()));
    }

    private GraphResponse answer() {
        if (accessToken == null || accessToken.isExpired()) {
            return error(new FacebookRequestError(FacebookRequestError.Category.LOGIN_RECOVERABLE,
                    "The session has no valid access token", null, null));
        }
        // Any POST fails here with an OTHER error, while the real Graph API performs a POST the
        // token allows.
        if (httpMethod == HttpMethod.POST) {
            return error(new FacebookRequestError(FacebookRequestError.Category.OTHER,
                    "The login has read permissions only", "Not allowed", "The game can't post for you."));
        }
        try {
            JSONObject json = new JSONObject().put("id", accessToken.getUserId()).put("path", graphPath);
            // Each parameter is echoed as a string; one named id or path replaces that field.
            for (String key : parameters.keySet()) {
                json.put(key, String.valueOf(parameters.get(key)));
            }
            return new GraphResponse(json.toString(), null);
        } catch (JSONException e) {
            return error(new FacebookRequestError(FacebookRequestError.Category.OTHER, e.getMessage(), null, null));
        }
    }

    private static GraphResponse error(FacebookRequestError error) {
        return new GraphResponse(JSONObject.quote(error.getErrorMessage()), error);
    }
}
