// The document store's client types: aggregate specs, errors, sources, query references and the per-app database.
package firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

abstract class AggregateSpec(@JvmField val key: String, private val fieldPath: String) {
    fun getFieldPath() = fieldPath
}

class CountSpec : AggregateSpec("count", "")

class SumSpec(field: String) : AggregateSpec("sum_$field", field)

class AverageSpec(field: String) : AggregateSpec("average_$field", field)

class AggregateFields(vararg specs: AggregateSpec) : ArrayList<AggregateSpec>(specs.asList())

enum class ErrorCode { UNAVAILABLE }

class FirestoreError(message: String, @JvmField val code: ErrorCode) : Exception(message)

enum class Source { DEFAULT, SERVER, CACHE }

enum class ServerTimestampBehavior { NONE, ESTIMATE, PREVIOUS }

/** Documents by id, and whether they came from the cache. */
class QueryResult(@JvmField val documents: Map<String, Map<String, Any?>>, @JvmField val fromCache: Boolean)

class QueryRef(@JvmField val database: Database, @JvmField val collection: String) {
    /**
     * All sources read the same stored documents; unlike Firestore, SERVER never fails offline.
     */
    fun get(source: Source): Task<QueryResult> =
        Tasks.forResult(QueryResult(database.collections[collection].orEmpty(), source == Source.CACHE))
}

/** One app's documents (collection to id to data) and its loaded named queries. */
class Database {
    @JvmField val collections = HashMap<String, Map<String, Map<String, Any?>>>()
    @JvmField val namedQueries = HashMap<String, QueryRef>()

    /** The query loaded under [name], or null. */
    fun getNamedQuery(name: String?): Task<QueryRef?> = Tasks.forResult(namedQueries[name])
}
