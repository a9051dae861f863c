// Flows without coroutines: a flow (h), its collector (i_2), a state flow (c0_2), a combine transform (M_2), a forwarding collector (f_2).
package P5

fun interface h {
    fun collect(collector: i_2, continuation: s5.d_2): Any?
}

fun interface i_2 {
    fun emit(value: Any?)
}

/** A flow that always has a current value. */
interface c0_2 : h {
    val value: Any?
}

class M_2(@JvmField val transform: B5.q_2, @JvmField val continuation: s5.d_2?) {
    fun invoke(values: Array<Any?>): Any? = transform.invoke(values[0], values[1], continuation)
}

class f_2(@JvmField val collector: i_2, @JvmField val a: f0.e_2, @JvmField val b: Y4.K_2) : i_2 {
    override fun emit(value: Any?) = collector.emit(value)
}
