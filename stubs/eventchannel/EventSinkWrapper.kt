// An event channel's sink (also J4.g_2): sends events to the Dart side, or hands errors to the main thread.
package eventchannel

import android.os.Handler
import android.os.Looper
import app.dispatch.CallbackRunner
import messagechannel.MessageChannel

/**
 * [delegate] is what the events go to: a MessageChannel, or another sink that gets errors on the
 * main thread. (An event channel's ComponentHolder is added as a third delegate when the branches join.)
 */
class EventSinkWrapper(@JvmField val delegate: Any?) {
    fun success(event: Any?) = send(event) { it.b(event) }

    fun error(code: String?, message: String?, details: Any?) {
        if (delegate is EventSinkWrapper) {
            Handler(Looper.getMainLooper()).post(CallbackRunner(this, code, message as Any?, details, 3))
        } else {
            send(listOf(code, message, details)) { it.f(code!!, message, details) }
        }
    }

    private fun send(value: Any?, envelope: (J4.u_2) -> java.nio.ByteBuffer?) {
        when (delegate) {
            is MessageChannel -> delegate.send(value, null)
        }
    }
}
