// Stand-in for the ad SDK's internals: each static does the plain thing with what it gets; a null receiver does nothing.
package com.applovin.impl

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.adview.a_2
import com.applovin.sdk.AppLovinAd

class c5_2 {
    companion object {
        /** Shows [text] on [activity] and keeps it in [view]. */
        fun b(presenter: c5_2?, view: a_2?, activity: Activity?, text: String?) {
            presenter ?: return
            activity?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
            view?.text = text
        }
    }
}

object fc {
    fun H(listener: AppLovinAdViewEventListener?, ad: AppLovinAd?, view: AppLovinAdView?, code: AppLovinAdViewDisplayErrorCode?) =
        listener?.adFailedToDisplay(ad, view, code)
}

/** A notice: keeps its value and items. */
class ka {
    @JvmField var value: Any? = null
    @JvmField var items: List<*>? = null
}

class la {
    companion object {
        fun b(loader: la?, notice: ka?, value: Any?, items: List<*>?) {
            loader ?: return
            notice?.value = value
            notice?.items = items
        }
    }
}

class sb {
    companion object {
        /** Adds a new view to [container], kept by [observer]. */
        fun a(ads: sb?, context: Context?, observer: AppLovinFullscreenAdViewObserver?, container: ViewGroup?) {
            ads ?: return
            val view = View(context)
            container?.addView(view)
            observer?.views?.add(view)
        }
    }
}

class v_2 {
    /** An entry: a label and its detail. */
    class b_2 {
        @JvmField var label: String? = null
        @JvmField var detail: String? = null
    }

    companion object {
        fun a(component: v_2?, entry: b_2?, label: String?, detail: String?) {
            component ?: return
            entry?.label = label
            entry?.detail = detail
        }
    }
}
