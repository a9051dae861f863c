// The local serializer: keys to resource names and back, overlay mutations to writes and back, cached documents to the model.
package q3

import com.google.firebase.Timestamp

class p_2(@JvmField val databaseName: String) {
    fun h(key: n3.h): String = "$databaseName/documents/$key"

    /** The inverse of [h]. */
    fun key(name: String) = n3.h(n3.m_2(name.removePrefix("$databaseName/documents/").split("/")))

    fun c(write: E3.F1_2): o3.h = write.update?.let { o3.h(key(it.name), it.fields) } ?: o3.h(key(write.delete!!), null)

    fun i(mutation: o3.h): E3.F1_2 {
        val name = h(mutation.a)
        val fields = mutation.b ?: return E3.F1_2(null, name)
        return E3.F1_2(E3.G_2(name, fields, Timestamp(0, 0)), null)
    }

    fun decode(message: p3.c_2): n3.k_2 {
        val document = message.document?.let { n3.k_2.found(key(it.name), n3.o_2(it.updateTime), n3.ObjectValue(it.fields)) }
            ?: message.noDocument?.let { n3.k_2.h(key(it.name), n3.o_2(it.version)) }
            ?: message.unknownDocument!!.let { n3.k_2.unknown(key(it.name), n3.o_2(it.version)) }
        document.f = if (message.hasCommittedMutations) 2 else 1
        return document
    }

    companion object {
        fun l(time: Timestamp) = time
    }
}

/** The metadata provider: a type only here. */
class h
