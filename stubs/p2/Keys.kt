// A key's bytes as a map key (l_2, equal by content) and a key manager (k_2).
package p2

class l_2(bytes: ByteArray) {
    private val bytes = bytes.copyOf()

    override fun equals(other: Any?) = other is l_2 && bytes.contentEquals(other.bytes)

    override fun hashCode() = bytes.contentHashCode()
}

class k_2
