// Argument, state and thread checks of the platform services library.
package com.google.android.gms.common.internal

import android.os.Looper

object Preconditions {
    /** A null or empty string throws IllegalArgumentException with [message]. */
    fun checkNotEmpty(value: String?, message: Any): String {
        require(!value.isNullOrEmpty()) { message.toString() }
        return value
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, message: Any) = require(expression) { message.toString() }

    @JvmStatic
    fun checkState(expression: Boolean, message: Any) = check(expression) { message.toString() }

    @JvmStatic
    fun checkMainThread(message: String) = check(Looper.myLooper() == Looper.getMainLooper()) { message }
}
