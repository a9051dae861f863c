// A task posted to the main thread: kind 2 hands a typeface (c) to its callback (b).
package A

import android.graphics.Typeface

class D_2(@JvmField val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {
    override fun run() = (b as I4.j_2).b(c as Typeface)
}
