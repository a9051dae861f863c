// A named message channel over the binary messenger (also app.bridge.G0_2).
package messagechannel

import binarymessaging.Messenger

fun interface MessageHandler {
    fun onMessage(message: Any?, reply: Reply)
}

fun interface Reply {
    fun reply(value: Any?)
}

/** Sends values encoded with [codec] on [name]; [taskQueue] and [kind] are only kept. */
class MessageChannel(
    @JvmField val messenger: Messenger?,
    @JvmField val name: String,
    @JvmField val codec: J4.u_2,
    @JvmField val taskQueue: Any?,
    @JvmField val kind: Int,
) {
    fun send(message: Any?, reply: Reply?) {
        messenger!!.send(name, codec.encodeMessage(message), reply?.let { r -> B4.g_2 { r.reply(codec.decodeMessage(it)) } })
    }

    /** Registers [handler] for [name]: it gets each decoded message, and its reply is encoded back. */
    fun L(handler: MessageHandler?) {
        // Unlike Flutter's BasicMessageChannel, this stub never passes taskQueue on to the
        // messenger.
        messenger!!.setMessageHandler(name, handler?.let { h ->
            J4.BinaryMessageHandler { message, reply -> h.onMessage(codec.decodeMessage(message)) { reply.a(codec.encodeMessage(it)) } }
        })
    }
}
