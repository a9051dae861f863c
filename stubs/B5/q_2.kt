// A two-value transform.
package B5

fun interface q_2 {
    fun invoke(a: Any?, b: Any?, continuation: s5.d_2?): Any?
}
