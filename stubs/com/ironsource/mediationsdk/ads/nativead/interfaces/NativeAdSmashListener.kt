// Stand-in for the mediation SDK's native ad load listener.
package com.ironsource.mediationsdk.ads.nativead.interfaces

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder

interface NativeAdSmashListener {
    fun onNativeAdLoaded(data: AdapterNativeAdData, binder: AdapterNativeAdViewBinder)

    fun onNativeAdLoadFailed(message: String)
}
