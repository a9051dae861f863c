// An initialized app: registered under its name with its options.
package firebaseapp

import android.content.Context

data class AppOptions(
    val appId: String?,
    val apiKey: String?,
    val databaseUrl: String?,
    val trackingId: String?,
    val messagingSenderId: String?,
    val storageBucket: String?,
    val projectId: String?,
)

class AppInstance private constructor(
    @JvmField val name: String?,
    @JvmField val options: AppOptions,
    @JvmField val context: Context?,
) {
    companion object {
        private val apps = HashMap<String?, AppInstance>()

        /** Registers the app under [name] exactly as given; a name in use throws IllegalStateException. */
        fun initializeApp(options: AppOptions, context: Context?, name: String?): AppInstance = synchronized(apps) {
            check(name !in apps) { "App $name already exists" }
            AppInstance(name, options, context).also { apps[name] = it }
        }
    }
}
