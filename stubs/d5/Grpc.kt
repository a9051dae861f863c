// The call layer's subchannel option key (N_2, with its fixed instance c) and option value (M_2).
package d5

/** An option key. */
class N_2 {
    companion object {
        @JvmField val c = N_2()
    }
}

/** An option value. */
class M_2(@JvmField val a: Any?)
