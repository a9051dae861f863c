// Stand-in for the Flutter engine's binary messenger: two in-process ends, the platform's and the Dart side's.
package binarymessaging

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/** One end of the channel: what it sends reaches the handlers registered on its [peer], and back. */
open class Messenger private constructor(peer: Messenger?) {
    constructor() : this(null)

    private val handlers = ConcurrentHashMap<String, J4.BinaryMessageHandler>()

    /** The other end: the Dart side of the platform's messenger. */
    val peer: Messenger = peer ?: Messenger(this)

    /** Delivers to the peer's handler of exactly that channel name; with none the reply gets null. */
    fun send(channel: String, message: ByteBuffer?, reply: B4.g_2?) {
        val handler = peer.handlers[channel]
        if (handler == null) reply?.a(null) else handler.onMessage(message, reply ?: B4.g_2 {})
    }

    fun setMessageHandler(channel: String, handler: J4.BinaryMessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
