// Plugin support: the result callback of a Dart call, and the task that builds an initialize response.
package pluginsupport

import com.google.android.gms.tasks.TaskCompletionSource
import firebaseapp.AppInstance
import firebasecore.FirebaseCorePlugin

interface ResultCallback {
    fun success(result: Any?)

    fun error(error: Throwable)
}

/** Kind 1: completes [source] with [plugin]'s initialize response for [app]. */
class PluginTask(
    @JvmField val plugin: FirebaseCorePlugin,
    @JvmField val app: AppInstance,
    @JvmField val source: TaskCompletionSource<Any?>,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        try {
            source.setResult(plugin.initializeResponse(app))
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
