// Stand-in for the document store's server and transport: an in-process server that answers aggregation queries.
package firestoreremote

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import firestorecore.CoreTarget
import firestoreproto.AggregationRequest
import firestoreproto.QueryTarget
import firestoreproto.StructuredQuery
import firestoreutil.WorkQueue
import io.grpc.Metadata

/** Holds documents per (parent, collection id) and keeps each request it is sent. */
class DocumentServer {
    @JvmField val documents = HashMap<Pair<String, String>, List<Map<String, Any?>>>()
    @JvmField val received = ArrayList<AggregationRequest>()

    /** Each aggregation over the collection's documents within the limit, keyed by its alias. */
    fun runAggregation(request: AggregationRequest): Map<String, Any?> {
        received.add(request)
        val aggregationQuery = request.structuredAggregationQuery!!
        val query = aggregationQuery.structuredQuery!!
        val ordered = documents[request.parent to query.collectionId].orEmpty()
            .filter { doc -> query.order.all { valueAt(doc, it) != null } }
            .sortedWith { a, b -> query.order.firstNotNullOfOrNull { compare(valueAt(a, it), valueAt(b, it)).takeIf { c -> c != 0 } } ?: 0 }
        val docs = ordered.take(query.limit ?: Int.MAX_VALUE)
        return aggregationQuery.aggregations.associate { aggregation ->
            val numbers = docs.mapNotNull { valueAt(it, (aggregation.sum ?: aggregation.avg)?.field?.fieldPath) as? Number }
            aggregation.alias to when {
                aggregation.count != null -> docs.size.toLong()
                aggregation.sum == null && numbers.isEmpty() -> null
                aggregation.sum == null -> numbers.sumOf { it.toDouble() } / numbers.size
                numbers.all { it is Int || it is Long } -> numbers.sumOf { it.toLong() }
                else -> numbers.sumOf { it.toDouble() }
            }
        }
    }

    /** The value at a dotted field path, followed through nested maps. */
    private fun valueAt(doc: Map<String, Any?>, path: String?): Any? =
        path?.split('.')?.fold<String, Any?>(doc) { value, name -> (value as? Map<*, *>)?.get(name) }

    @Suppress("UNCHECKED_CAST")
    private fun compare(a: Any?, b: Any?): Int =
        if (a is Number && b is Number) a.toDouble().compareTo(b.toDouble()) else compareValues(a as? Comparable<Any>, b as? Comparable<Any>)
}

/** A call on the server's channel, carrying its headers. */
class RpcCall(@JvmField val server: DocumentServer, @JvmField val headers: Metadata) {
    fun run(request: AggregationRequest) = server.runAggregation(request)
}

/** An RPC client's call holder: the task of the server channel, and the queue that calls start on. */
class CallHolder(@JvmField val channelTask: Task<Any?>, @JvmField val queue: WorkQueue)

class RpcClient(server: DocumentServer) {
    @JvmField val callHolder = CallHolder(Tasks.forResult(server), WorkQueue())
    @JvmField val asyncQueue = WorkQueue()
}

/** Encodes targets under the database [databasePath], e.g. projects/p/databases/(default). */
class Serializer(private val databasePath: String) {
    fun encodeQueryTarget(target: CoreTarget) = QueryTarget(
        "$databasePath/documents" + (if (target.parent.isEmpty()) "" else "/" + target.parent),
        StructuredQuery(target.collectionId, target.order, target.limit),
    )
}

class Datastore(@JvmField val serializer: Serializer, @JvmField val rpcClient: RpcClient) {
    @JvmField val asyncQueue = WorkQueue()
}

class RemoteStore(@JvmField val datastore: Datastore, @JvmField var networkEnabled: Boolean)
