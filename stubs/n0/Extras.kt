// Creation extras: a map (b_2), the empty one (a_2.b) and a copy (c_2).
package n0

abstract class b_2 {
    @JvmField val a = LinkedHashMap<Any?, Any?>()
}

class a_2 : b_2() {
    companion object {
        @JvmField val b: b_2 = a_2()
    }
}

class c_2(initial: b_2) : b_2() {
    init {
        a.putAll(initial.a)
    }
}
