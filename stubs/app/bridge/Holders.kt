// Plain holders: subchannel args and a candidate owner (T2_2).
package app.bridge

/** Addresses, attributes and options of a subchannel. */
class SubchannelArgs(@JvmField val addresses: List<*>?, @JvmField val attributes: io.grpc.Attributes?, @JvmField val options: Array<Array<Any?>>?)

/** An owner of candidates: c its key, d its parent, p() its index. */
class T2_2(@JvmField val c: Any?, @JvmField val d: Any?, private val index: b3.s_2? = null) {
    fun p(): b3.s_2? = index
}
