// Stand-ins for the query engine and the client, and the comparator of result entries.
package k3

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** A query of the documents directly in collection f. */
class t_2(@JvmField val f: n3.m_2) {
    fun matches(document: n3.k_2) = document.d() && document.a.e() == f
}

/** Kind 2: compares map entries by value with comparator a. */
class C_2(@JvmField val a: Any?, @JvmField val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(x: Any?, y: Any?) = (a as Comparator<Any?>).compare((x as Map.Entry<*, *>).value, (y as Map.Entry<*, *>).value)
}

/** The client: it starts on its queue, and d()'s task completes once it has. */
class m_2(@JvmField val queue: r3.f_2?) {
    private val started = TaskCompletionSource<Any?>()

    init {
        queue!!.a.b.execute { started.setResult(this) }
    }

    fun d(): Task<*> = started.task
}
