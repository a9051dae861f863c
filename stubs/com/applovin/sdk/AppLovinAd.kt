// Stand-in for the ad SDK's ad.
package com.applovin.sdk

interface AppLovinAd
