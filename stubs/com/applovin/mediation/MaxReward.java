// Stand-in for the AppLovin MAX ad service (outside code that is not rebuilt here): the reward of a rewarded ad.
package com.applovin.mediation;

public class MaxReward {
}
