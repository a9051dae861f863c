// A query with its bound string arguments.
package z0

class j_2(@JvmField val sql: String, count: Int) {
    @JvmField val args = arrayOfNulls<String>(count)

    fun l(index: Int) {
        args[index - 1] = null
    }

    fun m(index: Int, value: String) {
        args[index - 1] = value
    }

    fun n() {}

    companion object {
        fun a(count: Int, sql: String) = j_2(sql, count)
    }
}
