// Typeface loading: the cache (b) and its key (b(...)), a font family loader (a(...)) and a font file loader (a).
package J

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.io.File

object g_2 {
    @JvmField val b = LruCache<String, Typeface>(16)

    @JvmField val a = FileLoader()

    fun b(res: Resources, id: Int, path: String, cookie: Int, style: Int): String =
        res.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style

    /** The first font of the family that loads; cached, and handed to the callback on the main thread. */
    fun a(context: Context, family: I.f_2, res: Resources, id: Int, path: String, cookie: Int, style: Int, callback: I4.j_2): Typeface? {
        val typeface = family.a.firstNotNullOfOrNull { a.i(context, res, it, path, style) }
        if (typeface == null) {
            callback.a()
        } else {
            b.put(b(res, id, path, cookie, style), typeface)
            Handler(Looper.getMainLooper()).post(A.D_2(2, callback, typeface))
        }
        return typeface
    }

    class FileLoader {
        /** Copies the font resource to a temporary file and loads it; null if it is no font. */
        fun i(context: Context, res: Resources, id: Int, path: String, style: Int): Typeface? {
            val file = File.createTempFile("font", null, context.cacheDir)
            return try {
                res.openRawResource(id).use { input -> file.outputStream().use { input.copyTo(it) } }
                Typeface.create(Typeface.createFromFile(file), style)
            } catch (e: RuntimeException) {
                null
            } finally {
                file.delete()
            }
        }
    }
}
