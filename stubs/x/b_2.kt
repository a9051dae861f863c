// A measure: behaviours (a, b), given size (c, d), measured size (e, f), baseline (g, h), result (i) and pass (j).
package x

class b_2 {
    @JvmField var a: w.d_2? = null
    @JvmField var b: w.d_2? = null
    @JvmField var c = 0
    @JvmField var d = 0
    @JvmField var e = 0
    @JvmField var f = 0
    @JvmField var g = 0
    @JvmField var h = false
    @JvmField var i = false
    @JvmField var j = 0
}
