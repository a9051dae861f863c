// The platform channels' message codec (J4.u_2), method call (J4.n_2), binary handler (J4.BinaryMessageHandler) and result (J4.p_2).
package J4

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

typealias p_2 = na.MethodResult

fun interface BinaryMessageHandler {
    fun onMessage(message: ByteBuffer?, reply: B4.g_2)
}

/** A method call: its name and arguments. */
class n_2(@JvmField val a: String, @JvmField val b: Any?)

/** An error envelope decoded from a reply. */
class ChannelError(val code: String, message: String?, val details: Any?) : RuntimeException(message)

/**
 * Encodes null, booleans, numbers, strings, byte arrays, lists and maps; subclasses add other
 * values through [writeValue] and [readValueOfType] with tags of 128 and up.
 */
open class u_2 {
    fun encodeMessage(value: Any?): ByteBuffer? = if (value == null) null else bytes { writeValue(it, value) }

    fun decodeMessage(buffer: ByteBuffer?): Any? = if (buffer == null) null else readValue(buffer)

    fun encodeMethodCall(call: n_2): ByteBuffer = bytes { writeValue(it, call.a); writeValue(it, call.b) }

    /** Decodes a method call; its name must be a string. */
    fun a(buffer: ByteBuffer?): n_2 {
        val method = readValue(buffer!!)
        require(method is String) { "Method call corrupted" }
        return n_2(method, readValue(buffer))
    }

    /** A success envelope. */
    fun b(result: Any?): ByteBuffer? = bytes { it.writeByte(0); writeValue(it, result) }

    /** An error envelope. */
    fun f(code: String, message: String?, details: Any?): ByteBuffer? =
        bytes { it.writeByte(1); writeValue(it, code); writeValue(it, message); writeValue(it, details) }

    /** The value of a success envelope; an error envelope throws [ChannelError]. */
    fun decodeEnvelope(buffer: ByteBuffer): Any? {
        if (buffer.get().toInt() == 0) return readValue(buffer)
        throw ChannelError(readValue(buffer) as String, readValue(buffer) as String?, readValue(buffer))
    }

    private fun bytes(write: (DataOutputStream) -> Unit): ByteBuffer =
        ByteBuffer.wrap(ByteArrayOutputStream().also { write(DataOutputStream(it)) }.toByteArray())

    protected open fun writeValue(out: DataOutputStream, value: Any?) {
        when (value) {
            null -> out.writeByte(0)
            true -> out.writeByte(1)
            false -> out.writeByte(2)
            is Int -> { out.writeByte(3); out.writeInt(value) }
            is Long -> { out.writeByte(4); out.writeLong(value) }
            is Number -> { out.writeByte(5); out.writeDouble(value.toDouble()) }
            is String -> value.toByteArray().let { out.writeByte(6); out.writeInt(it.size); out.write(it) }
            is ByteArray -> { out.writeByte(7); out.writeInt(value.size); out.write(value) }
            is List<*> -> { out.writeByte(8); out.writeInt(value.size); value.forEach { writeValue(out, it) } }
            is Map<*, *> -> {
                out.writeByte(9)
                out.writeInt(value.size)
                value.forEach { (k, v) -> writeValue(out, k); writeValue(out, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    protected fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get().toInt() and 0xff, buffer)

    protected open fun readValueOfType(type: Int, buffer: ByteBuffer): Any? = when (type) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.int
        4 -> buffer.long
        5 -> buffer.double
        6 -> String(ByteArray(buffer.int).also { buffer.get(it) }, Charsets.UTF_8)
        7 -> ByteArray(buffer.int).also { buffer.get(it) }
        8 -> List(buffer.int) { readValue(buffer) }
        9 -> LinkedHashMap<Any?, Any?>().also { map -> repeat(buffer.int) { map[readValue(buffer)] = readValue(buffer) } }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
    }

    companion object {
        @JvmField
        val a = u_2()
    }
}

/** An event channel: the messenger, its name and its codec. */
class i_2(@JvmField val messenger: B4.b_2, @JvmField val b: String, @JvmField val c: u_2 = u_2.a)

typealias g_2 = eventchannel.EventSinkWrapper
