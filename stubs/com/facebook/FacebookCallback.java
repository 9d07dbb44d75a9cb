// Stand-in for the Facebook sign-in service (outside code that is not rebuilt here): what a login answers.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
