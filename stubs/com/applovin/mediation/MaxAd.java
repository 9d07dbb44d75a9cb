// Stand-in for the AppLovin MAX ad service (outside code that is not rebuilt here): an ad that was loaded.
package com.applovin.mediation;

public class MaxAd {
}
