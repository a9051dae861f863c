// Assertions of the caches and the queue.
package o5

object i_2 {
    fun k(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }

    fun c(format: String, arg: Any?): Nothing = throw IllegalStateException(String.format(format, arg))
}
