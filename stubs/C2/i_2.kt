// A tagged holder; c keeps the registry's listener holder.
package C2

class i_2(@JvmField val kind: Int) {
    @JvmField var c: Any? = null
}
