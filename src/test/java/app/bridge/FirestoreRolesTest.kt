/*
 * Drives ComponentHolder as an overlay cache, a remote document cache, a backfill scheduler and a
 * client provider, each over the in-memory SQLite database held in db. Each test writes through a
 * holder and then checks the result two ways: through the holder's own reads, and through raw SQL
 * on the document_overlays and remote_documents tables. The helpers turn slash-separated strings
 * into paths, keys and mutations, so every case reads as plain paths. JUnit makes a new instance
 * for each test, and close() runs after it, so no rows carry over between tests.
 */
package app.bridge

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.google.firebase.Timestamp
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirestoreRolesTest {
    /**
     * SQLiteDatabase.create(null) opens a database that lives only in memory, and every holder
     * built in a test shares it.
     */
    private val db = m3.SQLitePersistence(SQLiteDatabase.create(null))
    /**
     * Built once from a database name and 0, then passed to every overlay and remote cache holder
     * that these tests create.
     */
    private val ser = j1.e_2(q3.p_2("projects/p/databases/d"), 0)
    /**
     * Used as the starting offset in getAll and getDocumentsMatchingQuery;
     * remoteDocumentsOfCollectionGroupAfterOffset shows that it lets every match through. Its time
     * n3.o_2.c is the value that add() rejects as a zero read time.
     */
    private val none = n3.b_2(n3.o_2.c, n3.h(n3.m_2.c))

    /**
     * Splitting "rooms/r1/messages" gives the three segments rooms, r1 and messages.
     */
    private fun path(s: String) = n3.m_2(s.split("/"))
    private fun key(s: String) = n3.h(path(s))
    /**
     * Every mutation writes the same {"text": "hi"} map, so two mutations built for one path
     * compare equal.
     */
    private fun set(s: String) = o3.h(key(s), mapOf("text" to "hi"))
    /**
     * A null uid is stored as "", as the COUNT query at the end of overlaysSaveReadAndRemove
     * shows.
     */
    private fun overlays(uid: String?) = ComponentHolder(db, ser, i3.f_2(uid))
    /**
     * Builds one map of key to mutation for the batch; a path given twice keeps only its last
     * entry.
     */
    private fun save(cache: ComponentHolder, batch: Int, vararg paths: String) = cache.saveOverlays(batch, HashMap(paths.associate { key(it) to set(it) }))
    private fun time(s: Long, n: Int = 0) = n3.o_2(Timestamp(s, n))
    private fun found(s: String) = n3.k_2.found(key(s), time(10), n3.ObjectValue(mapOf("name" to "a", "n" to 2L, "x" to null)))
    private fun keys(m: Map<*, *>) = m.keys.map { it.toString() }.toSet()
    /**
     * Reads the database directly, without going through the holder, to see exactly what the
     * holder stored.
     */
    private fun firstLong(sql: String, vararg args: String) = DatabaseUtils.longForQuery(db.database, sql, arrayOf(*args))
    /**
     * Checks only the start of the message, so trailing detail such as parse error text may vary.
     */
    private fun fails(prefix: String, block: () -> Unit) =
        assertTrue(assertThrows(IllegalStateException::class.java) { block() }.message!!.startsWith(prefix))

    @After
    fun close() = db.database.close()

    @Test
    fun overlaysSaveReadAndRemove() {
        val alice = overlays("alice")
        val m1 = "rooms/r1/messages/m1"
        // Saving m1 again under batch 4 replaces the batch-3 row instead of adding a second one,
        // so the table count stays at 1.
        save(alice, 3, m1)
        assertEquals(o3.d_2(3, set(m1)), alice.getOverlay(key(m1)))
        save(alice, 4, m1)
        assertEquals(4, alice.getOverlay(key(m1))!!.a)
        assertEquals(1L, firstLong("SELECT COUNT(*) FROM document_overlays"))
        save(alice, 5, "rooms/r1/messages/m2")
        // Bob's overlay for the same key and batch is a separate row because rows are kept per
        // uid, so removing alice's batch 4 leaves bob's row in place.
        save(overlays("bob"), 4, m1)
        alice.removeOverlaysForBatchId(4)
        assertNull(alice.getOverlay(key(m1)))
        assertEquals(5, alice.getOverlay(key("rooms/r1/messages/m2"))!!.a)
        assertEquals(4, overlays("bob").getOverlay(key(m1))!!.a)

        val nobody = overlays(null)
        // linkedMapOf keeps a/1 ahead of a/2. When the null on a/2 throws, a/1 has already been
        // written, and the count for uid "" comes out as 1.
        val broken = linkedMapOf<Any?, Any?>(key("a/1") to set("a/1"), key("a/2") to null)
        assertEquals("null value for key: a/2", assertThrows(NullPointerException::class.java) { nobody.saveOverlays(6, broken) }.message)
        assertEquals(1L, firstLong("SELECT COUNT(*) FROM document_overlays WHERE uid = ?", ""))
    }

    @Test
    fun overlaysOfCollectionAndSortedKeys() {
        val alice = overlays("alice")
        save(alice, 2, "rooms/r1")
        save(alice, 3, "rooms/r1/messages/m1")
        save(alice, 5, "rooms/r1/messages/m2")
        save(alice, 1, "users/u1")
        // Only direct children of rooms/r1/messages with a batch id above 3 qualify: m2 (batch 5)
        // is returned, m1 (batch 3) is not, and rooms/r1 and users/u1 lie outside the collection.
        assertEquals(setOf("rooms/r1/messages/m2"), keys(alice.getOverlays(path("rooms/r1/messages"), 3)))
        // rooms/r2 has no overlay, and the result leaves it out rather than mapping it to null.
        val wanted = TreeSet(listOf("rooms/r1", "rooms/r1/messages/m1", "rooms/r2", "users/u1").map { key(it) })
        assertEquals(setOf("rooms/r1", "rooms/r1/messages/m1", "users/u1"), keys(alice.getOverlays(wanted)))
        assertTrue(overlays("bob").getOverlays(wanted).isEmpty())
        val many = (0 until 1000).map { "big/$it" }
        save(alice, 7, *many.toTypedArray())
        assertEquals(many.toSet(), keys(alice.getOverlays(TreeSet(many.map { key(it) }))))

        // A key set sorted in reverse order is rejected, so the set must use natural key order.
        fails("getOverlays() requires natural order") { alice.getOverlays(TreeSet<n3.h>(reverseOrder()).apply { addAll(wanted) }) }
        // Writes bytes that do not parse into users/u1's row. The document_id column matches on
        // the last segment "u1" alone.
        db.database.execSQL("UPDATE document_overlays SET overlay_mutation = ? WHERE document_id = ?", arrayOf(byteArrayOf(10, 127), "u1"))
        fails("Overlay failed to parse: ") { alice.getOverlay(key("users/u1")) }
    }

    @Test
    fun overlaysOfCollectionGroupKeepBatchesWhole() {
        val alice = overlays("alice")
        save(alice, 5, "a/x/messages/z1", "a/x/messages/z2", "b/y/messages/z3")
        save(alice, 6, "c/w/messages/q")
        save(alice, 2, "c/w/messages/old")
        save(alice, 9, "c/w/other/q")
        // With arguments 2 and 1, batch 2 is excluded because the batch id must be above 2. All
        // three batch-5 documents still come back even though the second argument is 1, so a batch
        // is never split. c/w/other/q is in another group.
        assertEquals(setOf("a/x/messages/z1", "a/x/messages/z2", "b/y/messages/z3"), keys(alice.getOverlays(2, 1, "messages")))
        // Above batch 5, only the batch-6 document in group messages remains.
        assertEquals(setOf("c/w/messages/q"), keys(alice.getOverlays(5, 10, "messages")))
        assertTrue(alice.getOverlays(6, 10, "messages").isEmpty())
    }

    /**
     * The index records what the cache reports to it, which the tests read back through index.n
     * and index.removed.
     */
    private fun remote(index: m3.d_2) = ComponentHolder(22, db, ser).also { it.setIndexManager(index) }

    @Test
    fun remoteDocumentsStoreReadAndRemove() {
        val index = m3.d_2()
        val cache = remote(index)
        val doc = found("rooms/r1")
        val gone = n3.k_2.h(key("rooms/r2"), time(11))
        val unknown = n3.k_2.unknown(key("rooms/r3"), time(12)).also { it.f = 2 }
        // The read time given to add replaces the document's own time, so get returns a copy
        // carrying (100, 5).
        cache.add(doc, time(100, 5))
        cache.add(gone, time(101))
        cache.add(unknown, time(102))
        assertEquals(doc.copy(readTime = time(100, 5)), cache.get(key("rooms/r1")))
        val all = cache.getAll(listOf("rooms/r2", "rooms/r3", "rooms/r9").map { key(it) })
        // rooms/r9 was never added, yet getAll still returns an entry for it, n3.k_2.g(key), so
        // every requested key appears in the result.
        assertEquals(listOf(gone.copy(readTime = time(101)), unknown.copy(readTime = time(102)), n3.k_2.g(key("rooms/r9"))), all.values.sortedBy { it.toString() })
        // rooms/r1 is the only row with 5 nanos; its path has two segments, so its path_length is
        // 2.
        assertEquals(2L, firstLong("SELECT path_length FROM remote_documents WHERE read_time_nanos = ?", "5"))
        assertEquals(listOf(n3.m_2.c), index.n("rooms"))
        assertTrue(cache.getAll(emptyList()).isEmpty())

        // Removing an empty list never reaches the index, so removed stays null.
        cache.removeAll(ArrayList())
        assertNull(index.removed)
        val many = (0 until 2000).map { key("bulk/$it") }
        many.forEach { cache.add(found(it.toString()), time(1)) }
        cache.removeAll(ArrayList(many))
        // A second SQLitePersistence is built over the same database. The count of 3 shows that
        // all 2000 bulk rows are gone and the three rooms documents remain.
        m3.SQLitePersistence(db.database)
        assertEquals(3L, firstLong("SELECT COUNT(*) FROM remote_documents"))
        // The index receives each removed key as n3.k_2.h with time n3.o_2.c, which is the same
        // form as the gone document.
        assertEquals(n3.k_2.h(many[7], n3.o_2.c), index.removed!!.documents[many[7]])
        assertEquals(2000, index.removed!!.documents.size)

        fails("Cannot add document to the RemoteDocumentCache with a read time of zero") { cache.add(doc, n3.o_2.c) }
        fails("Cannot encode invalid document ") { cache.add(n3.k_2.g(key("rooms/r5")), time(1)) }
    }

    @Test
    fun remoteDocumentsOfCollectionGroupAfterOffset() {
        val cache = remote(m3.d_2())
        // m3/sub/s is nested one level deeper and messagesX only shares a prefix, so neither
        // belongs to group messages. The read times of the three members are 10, 20 and 30.
        for ((p, t) in listOf("r1/messages/m1" to 10L, "r1/messages/m2" to 20L, "r2/messages/m3" to 30L, "r2/messages/m3/sub/s" to 5L, "r2/messagesX/m4" to 5L)) {
            cache.add(found("rooms/$p"), time(t))
        }
        val all = setOf("rooms/r1/messages/m1", "rooms/r1/messages/m2", "rooms/r2/messages/m3")
        assertEquals(all, keys(cache.getAll("messages", none, 10)))
        // A limit of 2 keeps the two earliest read times, 10 and 20, and drops m3 at 30.
        assertEquals(all - "rooms/r2/messages/m3", keys(cache.getAll("messages", none, 2)))
        // The offset is exclusive on (read time, key): m1 at 10 is before it, m2 at 20 sorts after
        // key m1, and m3 at 30 is after it.
        assertEquals(all - "rooms/r1/messages/m1", keys(cache.getAll("messages", n3.b_2(time(20), key("rooms/r1/messages/m1")), 10)))
        assertTrue(cache.getAll("nothing", none, 10).isEmpty())
        // Read times run from 1000 down to 751, so the five earliest are i = 245..249, with times
        // 755..751.
        for (i in 0 until 250) cache.add(found("p/$i/items/d"), time(1000L - i))
        assertEquals((245 until 250).map { "p/$it/items/d" }.toSet(), keys(cache.getAll("items", none, 5)))
    }

    @Test
    fun remoteDocumentsOfQueryCollection() {
        val cache = remote(m3.d_2())
        cache.add(found("rooms/r1"), time(1))
        cache.add(n3.k_2.h(key("rooms/r2"), time(2)), time(2))
        cache.add(found("rooms/r1/messages/m1"), time(3))
        cache.add(found("roomsX/r1"), time(4))
        val counter = Z0.r_2()
        val query = k3.t_2(path("rooms"))
        // Only rooms/r1 is returned: r2 was added with n3.k_2.h, m1 sits in a subcollection and
        // roomsX is another collection. The counter ends at 2, which matches the two documents
        // stored directly under rooms.
        assertEquals(setOf("rooms/r1"), keys(cache.getDocumentsMatchingQuery(query, none, emptySet<Any>(), counter)))
        assertEquals(2, counter.b)
        // A key in the third argument, here rooms/r2, comes back although the first call left it
        // out. The counter may be null.
        assertEquals(setOf("rooms/r1", "rooms/r2"), keys(cache.getDocumentsMatchingQuery(query, none, setOf(key("rooms/r2")), null)))
    }

    @Test
    fun backfillRunsUntilStopped() {
        val queue = r3.f_2()
        val backfiller = m3.c_2()
        val scheduler = ComponentHolder(backfiller, queue)
        // Changes a shared static value for this block; the finally puts 60_000 back so later
        // tests see it unchanged.
        m3.c_2.f = 5
        try {
            // Calling stop before start, on the queue's executor thread, must not throw.
            queue.a.b.submit { scheduler.stop() }.get()
            scheduler.start()
            val deadline = System.currentTimeMillis() + 5000
            while (backfiller.runs < 3 && System.currentTimeMillis() < deadline) Thread.sleep(5)
            assertTrue(backfiller.runs >= 3)
            // Calling stop twice is harmless. Afterwards queue.b is empty, and runs stays the same
            // over the next 50 ms.
            queue.a.b.submit { scheduler.stop(); scheduler.stop() }.get()
            val runs = backfiller.runs
            assertTrue(queue.b.isEmpty())
            Thread.sleep(50)
            assertEquals(runs, backfiller.runs)
        } finally {
            m3.c_2.f = 60_000
        }

        val stray = ComponentHolder(queue, false, r3.e_2.INDEX_BACKFILL, 19)
        // clearScheduled with no future in second fails. With a future the queue never listed, it
        // fails with "Delayed task not found."
        fails("Caller should have verified scheduledFuture is non-null.") { stray.clearScheduled() }
        stray.second = queue.a.b.schedule(Runnable {}, 1, TimeUnit.HOURS)
        fails("Delayed task not found.") { stray.clearScheduled() }
    }

    @Test
    fun clientProviderBuildsOnce() {
        var calls = 0
        val provider = ComponentHolder(h3.B_2 { calls++; k3.m_2(it) })
        provider.ensureInitialized()
        provider.ensureInitialized()
        val task = provider.getTask()
        val queue = provider.third as r3.f_2
        // Waiting on an empty task drains the executor, so any build has finished before calls is
        // checked.
        queue.a.b.submit {}.get()
        // Calling ensureInitialized twice still invokes the builder only once.
        assertEquals(1, calls)
        assertTrue(task.isSuccessful)
        assertEquals(0, queue.a.b.corePoolSize)
    }
}
