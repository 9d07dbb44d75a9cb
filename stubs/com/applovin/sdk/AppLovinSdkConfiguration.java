// Stand-in for the AppLovin MAX ad service (outside code that is not rebuilt here): the configuration that an
// initialised SDK hands on.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
