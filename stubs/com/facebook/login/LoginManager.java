// Stand-in for the Facebook sign-in service (outside code that is not rebuilt here). The login screen is started
// for a result with an Intent that no app on the device resolves; whoever plays the service answers it with the
// extras below, and the callback manager turns that answer into the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    public static final String EXTRA_TOKEN = "com.facebook.login.token";
    public static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    public static final String EXTRA_EXPIRES_AT_MILLIS = "com.facebook.login.expires_at_millis";
    public static final String EXTRA_ERROR = "com.facebook.login.error";
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, answer) -> {
            Intent data = answer != null ? answer : new Intent();
            String token = data.getStringExtra(EXTRA_TOKEN);
            String userId = data.getStringExtra(EXTRA_USER_ID);
            if (data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
                long expiresAtMillis = data.getLongExtra(EXTRA_EXPIRES_AT_MILLIS, Long.MAX_VALUE);
                // Unlike the SDK, which makes the new token current before onSuccess, this leaves
                // getCurrentAccessToken unchanged.
                callback.onSuccess(new LoginResult(new AccessToken(token, userId, expiresAtMillis)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("The login answer carries no token"));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent login = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
    }

    /**
     * The response is ignored; a login asking no permissions starts instead.
     */
    public void resolveError(Activity activity, GraphResponse response) {
        logInWithReadPermissions(activity, Collections.emptyList());
    }

    /**
     * Only the token is cleared here; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
