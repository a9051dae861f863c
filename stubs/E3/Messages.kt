// The document store's wire messages of documents and writes, hand-written on protobuf-javalite in the real wire format, and the ordered path encoding.
package E3

import com.google.firebase.Timestamp
import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import com.google.protobuf.Parser
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/** Base of the hand-written messages: a subclass writes its fields; the unused rest of MessageLite throws. */
abstract class WireMessage : MessageLite {
    abstract fun write(out: CodedOutputStream)

    private val bytes by lazy { encode(::write) }

    override fun writeTo(output: CodedOutputStream) = output.writeRawBytes(bytes)

    override fun writeTo(output: OutputStream) = output.write(bytes)

    override fun getSerializedSize() = bytes.size

    override fun toByteArray(): ByteArray = bytes.clone()

    override fun toByteString(): ByteString = ByteString.copyFrom(bytes)

    override fun isInitialized() = true

    /**
     * These five methods throw here. A protobuf-javalite message instead writes a length-prefixed
     * copy, returns its parser, builders and default instance.
     */
    override fun writeDelimitedTo(output: OutputStream) = throw UnsupportedOperationException()

    override fun getParserForType(): Parser<out MessageLite> = throw UnsupportedOperationException()

    override fun newBuilderForType(): MessageLite.Builder = throw UnsupportedOperationException()

    override fun toBuilder(): MessageLite.Builder = throw UnsupportedOperationException()

    override fun getDefaultInstanceForType(): MessageLite = throw UnsupportedOperationException()

    companion object {
        fun encode(write: (CodedOutputStream) -> Unit): ByteArray {
            val buffer = ByteArrayOutputStream()
            val out = CodedOutputStream.newInstance(buffer)
            write(out)
            out.flush()
            return buffer.toByteArray()
        }

        /** Hands each field number to [field]; a field it does not take is skipped. */
        fun read(bytes: ByteArray, field: (Int, CodedInputStream) -> Boolean) {
            val input = CodedInputStream.newInstance(bytes)
            while (true) {
                val tag = input.readTag()
                if (tag == 0) return
                if (!field(tag ushr 3, input)) input.skipField(tag)
            }
        }

        fun writeTimestamp(out: CodedOutputStream, number: Int, time: Timestamp) =
            out.writeByteArray(number, encode { it.writeInt64(1, time.b); it.writeInt32(2, time.c) })

        fun readTimestamp(bytes: ByteArray): Timestamp {
            var seconds = 0L
            var nanos = 0
            read(bytes) { number, input ->
                when (number) {
                    1 -> seconds = input.readInt64()
                    2 -> nanos = input.readInt32()
                    else -> return@read false
                }
                true
            }
            return Timestamp(seconds, nanos)
        }
    }
}

/** A document: name, fields (a map of values), update time. */
class G_2(@JvmField val name: String, @JvmField val fields: Map<String, Any?>, @JvmField val updateTime: Timestamp) : WireMessage() {
    override fun write(out: CodedOutputStream) {
        out.writeString(1, name)
        for ((key, value) in fields) {
            out.writeByteArray(2, encode { entry ->
                entry.writeString(1, key)
                entry.writeByteArray(2, encode {
                    // Only null, Boolean, Long, Double and String values are written. Any other
                    // value fails the cast to String, whereas the store's Value message also
                    // carries maps, arrays, timestamps, bytes, references and geo points.
                    when (value) {
                        null -> it.writeEnum(11, 0)
                        is Boolean -> it.writeBool(1, value)
                        is Long -> it.writeInt64(2, value)
                        is Double -> it.writeDouble(3, value)
                        else -> it.writeString(17, value as String)
                    }
                })
            })
        }
        writeTimestamp(out, 4, updateTime)
    }

    class Builder {
        private var name = ""
        private var fields: Map<String, Any?> = emptyMap()
        private var updateTime = Timestamp(0, 0)

        fun c(name: String) = apply { this.name = name }

        fun a(fields: Map<String, Any?>) = apply { this.fields = fields }

        fun d(time: Timestamp) = apply { updateTime = time }

        fun build() = G_2(name, fields, updateTime)
    }

    companion object {
        fun g() = Builder()

        fun parseFrom(bytes: ByteArray): G_2 {
            val builder = Builder()
            val fields = LinkedHashMap<String, Any?>()
            read(bytes) { number, input ->
                when (number) {
                    1 -> builder.c(input.readString())
                    2 -> readEntry(input.readByteArray(), fields)
                    4 -> builder.d(readTimestamp(input.readByteArray()))
                    else -> return@read false
                }
                true
            }
            return builder.a(fields).build()
        }

        private fun readEntry(bytes: ByteArray, fields: MutableMap<String, Any?>) {
            var key = ""
            var value: Any? = null
            read(bytes) { number, input ->
                when (number) {
                    1 -> key = input.readString()
                    // Reading knows only the same five kinds. A value of any other kind is
                    // skipped, and its key is stored with null.
                    2 -> read(input.readByteArray()) { kind, valueInput ->
                        value = when (kind) {
                            11 -> valueInput.readEnum().let { null }
                            1 -> valueInput.readBool()
                            2 -> valueInput.readInt64()
                            3 -> valueInput.readDouble()
                            17 -> valueInput.readString()
                            else -> return@read false
                        }
                        true
                    }
                    else -> return@read false
                }
                true
            }
            fields[key] = value
        }
    }
}

/** A write: set the document [update], or delete the document named [delete]. */
class F1_2(@JvmField val update: G_2?, @JvmField val delete: String?) : WireMessage() {
    override fun write(out: CodedOutputStream) {
        if (update != null) out.writeByteArray(1, update.toByteArray())
        if (delete != null) out.writeString(2, delete)
    }

    companion object {
        fun v(bytes: ByteArray): F1_2 {
            var update: G_2? = null
            var delete: String? = null
            read(bytes) { number, input ->
                when (number) {
                    1 -> update = G_2.parseFrom(input.readByteArray())
                    2 -> delete = input.readString()
                    else -> return@read false
                }
                true
            }
            return F1_2(update, delete)
        }
    }
}

/** Encodes a path so that string order is segment order: chars 0 and 1 escaped, each segment ended by (1, 1). */
object d0 {
    fun k(path: n3.m_2): String {
        val out = StringBuilder()
        for (segment in path.b) {
            for (ch in segment) {
                when (ch.code) {
                    0 -> out.append('\u0001').append('\u0010')
                    1 -> out.append('\u0001').append('\u0011')
                    else -> out.append(ch)
                }
            }
            out.append('\u0001').append('\u0001')
        }
        return out.toString()
    }
}
