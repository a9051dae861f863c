// The combine of flows (l_2) and the coroutine it runs in (n_2).
package Q5

/** Emits the transform of the latest values once every flow has one. */
class l_2(
    @JvmField val flows: Array<P5.h>,
    @JvmField val transform: P5.M_2,
    @JvmField val collector: P5.i_2,
    @JvmField val continuation: s5.d_2?,
) {
    /** A state flow has its value from the start; the other flows are collected in turn. */
    fun run(completion: s5.d_2): Any? {
        val unset = Any()
        val latest = Array(flows.size) { if (flows[it] is P5.c0_2) (flows[it] as P5.c0_2).value else unset }
        fun emitWhenComplete() {
            if (latest.none { it === unset }) collector.emit(transform.invoke(latest.copyOf()))
        }
        emitWhenComplete()
        flows.forEachIndexed { index, flow ->
            if (flow !is P5.c0_2) flow.collect({ value ->
                latest[index] = value
                emitWhenComplete()
            }, completion)
        }
        return Unit
    }
}

class n_2(@JvmField val completion: s5.d_2, private val context: Any?) : s5.d_2 {
    override fun getContext() = context
}
