// Platform channel handlers (J4.h streams, J4.MethodCallHandler method calls) and the method channel J4.q_2.
package J4

interface h {
    fun b(arguments: Any?, events: g_2)
    fun d()
}

fun interface MethodCallHandler {
    fun onMethodCall(methodCall: n_2, result: p_2)
}

/** Sends method calls on [name], encoded with [codec]. */
class q_2(@JvmField val messenger: B4.b_2, @JvmField val name: String, @JvmField val codec: u_2) {
    fun invokeMethod(method: String, arguments: Any?) =
        messenger.send(name, codec.encodeMethodCall(n_2(method, arguments)), null)
}
