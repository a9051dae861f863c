// The document store client's core: the client with its components, queries and their targets.
package firestorecore

import firestoreremote.RemoteStore

class ClientCore(@JvmField val components: Components)

class Components(@JvmField val remote: RemoteStore)

/** What a query asks of the server: the parent path, the collection id, the order and the limit. */
class CoreTarget(
    @JvmField val parent: String,
    @JvmField val collectionId: String,
    @JvmField val order: List<String>,
    @JvmField val limit: Int?,
)

/** A query over the collection [collectionId] under [parent] (empty for a root collection). */
class CoreQuery(
    private val parent: String,
    private val collectionId: String,
    @JvmField val sortOrder: List<String> = emptyList(),
    private val limit: Int? = null,
) : QueryBase() {
    fun buildTarget(order: List<String>) = CoreTarget(parent, collectionId, order, limit)
}
