// Layout widgets: a widget (e_2) and a container (f_2), whose layout pass is a stand-in.
package w

enum class d_2 { FIXED, MATCH_CONSTRAINT }

/** Its behaviours (U), ratio (Y), match modes (t_3), baseline flag (E) and minimum size (d0, e0). */
open class e_2 {
    @JvmField var U = arrayOf(d_2.FIXED, d_2.FIXED)
    @JvmField var Y = 0f
    @JvmField var t_3 = IntArray(2)
    @JvmField var E = false
    @JvmField var d0 = 0
    @JvmField var e0 = 0
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var baseline = 0

    fun r() = width

    fun l() = height

    fun P(width: Int) {
        this.width = maxOf(width, d0)
    }

    fun M(height: Int) {
        this.height = maxOf(height, e0)
    }

    fun J(baseline: Int) {
        this.baseline = baseline
    }
}

class f_2 : e_2() {
    @JvmField val u0 = ArrayList<e_2>()
    @JvmField val w0 = Measured()
    @JvmField var x0 = 0

    class Measured {
        @JvmField var a = false
    }

    /** The layout pass: match-constraint sides of the children take the container's size. */
    fun V() {
        for (child in u0) {
            if (child.U[0] == d_2.MATCH_CONSTRAINT) child.P(width)
            if (child.U[1] == d_2.MATCH_CONSTRAINT) child.M(height)
        }
    }
}
