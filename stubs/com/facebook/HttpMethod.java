// Stand-in for the Facebook Graph API client (outside code that is not rebuilt here).
package com.facebook;

public enum HttpMethod {
    GET,
    POST
}
