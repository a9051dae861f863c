// The document store's wire messages (each builder keeps what is set and builds itself) and request helpers.
package firestoreproto

import io.grpc.Metadata
import pluginsupport.ResultCallback

class StructuredQuery(@JvmField val collectionId: String, @JvmField val order: List<String>, @JvmField val limit: Int?)

class QueryTarget(private val parent: String, private val structuredQuery: StructuredQuery) {
    fun getParent() = parent

    fun getStructuredQuery() = structuredQuery
}

class FieldRef {
    @JvmField var fieldPath = ""

    fun setFieldPath(value: String) = apply { fieldPath = value }

    /**
     * Returns the builder itself, which later setters still change, unlike a built protobuf
     * message.
     */
    fun build() = this

    companion object {
        fun newBuilder() = FieldRef()
    }
}

object CountOp {
    fun getDefaultInstance() = this
}

open class FieldOp {
    @JvmField var field: FieldRef? = null

    fun setField(value: FieldRef) = apply { field = value }
}

class SumOp : FieldOp() {
    fun build() = this

    companion object {
        fun newBuilder() = SumOp()
    }
}

class AvgOp : FieldOp() {
    fun build() = this

    companion object {
        fun newBuilder() = AvgOp()
    }
}

/**
 * Here count, sum and avg are separate fields that can all be set; in the protobuf Aggregation
 * they form a oneof, so setting one clears the others.
 */
class Aggregation {
    @JvmField var count: CountOp? = null
    @JvmField var sum: SumOp? = null
    @JvmField var avg: AvgOp? = null
    @JvmField var alias = ""

    fun setCount(value: CountOp) = apply { count = value }

    fun setSum(value: SumOp) = apply { sum = value }

    fun setAvg(value: AvgOp) = apply { avg = value }

    fun setAlias(value: String) = apply { alias = value }

    fun build() = this

    companion object {
        fun newBuilder() = Aggregation()
    }
}

class AggregationQuery {
    @JvmField var structuredQuery: StructuredQuery? = null
    @JvmField val aggregations = ArrayList<Aggregation>()

    fun setStructuredQuery(value: StructuredQuery) = apply { structuredQuery = value }

    fun addAllAggregations(values: Iterable<Aggregation>) = apply { aggregations.addAll(values) }

    fun build() = this

    companion object {
        fun newBuilder() = AggregationQuery()
    }
}

class AggregationRequest {
    @JvmField var parent = ""
    @JvmField var structuredAggregationQuery: AggregationQuery? = null

    fun setParent(value: String) = apply { parent = value }

    fun setStructuredAggregationQuery(value: AggregationQuery) = apply { structuredAggregationQuery = value }

    fun build() = this

    companion object {
        fun newBuilder() = AggregationRequest()
    }
}

object FirestoreHelpers {
    fun newHeaders() = Metadata()

    /** Hands [e] to the callback; with none, the error is dropped. */
    fun reportError(callback: ResultCallback?, e: Exception) {
        callback?.error(e)
    }
}
