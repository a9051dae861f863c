// The document model of the local caches: paths, keys, versions, documents and read offsets.
package n3

import com.google.firebase.Timestamp

/** A slash-separated path held as its segments; ordered segment by segment, shorter first. */
class m_2(@JvmField val b: List<String>) : Comparable<m_2> {
    fun h(i: Int): String = b[i]

    fun m(): m_2 = m_2(b.subList(0, b.size - 1))

    fun g(): String = b[b.size - 1]

    fun b(segment: String): m_2 = m_2(b + segment)

    override fun compareTo(other: m_2): Int {
        for (i in 0 until minOf(b.size, other.b.size)) {
            val order = b[i].compareTo(other.b[i])
            if (order != 0) return order
        }
        return b.size.compareTo(other.b.size)
    }

    override fun equals(other: Any?) = other is m_2 && other.b == b

    override fun hashCode() = b.hashCode()

    override fun toString() = b.joinToString("/")

    companion object {
        @JvmField
        val c = m_2(emptyList())
    }
}

/** A document key: the document's path. */
class h(@JvmField val b: m_2) : Comparable<h> {
    /** The collection that holds the document. */
    fun e(): m_2 = b.m()

    override fun compareTo(other: h) = b.compareTo(other.b)

    override fun equals(other: Any?) = other is h && other.b == b

    override fun hashCode() = b.hashCode()

    override fun toString() = b.toString()
}

/** A snapshot version. */
data class o_2(@JvmField val b: Timestamp) {
    companion object {
        @JvmField
        val c = o_2(Timestamp(0, 0))
    }
}

/** A document's fields; null, Boolean, Long, Double or String values. */
data class ObjectValue(@JvmField val fieldsMap: Map<String, Any?>) {
    fun c() = this

    fun s() = this
}

/** A document: type b (0 invalid, 1 found, 2 no document, 4 unknown), version c, fields e, state f (1 synced, 2 committed mutations). */
data class k_2(
    @JvmField val a: h,
    @JvmField val b: Int,
    @JvmField val c: o_2,
    @JvmField val e: ObjectValue,
    @JvmField var f: Int = 1,
    @JvmField var readTime: o_2 = o_2.c
) {
    fun d() = b == 1

    fun e() = b == 2

    companion object {
        fun g(key: h) = k_2(key, 0, o_2.c, ObjectValue(emptyMap()))

        fun h(key: h, version: o_2) = k_2(key, 2, version, ObjectValue(emptyMap()))

        fun found(key: h, version: o_2, value: ObjectValue) = k_2(key, 1, version, value)

        fun unknown(key: h, version: o_2) = k_2(key, 4, version, ObjectValue(emptyMap()))
    }
}

/** A read offset: documents read after read time b, or at it with a key after c. */
class b_2(@JvmField val b: o_2, @JvmField val c: h) {
    companion object {
        @JvmField
        val g: Comparator<k_2> = compareBy<k_2>({ it.readTime.b.b }, { it.readTime.b.c }, { it.a })
    }
}

/** An immutable map of documents by key. */
class g_2(@JvmField val documents: Map<h, k_2>) {
    fun n(key: h, value: k_2) = g_2(documents + (key to value))

    companion object {
        @JvmField
        val a = g_2(emptyMap())
    }
}
