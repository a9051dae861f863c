// A store of candidates: g(key) its child store, m(key) the values under a key, e(index) the values of an index.
package T2

class c_2(
    private val children: Map<h, c_2> = emptyMap(),
    private val values: Map<h, List<Any?>> = emptyMap(),
    private val indexed: Map<b3.s_2, List<Any?>> = emptyMap(),
) {
    fun g(key: h): c_2 = children[key] ?: this

    fun m(key: h): Iterable<*>? = values[key]

    fun e(index: b3.s_2): Iterable<*>? = indexed[index]
}

class h {
    companion object {
        @JvmField val f = h()
    }
}

class P_2(@JvmField val b: Any?)
