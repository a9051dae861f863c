// Small string and code helpers shared by ComponentHolder's roles.
package u

object e_2 {
    /** Equality of two type or state codes. */
    fun b(a: Int, b: Int): Boolean = a == b

    fun d(text: String, suffix: String): StringBuilder = StringBuilder(text).append(suffix)

    /** A log level's rank; a logger is loggable when it is 0 or less. */
    fun e(level: Int): Int = level
}
