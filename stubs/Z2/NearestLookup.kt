// The nearest-candidate lookup.
package Z2

fun interface NearestLookup {
    fun nearest(comparator: b3.l_2, value: b3.q_2, forward: Boolean): b3.q_2?
}
