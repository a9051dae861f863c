// Holds the event dispatcher (b) of the default registry.
package com.google.android.gms.common

class h {
    @JvmField var b: Any? = null
}
