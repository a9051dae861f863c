// Stand-in for the mediation SDK's internals: an event sender and an initializer, forwarding what they get.
package com.ironsource

import android.content.Context

/** An event. */
class i3_2(@JvmField val name: String?)

fun interface L2_2 {
    fun a(event: i3_2?, time: Long)
}

class Ha {
    companion object {
        /** Sends [event] to [listener]; a null time counts as 0. */
        fun b(sender: Ha?, listener: L2_2?, event: i3_2?, time: Long?) {
            sender ?: return
            listener?.a(event, time ?: 0L)
        }
    }
}

fun interface te {
    fun a()
}

fun interface re {
    fun a(context: Context?, callback: te?)
}

object ze {
    /** Initializes [initializer] with [context], or [fallback] if that is null. */
    fun b(initializer: re?, context: Context?, callback: te?, fallback: Context?) = initializer?.a(context ?: fallback, callback)
}
