// A tagged holder: an insight's entries (kind 12), or a key's material in c.
package I1

class h(@JvmField val kind: Int, @JvmField var c: Any? = null) {
    @JvmField val entries = ArrayList<Any?>()

    override fun toString() = entries.toString()
}
