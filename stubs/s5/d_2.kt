// A continuation: the context a flow is collected in.
package s5

fun interface d_2 {
    fun getContext(): Any?
}
