// A stored overlay mutation and its batch: kept as written, never applied here.
package o3

/** A mutation of document a: set fields b, or delete it when b is null. */
data class h(@JvmField val a: n3.h, @JvmField val b: Map<String, Any?>?)

data class d_2(@JvmField val a: Int, @JvmField val b: h)
