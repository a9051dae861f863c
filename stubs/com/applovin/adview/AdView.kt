// Stand-in for the ad SDK's ad views: an event listener, the view, its display error codes and a view keeper.
package com.applovin.adview

import android.view.View
import com.applovin.sdk.AppLovinAd

fun interface AppLovinAdViewEventListener {
    fun adFailedToDisplay(ad: AppLovinAd?, view: AppLovinAdView?, code: AppLovinAdViewDisplayErrorCode?)
}

class AppLovinAdView

enum class AppLovinAdViewDisplayErrorCode { UNSPECIFIED }

/** Keeps the views added for a full-screen ad. */
class AppLovinFullscreenAdViewObserver {
    @JvmField val views = ArrayList<View>()
}
