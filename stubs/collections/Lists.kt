// List helper: an immutable list of the given items, nulls allowed.
package collections

object Lists {
    fun of(vararg items: Any?): List<Any?> = items.toList()
}
