// The window layout backend: its listeners (l_2.b), each an activity (a), a consumer (b) and its last layout (c).
package W0

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

class l_2 {
    @JvmField val b = CopyOnWriteArrayList<k_2>()
}

class k_2(@JvmField val a: Activity, @JvmField val b: Consumer<T0.m_2>) {
    @JvmField var c: T0.m_2? = null
}
