// The call layer's values: status, deadline, metadata, method types, subchannel attributes and options.
package d5

enum class l0_2 { CANCELLED, DEADLINE_EXCEEDED }

enum class c0_2 { UNARY, SERVER_STREAMING, BIDI_STREAMING }

/** A status: its code (a) and description (b). */
class m0_2(@JvmField val a: l0_2, @JvmField val b: String? = null) {
    /** The same code with another description. */
    fun a(description: String) = m0_2(a, description)

    companion object {
        @JvmField val h = m0_2(l0_2.DEADLINE_EXCEEDED)
    }
}

/** A deadline at a System.nanoTime() instant. */
class r_2(private val nanoTime: Long) {
    fun b(): Boolean = System.nanoTime() >= nanoTime
}

/** Headers or trailers. */
class b0_2

/** Subchannel attributes. */
class c_2

/** An option key. */
class N_2 {
    companion object {
        @JvmField val c = N_2()
    }
}

/** An option value. */
class M_2(@JvmField val a: Any?)
