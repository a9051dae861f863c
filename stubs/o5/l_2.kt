// The unit result of a finished collect.
package o5

object l_2 {
    @JvmField val a = Unit
}
