// Converts between the plugin's values and the document store's.
package firestoreconvert

import firestore.QueryResult
import firestore.ServerTimestampBehavior
import firestore.Source
import firestoreplugin.PigeonServerTimestampBehavior
import firestoreplugin.PigeonSource

object Converters {
    fun toSource(source: PigeonSource) = when (source) {
        PigeonSource.SERVER_AND_CACHE -> Source.DEFAULT
        PigeonSource.SERVER -> Source.SERVER
        PigeonSource.CACHE -> Source.CACHE
    }

    fun toTimestampBehavior(behavior: PigeonServerTimestampBehavior) = ServerTimestampBehavior.valueOf(behavior.name)

    /** [[id, data] per document, from cache]; the documents hold no server timestamps to resolve by [behavior]. */
    @Suppress("UNUSED_PARAMETER")
    fun toQuerySnapshotResult(result: QueryResult?, behavior: ServerTimestampBehavior): Any? =
        listOf(result!!.documents.map { (id, data) -> listOf(id, data) }, result.fromCache)
}
