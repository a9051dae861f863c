// A typeface callback (j_2), and a method result (k_2) that answers into a binary reply with the codec's envelopes.
package I4

import android.graphics.Typeface

interface j_2 {
    /** Loading failed. */
    fun a()

    fun b(typeface: Typeface)
}

class k_2(@JvmField val codec: J4.u_2, @JvmField val reply: B4.g_2) : na.MethodResult {
    override fun success(result: Any?) = reply.a(codec.b(result))

    override fun error(code: String, message: String?, details: Any?) = reply.a(codec.f(code, message, details))

    override fun notImplemented() = reply.a(null)
}
