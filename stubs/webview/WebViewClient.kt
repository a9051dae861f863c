// The web view client bridge: sends client callbacks to the Dart side over the messenger and keeps the reply.
package webview

import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import binarymessaging.Messenger
import J4.ChannelError
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.IdentityHashMap
import messagechannel.MessageChannel
import messagechannel.Reply

const val CHANNEL_PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."

class CompatWebViewClient(@JvmField val api: WebViewClientApi)

class PlatformWebViewClient(@JvmField val api: WebViewClientApi)

/** The outcome of one callback: [done] once replied, with [error] unless it succeeded. Kind 3 compat, 4 platform. */
class ReplyCallback(@JvmField val kind: Int) {
    @JvmField var done = false
    @JvmField var error: ChannelError? = null
}

/** No reply is a channel-error naming [channel]; [code, message, details] is an error; anything else succeeds. */
internal fun route(callback: ReplyCallback, channel: String, reply: Any?) {
    // Here a non-null reply that is not a list counts as success. Pigeon's generated code treats
    // it as a channel error.
    callback.error = when {
        reply == null -> ChannelError("channel-error", "Unable to establish connection on channel: '$channel'.", "")
        reply is List<*> && reply.size > 1 -> ChannelError(reply[0] as String, reply[1] as String?, reply[2])
        else -> null
    }
    callback.done = true
}

/** The reply of an inline send: kind 19 on onReceivedRequestErrorCompat, 20 on onReceivedRequestError. */
class ReplyHandler(@JvmField val callback: ReplyCallback, @JvmField val kind: Int) : Reply {
    override fun reply(value: Any?) =
        route(callback, CHANNEL_PREFIX + if (kind == 19) "onReceivedRequestErrorCompat" else "onReceivedRequestError", value)
}

/** Gives platform objects ids; its codec sends null, booleans, numbers, strings and lists as values, others as ids. */
class ProxyRegistrar(@JvmField val messenger: Messenger) {
    private val ids = IdentityHashMap<Any, Long>()

    private val codec = object : J4.u_2() {
        override fun writeValue(out: DataOutputStream, value: Any?) {
            if (value == null || value is Boolean || value is Number || value is String || value is List<*>) {
                super.writeValue(out, value)
            } else {
                out.writeByte(128)
                out.writeLong(idOf(value))
            }
        }

        override fun readValueOfType(type: Int, buffer: ByteBuffer): Any? =
            if (type == 128) buffer.long else super.readValueOfType(type, buffer)
    }

    fun idOf(instance: Any): Long = synchronized(ids) { ids.getOrPut(instance) { ids.size.toLong() } }

    fun codec(): J4.u_2 = codec
}

/** Sends each callback as [client, view, a, b] on its own channel, for compat and platform clients alike. */
class WebViewClientApi(@JvmField val registrar: ProxyRegistrar) {
    fun onReceivedHttpError(client: Any, view: WebView, request: WebResourceRequest, response: WebResourceResponse, callback: ReplyCallback) =
        send("onReceivedHttpError", client, view, request, response, callback)

    fun onFormResubmission(client: Any, view: WebView, dontResend: Message, resend: Message, callback: ReplyCallback) =
        send("onFormResubmission", client, view, dontResend, resend, callback)

    fun onReceivedSslError(client: Any, view: WebView, handler: SslErrorHandler, error: SslError, callback: ReplyCallback) =
        send("onReceivedSslError", client, view, handler, error, callback)

    private fun send(method: String, client: Any, view: WebView, a: Any, b: Any, callback: ReplyCallback) {
        val name = CHANNEL_PREFIX + method
        MessageChannel(registrar.messenger, name, registrar.codec(), null, 2)
            .send(listOf(client, view, a, b)) { route(callback, name, it) }
    }
}
