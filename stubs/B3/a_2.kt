// The document filter of a query read.
package B3

/** Kind 12: passes a document that matches query a or whose key is in set b. */
class a_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) {
    fun test(document: n3.k_2) = (a as k3.t_2).matches(document) || (b as Set<*>).contains(document.a)
}
