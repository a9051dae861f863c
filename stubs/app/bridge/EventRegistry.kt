// Holders of the default event registry that ComponentHolder(kind 0) builds; D1 hands events to its G1.
package app.bridge

import java.util.concurrent.atomic.AtomicBoolean

class E1_2(@JvmField var o: Any?) {
    @JvmField var p: Any? = null
    @JvmField var q = false
    @JvmField var r: Any? = null
}

class H1_2 {
    @JvmField var p: Any? = null
    @JvmField var q: Any? = null

    constructor(config: E1_2)

    constructor(other: H1_2) {
        p = other.p
        q = other.q
    }

    companion object {
        @JvmField val r = List(3) { H2_2.entries }.flatten().toTypedArray()
        @JvmField val s = arrayOf(H2_2.SESSION_INFO)
    }
}

enum class H2_2 { SESSION_INFO, APP_STATE, APP_INFO, REPORTED_ID, DEVICE_PROPERTIES, SESSION_ID }

class G2_2

/** The event manager: keeps the events it is handed. */
class G1(@JvmField val options: H1_2) {
    @JvmField var o: Any? = null
    @JvmField val events = ArrayList<G2_2>()
}

class S1_2 {
    @JvmField var a = HashMap<H2_2, Any?>()
    @JvmField var b: AtomicBoolean? = null
    @JvmField var c: Any? = null
    @JvmField var d = false
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g = 0L
    @JvmField var h = 0L
    @JvmField var i = 0L
    @JvmField var j = 0
    @JvmField var k = 0
}

interface K1 {
    fun l(event: G2_2)
}

class D1(@JvmField val manager: G1) : K1 {
    override fun l(event: G2_2) {
        manager.events.add(event)
    }
}

/** A work queue: its worker, its queue (k) and its next stage (l). */
class z1_2(@JvmField val worker: Any? = null, @JvmField val started: Boolean = false) {
    @JvmField var k: Any? = null
    @JvmField var l: Any? = null
}

enum class v1_2 { CORE, DATA_PROCESSOR }

object y1_2 {
    /** The worker of a queue type; the type names it. */
    fun a(type: v1_2): Any = type
}

class r0_2
