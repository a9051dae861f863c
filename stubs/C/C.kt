// A logger (v_2) that writes to the platform log, and a widget measurer (d_2).
package C

import android.util.Log

/** Logs when [b] is 0 or less; level 3 is info, the others are errors. */
open class v_2(@JvmField var b: Int) {
    fun d(level: Int, tag: String?, message: String) {
        Log.println(if (level == 3) Log.INFO else Log.ERROR, tag, message)
    }
}

fun interface d_2 {
    fun b(widget: w.e_2, measure: x.b_2)
}
