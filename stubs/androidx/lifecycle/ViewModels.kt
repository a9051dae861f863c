// View models: the store (Z_2), a model (V_2), factories (Y_2, T_2), the key of a model's key (W_2) and reattaching (P_2).
package androidx.lifecycle

class Z_2 {
    @JvmField val a = LinkedHashMap<String, V_2?>()
}

abstract class V_2 {
    /** The registry and lifecycle the model is attached to. */
    @JvmField var e: List<Any>? = null

    /** Cleared when removed from its store. */
    open fun b() {}
}

object W_2 {
    @JvmField val d = Any()
}

interface Y_2 {
    fun a(modelClass: Class<*>, extras: n0.b_2): V_2 = g(modelClass)

    fun g(modelClass: Class<*>): V_2 = modelClass.getDeclaredConstructor().newInstance() as V_2
}

/** A factory with saved state: its lifecycle (f) and registry (g). */
open class T_2(@JvmField val f: Any? = null, @JvmField val g: Any? = null) : Y_2

object P_2 {
    fun a(model: V_2, registry: Any, lifecycle: Any) {
        model.e = listOf(registry, lifecycle)
    }
}
