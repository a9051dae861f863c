// An event channel's sink (also J4.g_2): sends events to the Dart side, or hands errors to the main thread.
package eventchannel

import android.os.Handler
import android.os.Looper
import app.bridge.ComponentHolder
import app.dispatch.CallbackRunner
import java.util.concurrent.atomic.AtomicReference
import messagechannel.MessageChannel

/**
 * [delegate] is what the events go to: an event channel's ComponentHolder (sent while this sink is
 * its active one), a MessageChannel, or another sink that gets errors on the main thread.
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
            is ComponentHolder -> if ((delegate.second as AtomicReference<*>).get() === this) {
                val channel = delegate.third as J4.i_2
                channel.messenger.send(channel.b, envelope(channel.c), null)
            }
        }
    }
}
