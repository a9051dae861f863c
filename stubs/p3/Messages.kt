// The remote document cache's wire messages, hand-written on protobuf-javalite in the real wire format.
package p3

import E3.WireMessage
import com.google.firebase.Timestamp
import com.google.protobuf.CodedOutputStream

/** A cached document: exactly one of a deletion, a document or an unknown document, and whether it has committed mutations. */
class c_2(
    @JvmField val noDocument: f_2?,
    @JvmField val document: E3.G_2?,
    @JvmField val unknownDocument: m_2?,
    @JvmField val hasCommittedMutations: Boolean
) : WireMessage() {
    override fun write(out: CodedOutputStream) {
        if (noDocument != null) out.writeByteArray(1, noDocument.toByteArray())
        if (document != null) out.writeByteArray(2, document.toByteArray())
        if (unknownDocument != null) out.writeByteArray(3, unknownDocument.toByteArray())
        if (hasCommittedMutations) out.writeBool(4, true)
    }

    class Builder {
        private var noDocument: f_2? = null
        private var document: E3.G_2? = null
        private var unknownDocument: m_2? = null
        private var hasCommittedMutations = false

        /**
         * Setting one of fields 1 to 3 here leaves the others set. A protobuf-javalite oneof
         * builder clears them.
         */
        fun d(value: f_2) = apply { noDocument = value }

        fun a(value: E3.G_2) = apply { document = value }

        fun e(value: m_2) = apply { unknownDocument = value }

        fun c(value: Boolean) = apply { hasCommittedMutations = value }

        fun build() = c_2(noDocument, document, unknownDocument, hasCommittedMutations)
    }

    companion object {
        fun k() = Builder()

        fun parseFrom(bytes: ByteArray): c_2 {
            val builder = Builder()
            WireMessage.read(bytes) { number, input ->
                when (number) {
                    1 -> builder.d(NamedVersion.parse(input.readByteArray(), ::f_2))
                    2 -> builder.a(E3.G_2.parseFrom(input.readByteArray()))
                    3 -> builder.e(NamedVersion.parse(input.readByteArray(), ::m_2))
                    4 -> builder.c(input.readBool())
                    else -> return@read false
                }
                true
            }
            return builder.build()
        }
    }
}

/** A document name with a version: the body of f_2 and m_2. */
abstract class NamedVersion(@JvmField val name: String, @JvmField val version: Timestamp) : WireMessage() {
    override fun write(out: CodedOutputStream) {
        // This stub writes the name even when it is empty. Generated proto3 code omits empty
        // strings.
        out.writeString(1, name)
        writeTimestamp(out, 2, version)
    }

    class Builder<T>(private val create: (String, Timestamp) -> T) {
        private var name = ""
        private var version = Timestamp(0, 0)

        fun a(name: String) = apply { this.name = name }

        fun c(time: Timestamp) = apply { version = time }

        fun build() = create(name, version)
    }

    companion object {
        fun <T> parse(bytes: ByteArray, create: (String, Timestamp) -> T): T {
            val builder = Builder(create)
            WireMessage.read(bytes) { number, input ->
                when (number) {
                    1 -> builder.a(input.readString())
                    2 -> builder.c(WireMessage.readTimestamp(input.readByteArray()))
                    else -> return@read false
                }
                true
            }
            return builder.build()
        }
    }
}

/** A document known not to exist at a version. */
class f_2(name: String, version: Timestamp) : NamedVersion(name, version) {
    companion object {
        fun f() = Builder(::f_2)
    }
}

/** A document known to exist at a version whose contents are unknown. */
class m_2(name: String, version: Timestamp) : NamedVersion(name, version) {
    companion object {
        fun f() = Builder(::m_2)
    }
}
