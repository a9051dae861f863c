// A task posted to the main thread: kind 23 sends an ad event on the holder's method channel.
package G

import app.bridge.ComponentHolder

class g_2(@JvmField val a: Any?, @JvmField val b: Boolean, @JvmField val c: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        ((a as ComponentHolder).third as J4.q_2).invokeMethod("onAdEvent", c)
    }
}
