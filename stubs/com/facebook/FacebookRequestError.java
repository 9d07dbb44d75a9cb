// Stand-in for the Facebook Graph API client (outside code that is not rebuilt here): why a request failed.
package com.facebook;

/**
 * The SDK's class also gives an error code and HTTP status, and its Category a TRANSIENT value.
 */
public class FacebookRequestError {
    public enum Category {
        LOGIN_RECOVERABLE,
        OTHER
    }

    private final Category category;
    private final String errorMessage;
    private final String errorUserTitle;
    private final String errorUserMessage;

    FacebookRequestError(Category category, String errorMessage, String errorUserTitle, String errorUserMessage) {
        this.category = category;
        this.errorMessage = errorMessage;
        this.errorUserTitle = errorUserTitle;
        this.errorUserMessage = errorUserMessage;
    }

    public Category getCategory() {
        return category;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorUserTitle() {
        return errorUserTitle;
    }

    public String getErrorUserMessage() {
        return errorUserMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError{category: " + category + ", message: " + errorMessage + "}";
    }
}
