// Argument checks of the platform services library.
package com.google.android.gms.common.internal

object Preconditions {
    /** A null or empty string throws IllegalArgumentException with [message]. */
    fun checkNotEmpty(value: String?, message: Any): String {
        require(!value.isNullOrEmpty()) { message.toString() }
        return value
    }
}
