// The document store plugin's messages and its registry of one database per app.
package firestoreplugin

import firestore.Database

class PigeonFirestoreApp(@JvmField val appName: String)

enum class PigeonSource { SERVER_AND_CACHE, SERVER, CACHE }

enum class PigeonServerTimestampBehavior { NONE, ESTIMATE, PREVIOUS }

class PigeonGetOptions(
    @JvmField val source: PigeonSource,
    @JvmField val serverTimestampBehavior: PigeonServerTimestampBehavior,
)

object FirestoreRegistry {
    private val databases = HashMap<String, Database>()

    fun getFirestore(app: PigeonFirestoreApp?): Database =
        synchronized(databases) { databases.getOrPut(app!!.appName) { Database() } }
}
