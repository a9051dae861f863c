// AES-GCM parameters (n_2: key size b, variant e), their variants (j_2) and the key built (m_2).
package q2

class n_2(@JvmField val b: Int, @JvmField val e: j_2)

class j_2(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val h = j_2("NO_PREFIX")
        @JvmField val g = j_2("PREFIX_00")
        @JvmField val f = j_2("PREFIX_01")
    }
}

class m_2
