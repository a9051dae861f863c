// Stand-in for the mediation SDK's native ad adapter: loads an ad for an instance id and bid data.
package com.ironsource.adapters.ironsource.nativeAd

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import org.json.JSONObject

class IronSourceNativeAdAdapter {
    companion object {
        /** Loaded with an instance id in [config] and non-empty [data]; load-failed otherwise. */
        fun a(adapter: IronSourceNativeAdAdapter?, config: JSONObject?, listener: NativeAdSmashListener?, data: String?) {
            adapter ?: return
            if (config?.optString("instanceId").isNullOrEmpty() || data.isNullOrEmpty()) {
                listener?.onNativeAdLoadFailed("Missing instance id or ad data")
            } else {
                listener?.onNativeAdLoaded(AdapterNativeAdData(), AdapterNativeAdViewBinder())
            }
        }
    }
}
