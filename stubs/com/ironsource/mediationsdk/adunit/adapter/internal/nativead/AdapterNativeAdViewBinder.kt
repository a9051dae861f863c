// Stand-in for the mediation SDK's native ad view binder.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead

open class AdapterNativeAdViewBinder
