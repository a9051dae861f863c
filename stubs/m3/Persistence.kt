// The SQLite persistence of the local caches: the database with its schema, queries, row readers, the index manager and the backfiller.
package m3

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import app.bridge.ComponentHolder
import com.google.firebase.Timestamp
import java.util.TreeSet
import java.util.function.Consumer

/** The index backfill scheduler. */
interface Scheduler {
    fun start()

    fun stop()
}

/** The document overlay cache. */
interface DocumentOverlayCache {
    fun getOverlays(sinceBatchId: Int, count: Int, collectionGroup: String): HashMap<Any?, Any?>

    fun getOverlays(collection: n3.m_2, sinceBatchId: Int): HashMap<Any?, Any?>

    fun getOverlays(keys: TreeSet<n3.h>): HashMap<Any?, Any?>

    fun removeOverlaysForBatchId(largestBatchId: Int)

    fun saveOverlays(largestBatchId: Int, overlays: HashMap<*, *>)

    fun getOverlay(key: n3.h): o3.d_2?
}

/** The remote document cache. */
interface RemoteDocumentCache {
    fun setIndexManager(indexManager: d_2)

    fun getAll(keySet: Iterable<n3.h>): HashMap<Any?, Any?>

    fun removeAll(keys: ArrayList<n3.h>)

    fun add(document: n3.k_2, readTime: n3.o_2)

    fun getAll(collectionId: String, offset: n3.b_2, limit: Int): Map<Any?, Any?>

    fun getDocumentsMatchingQuery(query: k3.t_2, offset: n3.b_2, queryNames: Set<*>, limitsHitCount: Z0.r_2?): HashMap<Any?, Any?>

    fun get(key: n3.h): n3.k_2?
}

/** The database; creating it creates the schema. */
class SQLitePersistence(@JvmField val database: SQLiteDatabase) {
    init {
        database.execSQL("CREATE TABLE IF NOT EXISTS remote_documents (path TEXT PRIMARY KEY, path_length INTEGER, read_time_seconds INTEGER, read_time_nanos INTEGER, contents BLOB)")
        database.execSQL("CREATE TABLE IF NOT EXISTS document_overlays (uid TEXT, collection_path TEXT, document_id TEXT, collection_group TEXT, largest_batch_id INTEGER, overlay_mutation BLOB, PRIMARY KEY (uid, collection_path, document_id))")
    }

    fun query(sql: String) = Query(database, sql)

    fun execute(sql: String, args: Array<out Any?>) = database.execSQL(sql, args)
}

/** A query whose arguments are bound by type. */
class Query(private val database: SQLiteDatabase, private val sql: String) {
    private var args: Array<out Any?> = emptyArray()

    fun binding(vararg args: Any?): Query {
        this.args = args
        return this
    }

    /**
     * Only null, Int, Long, ByteArray and String can be bound here. Any other value, such as a
     * Double, throws ClassCastException, while Firestore's own binder also binds doubles.
     */
    fun cursor(): Cursor = database.rawQueryWithFactory({ _, driver, table, query ->
        args.forEachIndexed { i, value ->
            when (value) {
                null -> query.bindNull(i + 1)
                is Int -> query.bindLong(i + 1, value.toLong())
                is Long -> query.bindLong(i + 1, value)
                is ByteArray -> query.bindBlob(i + 1, value)
                else -> query.bindString(i + 1, value as String)
            }
        }
        SQLiteCursor(driver, table, query)
    }, sql, null, "")

    /** Feeds each row to [consumer]; returns the row count. */
    fun forEach(consumer: Consumer<Cursor>): Int {
        var rows = 0
        cursor().use {
            while (it.moveToNext()) {
                consumer.accept(it)
                rows++
            }
        }
        return rows
    }
}

/** Reads a first-page overlay row, noting its batch id, collection path and document id. */
class y_2(
    private val holder: ComponentHolder,
    private val latestBatchId: IntArray,
    private val latestDocId: Array<String?>,
    private val latestPath: Array<String?>,
    private val executor: r3.g_2,
    private val results: HashMap<Any?, Any?>
) : Consumer<Cursor> {
    override fun accept(cursor: Cursor) {
        latestBatchId[0] = cursor.getInt(1)
        latestPath[0] = cursor.getString(2)
        latestDocId[0] = cursor.getString(3)
        holder.readOverlayRow(executor, results, cursor)
    }
}

/** Decodes a remote document row and adds it to the results if the filter passes. */
class I_2(
    private val holder: ComponentHolder,
    private val bytes: ByteArray,
    private val readTimeSeconds: Int,
    private val readTimeNanos: Int,
    private val filter: B3.a_2?,
    private val results: HashMap<Any?, Any?>
) : Runnable {
    override fun run() {
        val serializer = (holder.second as j1.e_2).c as q3.p_2
        val document = serializer.decode(p3.c_2.parseFrom(bytes))
        document.readTime = n3.o_2(Timestamp(readTimeSeconds.toLong(), readTimeNanos))
        if (filter == null || filter.test(document)) {
            synchronized(results) {
                results[document.a] = document
            }
        }
    }
}

/** The index manager: the parents of each collection id; removed documents go to the index engine (kept here). */
open class d_2 {
    private val parents = HashMap<String, TreeSet<n3.m_2>>()

    @JvmField
    var removed: n3.g_2? = null

    @Synchronized
    fun a(path: n3.m_2) {
        parents.getOrPut(path.g()) { TreeSet() }.add(path.m())
    }

    @Synchronized
    fun n(collectionId: String): List<n3.m_2> = ArrayList(parents[collectionId] ?: emptySet())

    open fun h(docs: n3.g_2) {
        removed = docs
    }
}

/** Stand-in for the index backfiller: counts its runs. */
class c_2 {
    @Volatile
    var runs = 0

    fun a() {
        runs++
    }

    companion object {
        /** The delay between backfill runs, in ms. */
        @JvmField
        var f: Long = 60_000
    }
}
