// A batched IN query: fixed values e, then at most 900 bound values in all per statement.
package androidx.appcompat.widget

class v_2() {
    @JvmField
    var a: Int = 0

    @JvmField
    var b: Any? = null

    @JvmField
    var c: String? = null

    @JvmField
    var d: String? = null

    @JvmField
    var e: List<*>? = null

    @JvmField
    var f_4: Any? = null

    constructor(database: m3.SQLitePersistence, head: String, fixed: List<*>, values: List<*>, tail: String) : this() {
        b = database
        c = head
        e = fixed
        f_4 = values.iterator()
        d = tail
    }

    /** The next statement; a counts them. */
    fun t(): m3.Query {
        val fixed = e!!
        val values = f_4 as Iterator<*>
        val chunk = ArrayList<Any?>()
        while (values.hasNext() && chunk.size < 900 - fixed.size) {
            chunk.add(values.next())
        }
        a++
        return (b as m3.SQLitePersistence).query(c + r3.r_2.h("?", chunk.size, ", ") + d).binding(*(fixed + chunk).toTypedArray())
    }
}
