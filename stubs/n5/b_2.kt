// Stand-in for the call tracer: its scope and link calls do nothing.
package n5

object b_2 {
    @JvmField val a = Any()

    fun a() {}

    fun b() {}

    fun c() {}
}
