// Stand-in for the Facebook sign-in service (outside code that is not rebuilt here): a failed login.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
