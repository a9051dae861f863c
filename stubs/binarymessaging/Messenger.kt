// Stand-in for the Flutter engine's binary messenger: delivers in process to the handler of a channel.
package binarymessaging

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/** Delivers each message to the handler registered under exactly that channel name. */
open class Messenger {
    private val handlers = ConcurrentHashMap<String, J4.d_2>()

    /** With no handler on the channel the reply gets null. */
    fun send(channel: String, message: ByteBuffer?, reply: B4.g_2?) {
        val handler = handlers[channel]
        if (handler == null) reply?.a(null) else handler.g(message, reply ?: B4.g_2 {})
    }

    fun setMessageHandler(channel: String, handler: J4.d_2?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
