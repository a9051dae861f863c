// String tests on values that may be null.
package K5

object m_2 {
    fun f1(text: String?, prefix: String) = text != null && text.startsWith(prefix)

    fun O0(text: String?, part: String) = text != null && text.contains(part)
}
