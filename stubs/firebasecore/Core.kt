// The app core plugin: options sent from Dart, the initialize response, and the plugin with its auth domains.
package firebasecore

import android.content.Context
import firebaseapp.AppInstance
import firebaseapp.AppOptions

class PigeonAppOptions(
    @JvmField val apiKey: String?,
    @JvmField val appId: String?,
    @JvmField val messagingSenderId: String? = null,
    @JvmField val projectId: String? = null,
    @JvmField val authDomain: String? = null,
    @JvmField val databaseUrl: String? = null,
    @JvmField val storageBucket: String? = null,
    @JvmField val trackingId: String? = null,
)

data class InitializeResponse(val name: String?, val options: AppOptions, val authDomain: String?)

class FirebaseCorePlugin(@JvmField val applicationContext: Context?) {
    /** The response for [app], with the auth domain recorded under its name. */
    fun initializeResponse(app: AppInstance) = InitializeResponse(app.name, app.options, customAuthDomain[app.name])

    companion object {
        @JvmField
        val customAuthDomain = HashMap<String?, String>()
    }
}
