// Stand-in for the mediation SDK's native ad and its data: the ad keeps what it is loaded with and tells its listener.
package com.ironsource.mediationsdk.ads.nativead

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

open class AdapterNativeAdData

class LevelPlayNativeAd(@JvmField val listener: Listener?) {
    @JvmField var data: AdapterNativeAdData? = null
    @JvmField var binder: AdapterNativeAdViewBinder? = null
    @JvmField var info: AdInfo? = null

    fun interface Listener {
        fun onAdLoaded(ad: LevelPlayNativeAd?, info: AdInfo?)
    }

    companion object {
        fun b(ad: LevelPlayNativeAd?, data: AdapterNativeAdData?, binder: AdapterNativeAdViewBinder?, info: AdInfo?) {
            ad ?: return
            ad.data = data
            ad.binder = binder
            ad.info = info
            ad.listener?.onAdLoaded(ad, info)
        }
    }
}
