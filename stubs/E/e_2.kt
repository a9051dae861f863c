// A comparator for queued work: natural order of its items.
package E

class e_2(@JvmField val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = (a as Comparable<Any?>).compareTo(b)
}
