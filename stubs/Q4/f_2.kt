// Parses one overlay row into the results.
package Q4

import app.bridge.ComponentHolder

/** Kind 2: parses overlay bytes of batch c with holder a and puts it under its key in results d. */
class f_2(@JvmField val a: Any?, @JvmField val b: ByteArray, @JvmField val c: Int, @JvmField val d: Any?, @JvmField val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val overlay = (a as ComponentHolder).parseOverlay(c, b)
        synchronized(d!!) {
            (d as MutableMap<Any?, Any?>)[overlay.b.a] = overlay
        }
    }
}
