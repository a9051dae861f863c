// Ordered values (q_2), their comparator (l_2) and an index (s_2).
package b3

class q_2(@JvmField val a: Any?)

fun interface l_2 : Comparator<q_2>

class s_2
