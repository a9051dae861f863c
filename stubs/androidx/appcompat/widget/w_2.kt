// The shared drawable manager (w_2.a()), whose loader (a) caches drawables per id.
package androidx.appcompat.widget

import android.content.Context
import android.graphics.drawable.Drawable

class w_2 {
    @JvmField val a = Loader()

    class Loader {
        private val cache = HashMap<Int, Drawable?>()

        fun g(context: Context, id: Int, failIfNotPresent: Boolean): Drawable? = cache.getOrPut(id) { context.getDrawable(id) }
    }

    companion object {
        private val instance = w_2()

        fun a() = instance
    }
}
