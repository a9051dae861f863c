// Bytes held by value: a(bytes) keeps a copy.
package D2

class a_2(@JvmField val a: ByteArray) {
    companion object {
        fun a(bytes: ByteArray) = a_2(bytes.copyOf())
    }
}
