// Builds the client on its queue; the client provider calls it once.
package h3

fun interface B_2 {
    fun apply(queue: r3.f_2?): Any?
}
