/*
 * Packs many unrelated roles into one holder whose three untyped slots take their meaning from
 * kind: an atomic file writer, a ViewModel provider, a styled-attribute reader, a SystemIdInfo
 * table accessor, SQLite-backed overlay and remote-document caches, a Flutter event channel,
 * device-info and accessibility bridges, gRPC client stream callbacks, a piecewise curve, a layout
 * measurer and more. Each constructor sets kind and stores its inputs in first, second and third,
 * and methods cast those slots back to the types their role expects, so a method only works on a
 * holder built by the matching constructor. Only the kind-taking constructor, collect and toString
 * branch on kind; the other methods rely on the caller. Some methods fill or replace slots later
 * (ensureInitialized, start, setIndexManager, addPoint, putOption), and later calls read what
 * those left behind. The SQLite readers hand each row to an executor task and return the shared
 * result map once the cursor has been read.
 */
package app.bridge

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import io.flutter.embedding.engine.FlutterJNI
import io.grpc.Attributes
import io.grpc.Deadline
import io.grpc.Metadata
import io.grpc.MethodDescriptor.MethodType
import io.grpc.Status
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.PriorityQueue
import java.util.TreeSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.xmlpull.v1.XmlPullParserException

// The meaning of first, second and third depends on kind.
class ComponentHolder : J4.BinaryMessageHandler, P5.h, Z2.NearestLookup, f5.ClientStreamListener, m3.Scheduler, m3.DocumentOverlayCache, m3.RemoteDocumentCache, J4.MethodCallHandler {

    /**
     * Role selector set by every constructor. Only the kind-taking constructor, collect and
     * toString read it back, so a method called on a holder of the wrong kind fails at its first
     * cast and is not turned away up front.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First slot. Depending on kind it holds the target file, the database, the Context, the
     * ViewModel store, the stream handler, the curve's periods, the scheduled backfill task or the
     * address list.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot. Depending on kind it holds the .new file, the TypedArray, the FlutterJNI, the
     * active event sink, the serializer, the curve's sorted positions or a pending future that
     * clearScheduled nulls.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot. Depending on kind it holds the .bak file, the uid string or the index manager,
     * the channel, the gRPC call, the curve's normalized integrals, the option pairs or a reused
     * TypedValue.
     */
    @JvmField
    var third: Any? = null

    /**
     * Leaves third null. obtainStyledAttributes uses this for kind 11, with the Context in first
     * and the TypedArray in second; getTypeface fills third lazily.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Sets only kind and leaves all three slots null. The Boolean is never read and only keeps
     * this overload apart from constructor(kind), which does fill slots.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Fills all three slots. In this overload the kind comes last, after the slot values.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fills third and first and leaves second null. marker is never read; its Boolean type is what
     * separates this signature from the four-argument one above.
     */
    constructor(third: Any?, marker: Boolean, first: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
    }

    /**
     * Kind 9 starts from an empty address list, empty attributes and no option pairs, the defaults
     * that createSubchannelArgs returns and putOption grows. Any other kind, including the 0 used
     * by getInstance, builds the registry and dispatcher graph that notifyListener reads, plus two
     * chained queues.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                first = Collections.emptyList<Any>()
                second = Attributes.EMPTY
                third = arrayOf<Array<Any?>>()
            }
            else -> {
                // Every kind except 9 lands here, so this whole graph is built once per such
                // holder.
                val registry = C2.i_2(21)
                val holder = com.google.android.gms.common.h()
                val config = E1_2(null)
                config.o = null
                config.p = null
                config.q = true
                config.r = z1_2()
                val options = H1_2(config)
                options.p = EnumMap<H2_2, Any?>(H2_2::class.java)
                options.q = EnumMap<H2_2, Any?>(H2_2::class.java)
                val types = H1_2.r
                // Seeds options.p with a null value for each of the first 18 entries of H1_2.r;
                // options.q gets only the first entry of H1_2.s.
                for (index in 0 until 18) {
                    val type = types[index]
                    (options.p as EnumMap<H2_2, Any?>).put(type, null)
                }
                val firstType = H1_2.s[0]
                (options.q as EnumMap<H2_2, Any?>).put(firstType, null)
                val frozenOptions = H1_2(options)
                val manager = G1(frozenOptions)
                val wrapper = j1.e_2(manager, 17)
                val trackers = ArrayList<Any?>()
                manager.o = trackers
                val tracker = S1_2()
                tracker.d = false
                tracker.e = null
                tracker.f = null
                tracker.g = Long.MIN_VALUE
                tracker.h = Long.MIN_VALUE
                tracker.i = Long.MIN_VALUE
                tracker.j = 1
                tracker.k = 1
                tracker.c = wrapper
                // tracker.a is created if absent and then cleared, so afterwards it holds exactly
                // the six keys put below, each mapped to null.
                if (tracker.a == null) {
                    tracker.a = HashMap()
                }
                tracker.a.clear()
                tracker.a.put(H2_2.SESSION_INFO, null)
                tracker.a.put(H2_2.APP_STATE, null)
                tracker.a.put(H2_2.APP_INFO, null)
                tracker.a.put(H2_2.REPORTED_ID, null)
                tracker.a.put(H2_2.DEVICE_PROPERTIES, null)
                tracker.a.put(H2_2.SESSION_ID, null)
                // The flag starts false on every new tracker.
                tracker.b = AtomicBoolean(false)
                trackers.add(tracker)
                // The dispatcher wraps manager and is stored in holder.b; notifyListener reaches
                // it again through first.c.b.
                holder.b = D1(manager)
                registry.c = holder
                first = registry
                // third gets the core queue, backed by a PriorityQueue with initial capacity 4 and
                // the E.e_2(6) comparator.
                val coreQueue = z1_2(y1_2.a(v1_2.CORE), false)
                coreQueue.k = PriorityQueue(4, E.e_2(6))
                coreQueue.l = r0_2()
                third = coreQueue
                // second gets the processor queue. It has no PriorityQueue of its own and keeps
                // the core queue in l, which chains the two.
                val processorQueue = z1_2(y1_2.a(v1_2.DATA_PROCESSOR), false)
                processorQueue.k = null
                processorQueue.l = coreQueue
                second = processorQueue
            }
        }
    }

    /**
     * Kind 17. second is the helper that insertSystemIdInfo inserts through, and third is the
     * statement helper that deleteSystemIdInfo acquires and releases; both are built on the same
     * database.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 17
        this.first = database
        this.second = i1.b_2(database, 2)
        this.third = i1.e_2(database, 0)
    }

    /**
     * Kind 12, the source of getViewModel. defaultCreationExtras is copied into each creation
     * request, with the key added.
     */
    constructor(store: androidx.lifecycle.Z_2, factory: androidx.lifecycle.Y_2, defaultCreationExtras: n0.b_2) {
        this.kind = 12
        this.first = store
        this.second = factory
        this.third = defaultCreationExtras
    }

    /**
     * Kind 21, shared by the overlay and remote-document caches. Overlay methods read third as the
     * uid string, but setIndexManager overwrites third with an index manager that the
     * remote-document methods read, so one holder serves only one of those roles.
     */
    constructor(database: m3.SQLitePersistence, serializer: j1.e_2, user: i3.f_2) {
        this.kind = 21
        this.first = database
        this.second = serializer
        val uid = user.a
        // A null user id is stored as an empty string, so every uid binding in the overlay queries
        // is non-null.
        this.third = uid ?: ""
    }

    /**
     * Kind 5. second is the adId-to-ad map that addAd fills and that rejects duplicates. first
     * stays null.
     */
    constructor(channel: J4.q_2) {
        this.kind = 5
        this.third = channel
        this.second = HashMap<Any?, Any?>()
    }

    /**
     * Uses n0.a_2.b as the default creation extras.
     */
    constructor(store: androidx.lifecycle.Z_2, factory: androidx.lifecycle.Y_2) : this(store, factory, n0.a_2.b)

    /**
     * Kind 3, the atomic file. For a base path /d/x.xml, second becomes /d/x.xml.new, which
     * openOutput writes, and third becomes /d/x.xml.bak, which openOutput moves back over the base
     * if it exists.
     */
    constructor(baseName: File) {
        this.kind = 3
        this.first = baseName
        this.second = File(baseName.path + ".new")
        this.third = File(baseName.path + ".bak")
    }

    /**
     * Kind 16. second stays null until ensureInitialized applies the initializer to the executor
     * stored in third.
     */
    constructor(initializer: h3.B_2) {
        this.kind = 16
        this.first = initializer
        this.third = r3.f_2()
    }

    /**
     * Kind 28. first collects the widgets that updateHierarchy finds, second is the single measure
     * object reused by every measureWidget call, and third is the layout that setMeasuredBounds
     * configures.
     */
    constructor(layout: w.f_2) {
        this.kind = 28
        this.first = ArrayList<Any?>()
        this.second = x.b_2()
        this.third = layout
    }

    /**
     * Kind 20. first stays null until start stores the scheduled task in it; stop does nothing
     * before that.
     */
    constructor(backfiller: m3.c_2, queue: r3.f_2) {
        this.kind = 20
        this.third = backfiller
        this.second = queue
    }

    /**
     * Kind 18. Only context, queue and settings are kept; user, authProvider, appCheckProvider and
     * metadataProvider are not stored.
     */
    constructor(
        context: Context,
        queue: r3.f_2,
        settings: F0.a_2,
        user: i3.f_2,
        authProvider: i3.e_2,
        appCheckProvider: i3.b_2,
        metadataProvider: q3.h
    ) {
        this.kind = 18
        this.first = context
        this.second = queue
        this.third = settings
    }

    /**
     * Kind 1. The handler is attached to the flutter/accessibility channel, and the FlutterJNI is
     * kept in second for both dispatchSemanticsAction overloads.
     */
    constructor(messenger: B4.b_2, flutterJNI: FlutterJNI) {
        this.kind = 1
        val handler = x3.c_2(this, 2)
        val channel = G0_2(messenger, "flutter/accessibility", J4.u_2.a, null, 2)
        this.first = channel
        channel.L(handler)
        this.second = flutterJNI
    }

    /**
     * Kind 4. collect combines flow and other through transform.
     */
    constructor(flow: P5.h, other: P5.c0_2, transform: B5.q_2) {
        this.kind = 4
        this.first = flow
        this.second = other
        this.third = transform
    }

    /**
     * Kind 2, the event channel. second holds the current event sink; null means no stream is
     * open, and onMessage swaps it atomically.
     */
    constructor(channel: J4.i_2, handler: J4.h) {
        this.kind = 2
        this.third = channel
        this.second = AtomicReference<Any?>(null)
        this.first = handler
    }

    /**
     * Kind 23. primitiveClass is not stored; findByKey looks up lists in first.
     */
    constructor(
        first: ConcurrentHashMap<*, *>,
        keyManager: p2.k_2,
        g : z2.a_2,
        primitiveClass: Class<*>
    ) {
        this.kind = 23
        this.first = first
        this.second = keyManager
        this.third = g
    }

    /**
     * Kind 6. The lock guards the WeakHashMap in third, whose Activity keys do not keep finished
     * activities alive.
     */
    constructor(
        windowBackend: t1.c_2
    ) {
        this.kind = 6
        this.first = windowBackend
        this.second = ReentrantLock()
        this.third = WeakHashMap<Any, Any>()
    }

    /**
     * Meant for kind 9. It passes the address list, attributes and option pairs as they currently
     * stand, including any pairs added by putOption.
     */
    fun createSubchannelArgs(): SubchannelArgs {
        return SubchannelArgs(first as List<*>?, second as Attributes?, third as Array<Array<Any?>>?)
    }

    /**
     * Runs d() on third first. If a future is pending in second, it is cancelled without
     * interrupting a task that is already running, and clearScheduled then drops it and
     * unregisters this holder from third's b collection. The null check meets clearScheduled's
     * precondition.
     */
    fun shutdown() {
        (third as r3.f_2).d()
        val scheduledFuture: Future<*>? = second as ScheduledFuture<*>?
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false)
            clearScheduled()
        }
    }

    /**
     * Registers the activity with a null layout under the lock. A later updateLayout with any
     * non-null info therefore differs from it and notifies listeners.
     */
    fun trackActivity(activity: Activity) {
        val lock = second as ReentrantLock
        lock.lock()
        try {
            (third as WeakHashMap<Activity, Any?>).put(activity, null)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Closes the call on its executor. A CANCELLED status on a call whose deadline has already
     * passed is reported as DEADLINE_EXCEEDED with fresh empty trailers. Example: a CANCELLED
     * close after an expired deadline reaches f5.o_2 as DEADLINE_EXCEEDED; with no deadline, or
     * one not yet expired, the status and trailers pass through unchanged.
     */
    fun startCall(status: Status, trailers: Metadata) {
        val call = third as f5.r_2
        val deadline: Deadline? = call.i.a

        var closeStatus = status
        var closeTrailers = trailers

        if (closeStatus.code == Status.Code.CANCELLED && deadline != null && deadline.isExpired) {
            // The insight text gathered through call.j is appended to the new description.
            val insight = I1.h(12)
            call.j.i(insight)
            closeStatus = Status.DEADLINE_EXCEEDED.withDescription("ClientCall was cancelled at or after deadline. $insight")
            closeTrailers = Metadata()
        }

        n5.b_2.b()
        val callRunnable = f5.o_2(this, closeStatus, closeTrailers)
        call.c.execute(callRunnable)
    }

    /**
     * Does nothing unless isLoggable holds. When a throwable is given, its full stack trace
     * follows the message after a newline, and the text goes to the logger in first at level 1
     * under the tag in second.
     */
    fun logError(t: Throwable?, message: String, vararg args: Any?) {
        if (isLoggable()) {
            var text = formatMessage(message, *args)
            if (t != null) {
                val builder = u.e_2.d(text, "\n")
                val writer = StringWriter()
                t.printStackTrace(PrintWriter(writer))
                text = builder.append(writer.toString()).toString()
            }
            (first as C.v_2).d(1, second as String?, text)
        }
    }

    /**
     * Decodes the stored bytes and turns them into a mutation through the serializer's c. A parse
     * failure is reported through o5.i_2.c and then thrown as a NullPointerException, so callers
     * get an unchecked exception and never a null result.
     */
    fun parseOverlay(largestBatchId: Int, value: ByteArray): o3.d_2 {
        try {
            val parseFrom: E3.F1_2 = E3.F1_2.v(value)
            val mutation: o3.h = ((second as j1.e_2).c as q3.p_2).c(parseFrom)
            return o3.d_2(largestBatchId, mutation)
        } catch (e: InvalidProtocolBufferException) {
            o5.i_2.c("Overlay failed to parse: %s", e)
            throw NullPointerException()
        }
    }

    /**
     * Kind 1 only: forwards to the FlutterJNI kept in second.
     */
    fun dispatchSemanticsAction(id: Int, action: io.flutter.view.d_2) {
        (second as FlutterJNI).dispatchSemanticsAction(id, action)
    }

    /**
     * Same as the two-argument form, but also forwards the serializable arguments.
     */
    fun dispatchSemanticsAction(id: Int, action: io.flutter.view.d_2, args: Serializable) {
        (second as FlutterJNI).dispatchSemanticsAction(id, action, args)
    }

    /**
     * Applies the initializer to the executor in third at most once. Synchronization keeps
     * concurrent callers from building it twice, and getTask calls this first.
     */
    @Synchronized
    fun ensureInitialized() {
        if (second == null) {
            second = (first as h3.B_2).apply(third as r3.f_2?) as k3.m_2
        }
    }

    /**
     * Unlike logError, this skips the isLoggable check and always logs, at level 4, with the stack
     * trace on the lines after the message.
     */
    fun logException(message : String, exception: Throwable) {
        val msg = formatMessage(message)
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        exception.printStackTrace(pw)
        val stackTrace = sw.toString()
        val logMessage = "$msg\n$stackTrace"
        (first as C.v_2).d(4, second as String?, logMessage)
    }

    /**
     * Abandons a write. The stream is synced and closed, with failures only logged, and the .new
     * file is deleted, so the target file keeps its previous contents. A null stream does nothing.
     */
    fun failWrite(stream: FileOutputStream?) {
        if (stream == null) {
            return
        }
        var synced = false
        try {
            // The sync result is only logged. A failed sync does not stop the close or the delete.
            stream.fd.sync()
            synced = true
        } catch (e: IOException) {
        }
        if (!synced) {
            Log.e("AtomicFile", "Failed to sync file output stream")
        }
        try {
            stream.close()
        } catch (e: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", e)
        }
        val newFile = second as File
        if (!newFile.delete()) {
            Log.e("AtomicFile", "Failed to delete new file $newFile")
        }
    }

    /**
     * Commits a write. After sync and close, the .new file is renamed over the target by
     * renameFile. A null stream does nothing and leaves the .new file in place.
     */
    fun finishWrite(stream: FileOutputStream?) {
        if (stream == null) {
            return
        }
        var synced = false
        try {
            // Syncing before the rename gets the data onto storage before the target name points
            // at it.
            stream.fd.sync()
            synced = true
        } catch (e: IOException) {
        }
        if (!synced) {
            Log.e("AtomicFile", "Failed to sync file output stream")
        }
        try {
            stream.close()
        } catch (e: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", e)
        }
        // Rename failures are only logged, so a failed commit does not raise an error here.
        renameFile(second as File, first as File)
    }

    /**
     * Returns the ViewModel already stored under key when it is an instance of modelClass.
     * Otherwise it creates one through the factory, stores it under key and calls b() on any entry
     * it displaced. Example: key "k" holds a model of another class, so a new model is created and
     * the old one's b() runs.
     */
    fun getViewModel(modelClass: Class<*>, key: String): androidx.lifecycle.V_2 {
        val store = first as androidx.lifecycle.Z_2
        val viewModels = store.a as LinkedHashMap<String, androidx.lifecycle.V_2?>
        val viewModel = viewModels.get(key)
        val factory = second as androidx.lifecycle.Y_2
        if (modelClass.isInstance(viewModel)) {
            // Only a T_2 factory with a non-null f takes this path; the reused model is passed to
            // P_2.a together with that factory's g and f.
            val savedStateFactory = if (factory is androidx.lifecycle.T_2) factory else null
            if (savedStateFactory != null) {
                val lifecycle = savedStateFactory.f
                if (lifecycle != null) {
                    val registry = savedStateFactory.g
                    androidx.lifecycle.P_2.a(viewModel!!, registry!!, lifecycle)
                }
            }
            return viewModel as androidx.lifecycle.V_2
        }
        // The extras start as a copy of the defaults in third, with the key added under W_2.d so
        // the factory can read it.
        val extras = n0.c_2(third as n0.b_2)
        extras.a.put(androidx.lifecycle.W_2.d, key)
        val created: androidx.lifecycle.V_2 = try {
            factory.a(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.g(modelClass)
        }
        val previous = viewModels.put(key, created)
        previous?.b()
        return created
    }

    /**
     * Prefers the attribute's resource id and resolves it against the Context through H.h. If
     * there is no id, or that lookup returns null, it falls back to the TypedArray's own value.
     */
    fun resolveColorStateList(
        index: Int
    ): ColorStateList? {
        val a :  TypedArray = second as TypedArray

        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val csl = H.h.getColorStateList(first as Context , resourceId )
                if (csl != null) {
                    return csl
                }
            }
        }

        return  a.getColorStateList(index)
    }

    /**
     * Resolves a referenced drawable through a.a_2.a0 against the Context. A missing attribute or
     * a non-reference value falls back to the TypedArray.
     */
    fun resolveDrawable(attribute: Int) : Drawable? {
        val attributes = second as TypedArray
        if (attributes.hasValue(attribute)) {
            val id = attributes.getResourceId(attribute, 0)
            if (id != 0) {
                return a.a_2.a0(first as Context, id)
            }
        }
        return attributes.getDrawable(attribute)
    }

    /**
     * Unlike resolveDrawable, this returns null when the attribute is missing or is not a resource
     * reference. The lookup runs while holding manager's monitor.
     */
    fun getCachedDrawable(attribute: Int): Drawable? {
        if ((second as TypedArray).hasValue(attribute)) {
            val resourceId = (second as TypedArray).getResourceId(attribute, 0)
            if (resourceId != 0) {
                val manager = androidx.appcompat.widget.w_2.a()
                val context = first as Context
                val drawable = synchronized(manager) {
                    manager.a.g(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Loads the font resource referenced at index and reports the result through callback. No
     * resource id gives null without a callback. A restricted Context also returns null without
     * calling callback. third caches one TypedValue that later calls reuse.
     */
    fun getTypeface(index: Int, style: Int, callback: I4.j_2): Typeface? {
        val resId = (second as TypedArray).getResourceId(index, 0)
        var typeface: Typeface? = null
        if (resId == 0) {
            return null
        }
        if (third == null) {
            third = TypedValue()
        }
        val value = third as TypedValue
        val context = first as Context
        if (!context.isRestricted) {
            val res: Resources = context.resources
            res.getValue(resId, value, true)
            val string = value.string
            if (string == null) {
                // A resource with no string value is not a font file and fails here with a
                // NotFoundException that includes its name and hex id.
                throw Resources.NotFoundException(
                    "Resource \"" + res.getResourceName(resId) + "\" (" +
                            Integer.toHexString(resId) + ") is not a Font: " + value
                )
            }
            val file = string.toString()
            // A path outside res/ is not loaded; the callback's a() runs and null is returned.
            if (!file.startsWith("res/")) {
                callback.a()
            } else {
                val cookie = value.assetCookie
                val cache = J.g_2.b
                // Check the cache first; a cached typeface is delivered right away.
                val cached = cache.get(J.g_2.b(res, resId, file, cookie, style)) as Typeface?
                if (cached != null) {
                    // A cache hit is delivered by a post to the main looper, so the callback runs
                    // on the main thread.
                    Handler(Looper.getMainLooper()).post(A.D_2(2, callback, cached))
                    typeface = cached
                } else {
                    try {
                        // Not found, attempt to parse xml or load the font file.
                        if (file.lowercase(Locale.getDefault()).endsWith(".xml")) {
                            val familyEntries: I.f_2? = I.b_2.i(res.getXml(resId), res)
                            if (familyEntries == null) {
                                Log.e("ResourcesCompat", "Failed to find font-family tag")
                                callback.a()
                                return typeface
                            }
                            return J.g_2.a(context, familyEntries, res, resId, file, value.assetCookie, style, callback)
                        }
                        val fileCookie = value.assetCookie
                        typeface = J.g_2.a.i(context, res, resId, file, style)
                        if (typeface != null) {
                            // The cache key includes style and the asset cookie, so the same file
                            // requested with two styles is cached twice.
                            cache.put(J.g_2.b(res, resId, file, fileCookie, style), typeface)
                        }
                        if (typeface != null) {
                            Handler(Looper.getMainLooper()).post(A.D_2(2, callback, typeface))
                        } else {
                            callback.a()
                        }
                        return typeface
                    } catch (e: XmlPullParserException) {
                        Log.e("ResourcesCompat", "Failed to parse xml resource $file", e)
                    } catch (e: IOException) {
                        Log.e("ResourcesCompat", "Failed to read xml resource $file", e)
                    }
                    // Reached only after a logged parse or read failure: the callback's a() runs
                    // and null is returned.
                    callback.a()
                    typeface = null
                }
            }
        }
        return typeface
    }

    /**
     * Binds the id, or null when none is given, as the only parameter and returns the first row as
     * a pair, or null when no row matches. The cursor is closed and the statement released in
     * finally, even if reading fails.
     */
    fun getSystemIdInfo(workSpecId: String?): i1.d_2? {
        val acquire = z0.j_2.a(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?")
        if (workSpecId == null) {
            acquire.l(1)
        } else {
            acquire.m(1, workSpecId)
        }
        val _db = first as WorkDatabase_Impl
        _db.b()
        val _cursor = _db.g(acquire)
        try {
            // Column indexes are looked up by name, so the code does not depend on column order.
            val _cursorIndexOfWorkSpecId = T1.g_2.L(_cursor, "work_spec_id")
            val _cursorIndexOfSystemId = T1.g_2.L(_cursor, "system_id")
            val _result: i1.d_2? = if (_cursor.moveToFirst()) {
                val _tmpWorkSpecId: String?
                _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId)
                val _tmpSystemId: Int
                _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId)
                i1.d_2(_tmpWorkSpecId, _tmpSystemId)
            } else {
                null
            }
            return _result
        } finally {
            _cursor.close()
            acquire.n()
        }
    }

    /**
     * Example: a curve value of 0.25 with offset 0 gives sin(2π·0.25) = sin(π/2) = 1.
     */
    fun evaluateWave(progress: Double, offset: Double): Double {
        val angle = 2 * Math.PI * (interpolateCurve(progress) + offset)

        return Math.sin(angle)
    }

    /**
     * Returns the normalized running integral of a period function that is linear between the
     * points added by addPoint, with second holding the sorted positions and first the periods.
     * Example after normalizing: positions [0, 1] with periods [2, 2] give integrals [0, 2], total
     * 2, so third becomes [0, 1] and the periods become [1, 1].
     */
    fun interpolateCurve(progress: Double): Double {
        val integrals = third as DoubleArray
        // While third holds addPoint's zeros, the integrals are filled and, with the periods,
        // divided by the total so that the curve ends in 1.0.
        if (integrals.last() != 1.0) {
            val periodValues = first as FloatArray
            val positionValues = second as DoubleArray
            for (k in 1 until integrals.size) {
                integrals[k] = integrals[k - 1] + (positionValues[k] - positionValues[k - 1]) * (periodValues[k - 1] + periodValues[k]) / 2
            }
            val total = integrals.last()
            for (k in integrals.indices) {
                integrals[k] /= total
                periodValues[k] = (periodValues[k] / total).toFloat()
            }
        }
        // Progress is clamped to the range 0 to 1 before the lookup.
        var t : Double = progress
        if (progress < 0.0) {
            t = 0.0
        } else if (progress > 1.0) {
            t = 1.0
        }
        var value = 0.0

        val pos : Int = Arrays.binarySearch(second as DoubleArray, t)

        if (pos > 0) {
            value = 1.0
        } else if (pos != 0) {
            val start1 : Int = -pos - 1
            val start2 : Int = -pos - 2
            val periods = first as FloatArray
            val positions = second as DoubleArray
            // Integrates the linear period from positions[start2] to t and adds the integral
            // already accumulated at start2. Example: positions [0, 1], periods [1, 1], integrals
            // [0, 1] and t = 0.5 give pos -2, start1 1, start2 0 and slope 0, so the value is 0 +
            // 0.5·1 + 0 = 0.5.
            val slope : Double = (periods[start1] - periods[start2]) /
                    (positions[start1] - positions[start2])
            val lower = positions[start2]
            value = (t * t - lower * lower) * slope / 2.0 +
                    ((t - lower) * (periods[start2] - slope * lower) + (third as DoubleArray)[start2])
        }

        return value
    }

    /**
     * The key bytes are wrapped in p2.l_2 before the lookup, so the map must be keyed by that
     * type. A missing entry returns an empty list, never null.
     */
    fun findByKey(key: ByteArray): List<*> {
        val keyWrapper = p2.l_2(key)
        val list = (first as ConcurrentHashMap<Any, Any>).get(keyWrapper) as List<*>?
        if (list != null) {
            return list
        }
        return Collections.emptyList<Any>()
    }

    /**
     * c(), h() and f() bracket the insert done through second. h() runs only when the insert did
     * not throw, and f() runs in every case.
     */
    fun insertSystemIdInfo(systemIdInfo: i1.d_2) {
        val _db = first as WorkDatabase_Impl
        _db.b()
        _db.c()
        try {
            (second as i1.b_2).e(systemIdInfo)
            _db.h()
        } finally {
            _db.f()
        }
    }

    fun sendEvent(ad: HashMap<*, *>) {
        // Events are delivered on the main thread.
        Handler(Looper.getMainLooper()).post(G.g_2(this, false, ad, 23))
    }

    /**
     * True when u.e_2.e of the logger's b is at most 0; logError checks it before formatting
     * anything.
     */
    fun isLoggable(): Boolean {
        return u.e_2.e((first as C.v_2).b) <= 0
    }

    /**
     * Requires second to hold a future. It then drops that future and requires that this holder
     * was present in third's b collection; o5.i_2.k fails with the given message when either check
     * is false.
     */
    fun clearScheduled() {
        o5.i_2.k((second as ScheduledFuture<*>?) != null, "Caller should have verified scheduledFuture is non-null.")
        second = null
        o5.i_2.k(
            (third as r3.f_2).b.remove(this),
            "Delayed task not found."
        )
    }

    /**
     * Example: "x=%d" with argument 5 and tag "Foo" gives "Foo - x=5". With no arguments the
     * message skips String.format, so a literal % passes through unchanged. A null tag leaves the
     * message bare.
     */
    fun formatMessage(message: String, vararg args: Any?): String {
        var format = message
        if (args.isNotEmpty()) {
            format = String.format(format, *args)
        }

        val tag = third as String?
        return if (tag != null) "$tag - $format" else format
    }

    /**
     * Pages through a collection group's overlays with batch id above sinceBatchId, ordered by
     * batch id, collection path and document id, and capped at count rows. The LIMIT can cut the
     * last batch short, so a second query fetches the rest of that batch and the result always
     * holds whole batches. Example: count 2 where batch 5 has three documents returns all three.
     */
    override fun getOverlays(
        sinceBatchId: Int,
        count: Int,
        collectionGroup: String
    ): HashMap<Any?, Any?> {
        val result = HashMap<Any?, Any?>()
        val latestDocId = arrayOfNulls<String>(1)
        val latestPath = arrayOfNulls<String>(1)
        val latestBatchId = IntArray(1)
        val backgroundExecutor = r3.g_2()

        val query = "SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?"

        val firstResults = (first as m3.SQLitePersistence).query(query)

        firstResults.binding(third as String, collectionGroup, sinceBatchId, count)
        // m3.y_2 receives the one-element arrays; the code below reads them as the last row's
        // batch id, document id and collection path.
        val firstListener = m3.y_2(this, latestBatchId, latestDocId, latestPath, backgroundExecutor, result)
        firstResults.forEach(firstListener)

        // A null document id means the first query matched no rows, so there is no batch to
        // complete.
        if (latestDocId[0] == null) {
            // No more results
            return result
        }

        // Process remaining documents with the largest batch ID
        val remainingQuery = "SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?"

        val remainingResults = (first as m3.SQLitePersistence).query(remainingQuery)
        // Selects rows in the same batch that sort after the last row returned, comparing path
        // first and then document id.
        remainingResults.binding(third as String, collectionGroup, latestPath[0], latestPath[0], latestDocId[0], latestBatchId[0])
        val cursor = remainingResults.cursor()
        cursor.use {
            while (it.moveToNext()) {
                readOverlayRow(backgroundExecutor, result, it)
            }
        }
        // a() is called on the executor that received the parse tasks, once every row has been
        // handed over.
        backgroundExecutor.a()

        return result
    }

    /**
     * Fills the shared measure object from the widget's two dimension behaviours and its current
     * sizes, lets measurer measure it, and writes the fields e, f, h and g back into the widget.
     * Returns measure.i, which is reset to false before measuring, so only a true set by the
     * measurer is reported.
     */
    fun measureWidget(
        pass: Int,
        measurer: C.d_2,
        widget: w.e_2
    ): Boolean {
        val behaviors = widget.U
        val measure = second as x.b_2
        measure.a = behaviors[0]
        measure.b = behaviors[1]
        measure.c = widget.r()
        measure.d = widget.l()
        measure.i = false
        measure.j = pass
        val horizontalMatch = measure.a == w.d_2.MATCH_CONSTRAINT
        val verticalMatch = measure.b == w.d_2.MATCH_CONSTRAINT
        // Both checks test the same widget.Y above 0; each axis then switches from
        // MATCH_CONSTRAINT to FIXED only when that axis's t_3 entry equals 4.
        val horizontalDimensionFixed = horizontalMatch && widget.Y > 0.0f
        val verticalDimensionFixed = verticalMatch && widget.Y > 0.0f
        if (horizontalDimensionFixed && widget.t_3[0] == 4) {
            measure.a = w.d_2.FIXED
        }
        if (verticalDimensionFixed && widget.t_3[1] == 4) {
            measure.b = w.d_2.FIXED
        }
        measurer.b(widget, measure)
        widget.P(measure.e)
        widget.M(measure.f)
        widget.E = measure.h
        widget.J(measure.g)
        // j is reset to 0 after measuring; the pass value is only visible to the measurer during
        // this call.
        measure.j = 0
        return measure.i
    }

    /**
     * Returns every overlay stored under this uid for the exact collection path whose batch id is
     * above sinceBatchId, with no limit or ordering.
     */
    override fun getOverlays(
        collection: n3.m_2,
        sinceBatchId: Int
    ): HashMap<Any?, Any?> {
        val result = HashMap<Any?, Any?>()
        val backgroundExecutor = r3.g_2()
        val rawQuery = (first as m3.SQLitePersistence).query("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND largest_batch_id > ?")
        val path = E3.d0.k(collection)
        rawQuery.binding(third as String, path, sinceBatchId)
        rawQuery.cursor().use { cursor ->
            while (cursor.moveToNext()) {
                readOverlayRow(
                    backgroundExecutor,
                    result,
                    cursor
                )
            }
        }
        // a() is called on the executor that received the parse tasks, once every row has been
        // handed over.
        backgroundExecutor.a()

        return result
    }

    /**
     * Replaces the uid string in third. After this only the remote-document methods, which read
     * third as an index manager, work on this holder.
     */
    override fun setIndexManager(indexManager: m3.d_2) {
        third = indexManager
    }

    /**
     * Builds the event map with adId and eventName through c0_2.q, adds the error under
     * loadAdError, and posts it through sendEvent.
     */
    fun sendAdFailedToLoad(adId: Int, error: U4.h) {
        val ad = HashMap<Any?, Any?>()
        androidx.fragment.app.c0_2.q(adId, ad, "adId", "eventName", "onAdFailedToLoad")
        ad["loadAdError"] = error
        sendEvent(ad)
    }

    /**
     * For kind 4, runs the combined collection of first and second through the transform inside a
     * new Q5.n_2 coroutine. Any other kind wraps the collector with second and third and collects
     * first. Both paths return COROUTINE_SUSPENDED while suspended and Unit otherwise.
     */
    override fun collect(collector: P5.i_2, continuation: s5.d_2): Any? {
        val unit = Unit
        when (this.kind) {
            4 -> {
                val flows = arrayOf<P5.h>(first as P5.h, second as P5.c0_2)
                val transform = P5.M_2(third as B5.q_2, null)
                val block = Q5.l_2(flows, transform, collector, null)
                val coroutine = Q5.n_2(continuation, continuation.getContext())
                var collected: Any? = a.a_2.r0(coroutine, coroutine, block)
                val suspended = COROUTINE_SUSPENDED
                if (collected !== suspended) {
                    collected = unit
                }
                return if (collected === suspended) collected else unit
            }
            else -> {
                val emit = P5.f_2(collector, second as f0.e_2, third as Y4.K_2)
                val collected: Any? = (first as P5.h).collect(emit, continuation)
                return if (collected === COROUTINE_SUSPENDED) collected else unit
            }
        }
    }

    /**
     * Every key starts mapped to an n3.k_2.g placeholder, so keys with no stored row still appear
     * in the result. The row tasks receive the same map. The encoded paths are handed to the v_2
     * helper through f_4, and the outer loop keeps calling t() until that iterator is used up,
     * running one SELECT per portion of paths.
     */
    override fun getAll(keySet: Iterable<n3.h>): HashMap<Any?, Any?> {
        val results = HashMap<Any?, Any?>()

        val args = ArrayList<Any?>()
        for (key in keySet) {
            args.add(E3.d0.k(key.b))
            results[key] = n3.k_2.g(key)
        }

        val database = first as m3.SQLitePersistence
        val query = androidx.appcompat.widget.v_2()
        query.a = 0
        query.b = database
        query.c = "SELECT contents, read_time_seconds, read_time_nanos FROM remote_documents WHERE path IN ("
        query.e = Collections.emptyList<Any>()
        query.d = ") ORDER BY path"
        query.f_4 = args.iterator()

        val backgroundExecutor = r3.g_2()
        while ((query.f_4 as Iterator<*>).hasNext()) {
            query.t().cursor().use { cursor ->
                while (cursor.moveToNext()) {
                    readDocumentRow(
                        backgroundExecutor,
                        results,
                        cursor,
                        null
                    )
                }
            }
        }
        // a() is called on the executor that received the row tasks, once every cursor has been
        // read.
        backgroundExecutor.a()

        return results
    }

    /**
     * A null response is sent as null under responseInfo; otherwise it is wrapped in U4.j_2 before
     * the event is posted.
     */
    fun sendAdLoaded(adId: Int, response: ResponseInfo?) {
        val ad = HashMap<Any?, Any?>()
        androidx.fragment.app.c0_2.q(adId, ad, "adId", "eventName", "onAdLoaded")
        ad["responseInfo"] = if (response == null) null else U4.j_2(response)

        sendEvent(ad)
    }

    /**
     * Deletes the rows for the given keys in chunks, then passes the index manager in third a map
     * of each key to a k_2 built with read time o_2.c. An empty list returns before either step.
     */
    override fun removeAll(keys: ArrayList<n3.h>) {
        if (keys.isEmpty()) {
            return
        }

        val args = ArrayList<Any?>()
        var removedKeysPairMap = n3.g_2.a
        for (key in keys) {
            args.add(E3.d0.k(key.b))
            removedKeysPairMap = removedKeysPairMap.n(key, n3.k_2.h(key, n3.o_2.c))
        }

        // This block exists to batch removes so we don't have to concat an arbitrary
        // number of binds all into a single query.
        val previousIds: List<Any?> = Collections.emptyList()
        val iterator = args.iterator()
        while (iterator.hasNext()) {
            // Create a mutable list to hold rows to delete.
            val rows: MutableList<Any?> = ArrayList(previousIds)

            var count = 0
            // previousIds is always empty here, so each chunk binds up to 900 paths. Example: 2000
            // keys run three DELETEs with 900, 900 and 200 placeholders.
            while (iterator.hasNext() && count < 900 - previousIds.size) {
                rows.add(iterator.next())
                count++
            }

            val bindings = rows.toTypedArray()
            val statement = "DELETE FROM remote_documents WHERE path IN (" + r3.r_2.h("?", bindings.size, ", ") + ")"
            (first as m3.SQLitePersistence).execute(statement, bindings)
        }
        (third as m3.d_2).h(removedKeysPairMap)
    }

    /**
     * Sends onAppEvent with the name and data as given; either one may be null.
     */
    fun sendAppEvent(adId: Int, name: String?, data: String?) {
        val ad = HashMap<Any?, Any?>()
        androidx.fragment.app.c0_2.q(adId, ad, "adId", "eventName", "onAppEvent")
        ad["name"] = name
        ad["data"] = data
        sendEvent(ad)
    }

    /**
     * Sends onRewardedAdUserEarnedReward with the reward item under rewardItem.
     */
    fun sendRewardEarned(adId: Int, reward: U4.S_2) {
        val ad = HashMap<Any?, Any?>()
        androidx.fragment.app.c0_2.q(adId, ad, "adId", "eventName", "onRewardedAdUserEarnedReward")
        ad["rewardItem"] = reward
        sendEvent(ad)
    }

    /**
     * Handles the event-channel protocol. listen installs a new sink and opens the stream with the
     * call's arguments, cancel closes the current stream, and any other method gets a null reply.
     * Example: listen while a stream is open first closes the old one through d(); a failure there
     * is only logged.
     */
    override fun onMessage(message: ByteBuffer?, reply: B4.g_2) {
        val channel = third as J4.i_2

        val methodCall: J4.n_2 = channel.c.a(message)
        val isListen = methodCall.a == "listen"
        val activeSink = second as AtomicReference<Any?>
        val streamHandler = first as J4.h

        if (isListen) {
            val eventSink = J4.g_2(this)

            // getAndSet installs the new sink and yields the old one in one step, so exactly one
            // caller sees the previous sink.
            if (activeSink.getAndSet(eventSink) != null) {
                try {
                    streamHandler.d()
                } catch (e: RuntimeException) {
                    Log.e(
                        "EventChannel#" + channel.b,
                        "Failed to close existing event stream",
                        e
                    )
                }
            }
            try {
                streamHandler.b(methodCall.b, eventSink)
                reply.a(channel.c.b(null))
            } catch (e: RuntimeException) {
                // The sink is cleared when opening fails, so a later cancel replies with an error
                // and d() is not called.
                activeSink.set(null)
                Log.e("EventChannel#" + channel.b, "Failed to open event stream", e)
                reply.a(channel.c.f("error", e.message, null))
            }
        } else if (methodCall.a == "cancel") {
            // cancel with no active sink replies with an error and leaves the handler untouched.
            if (activeSink.getAndSet(null) != null) {
                try {
                    streamHandler.d()
                    reply.a(channel.c.b(null))
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#" + channel.b, "Failed to close event stream", e)
                    reply.a(channel.c.f("error", e.message, null))
                }
            } else {
                reply.a(channel.c.f("error", "No active stream to cancel", null))
            }
        } else {
            reply.a(null)
        }
    }

    /**
     * Records the layout for the activity under the lock and does nothing more when it equals the
     * stored one. Otherwise each listener registered for that activity gets the new info in c and
     * in its b callback.
     */
    fun updateLayout(activity: Activity, info: T0.m_2) {
        val lock = second as ReentrantLock
        lock.lock()
        val layouts = third as WeakHashMap<Activity, T0.m_2>
        try {
            if (info == layouts[activity]) {
                return
            }
            // The early return above still unlocks through finally.
            layouts.put(activity, info)
        } finally {
            lock.unlock()
        }
        // Listeners are called after the lock is released, so their callbacks do not run while
        // holding it. The list is copy-on-write, so iteration sees a snapshot.
        for (listener in ((first as t1.c_2).c as W0.l_2).b as CopyOnWriteArrayList<W0.k_2>) {
            if (!listener.a.equals(activity)) {
                continue
            }
            listener.c = info
            listener.b.accept(info)
        }
    }

    /**
     * Requires natural key order so that keys of one collection are adjacent. Consecutive keys are
     * grouped by collection and each group is flushed as one query. Example: keys a/1, a/2, b/1
     * give a batch of ids [1, 2] for a and [1] for b.
     */
    override fun getOverlays(keys: TreeSet<n3.h>): HashMap<Any?, Any?> {
        o5.i_2.k(keys.comparator() == null, "getOverlays() requires natural order")

        val results = HashMap<Any?, Any?>()

        val backgroundExecutor = r3.g_2()

        var currentCollection = n3.m_2.c
        val keysForBulksSet: ArrayList<Any?> = ArrayList()

        for (key in keys) {
            if (currentCollection != key.e()) {
                // Flush the batch.
                getOverlaysBatch(results, backgroundExecutor, currentCollection, keysForBulksSet)

                currentCollection = key.e()
                keysForBulksSet.clear()
            }
            keysForBulksSet.add(key.b.g())
        }

        // Flush the batch.
        getOverlaysBatch(results, backgroundExecutor, currentCollection, keysForBulksSet)

        backgroundExecutor.a()
        return results
    }

    /**
     * Reads the blob and batch id now, because the cursor moves on before the parse task runs. The
     * last row's task goes to r3.l_2.b, all others to reader, and each task writes into results.
     */
    fun readOverlayRow(
        reader: r3.g_2,
        results: Map<*, *>,
        cursor: Cursor
    ) {
        val rawMutation = cursor.getBlob(0)
        val largestBatchId = cursor.getInt(1)
        val localExecutor = if (cursor.isLast) {
            r3.l_2.b
        } else {
            reader
        }
        localExecutor.execute(Q4.f_2(this, rawMutation, largestBatchId, results, 2))
    }

    /**
     * Removes every overlay of this uid tagged with that batch id, across all collections.
     */
    override fun removeOverlaysForBatchId(largestBatchId: Int) {
        val uid = third as String

        val statement = "DELETE FROM document_overlays WHERE uid = ? AND largest_batch_id = ?"

        val parameters = arrayOf<Any?>(uid, largestBatchId)
        (first as m3.SQLitePersistence).execute(statement, parameters)
    }

    /**
     * Reads the row's contents and read time now, before the cursor advances. The last row's task
     * runs on r3.l_2.b and earlier rows on reader; limiter is passed to every task and may be
     * null.
     */
    fun readDocumentRow(
        reader: r3.g_2,
        results: HashMap<Any?, Any?>,
        cursor: Cursor,
        limiter: B3.a_2?
    ) {
        val rawDocument = cursor.getBlob(0)
        val readTimeSeconds = cursor.getInt(1)
        val readTimeNanos = cursor.getInt(2)
        val localExecutor = if (cursor.isLast) {
            r3.l_2.b
        } else {
            reader
        }
        localExecutor.execute(m3.I_2(this, rawDocument, readTimeSeconds, readTimeNanos, limiter, results))
    }

    /**
     * Fetches overlays for one collection whose document ids are in ids. The uid and encoded path
     * are bound first, the ids follow inside IN ( ... ), and the helper runs one query per portion
     * of ids until its iterator in f_4 is used up. An empty ids list does nothing.
     */
    fun getOverlaysBatch(
        results: HashMap<Any?, Any?>,
        reader: r3.g_2,
        collectionPath: n3.m_2,
        ids: ArrayList<*>
    ) {
        if (ids.isEmpty()) {
            return
        }

        val args = Arrays.asList<Any?>(third as String?, E3.d0.k(collectionPath))
        val query = androidx.appcompat.widget.v_2(
            first as m3.SQLitePersistence,
            "SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND document_id IN (",
            args,
            ids,
            ")"
        )

        while ((query.f_4 as Iterator<*>).hasNext()) {
            query.t().cursor().use { cursor ->
                while (cursor.moveToNext()) {
                    readOverlayRow(
                        reader,
                        results,
                        cursor
                    )
                }
            }
        }
    }

    /**
     * Wraps startCall in the n5.b_2 calls. If startCall throws, any failure in the closing step is
     * attached as suppressed and the original is rethrown.
     */
    override fun closed(status: Status, rpcProgress: f5.RpcProgress, trailers: Metadata) {
        n5.b_2.c()
        try {
            n5.b_2.a()
            startCall(status, trailers)
        } catch (t6: Throwable) {
            try {
                n5.b_2.a.javaClass
            } catch (t7: Throwable) {
                t6.addSuppressed(t7)
            }
            throw t6
        }
        n5.b_2.a.javaClass
    }

    /**
     * Recycling releases the TypedArray in second. After this the resolve, drawable and typeface
     * methods must not be called on this holder.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    /**
     * Writes one row per entry with INSERT OR REPLACE, so a newer overlay for the same uid and
     * document replaces the earlier row. A null mutation throws, naming its key, and entries
     * before it remain written.
     */
    override fun saveOverlays(largestBatchId: Int, overlays: HashMap<*, *>) {
        val i = overlays.entries.iterator()

        while (i.hasNext()) {
            val entry = i.next()
            val key = entry.key as n3.h
            val mutation = (entry.value as o3.h?) ?: throw NullPointerException("null value for key: $key")

            // The collection group is the segment at index size - 2; for a four-segment key that
            // is index 2.
            val collectionGroup = key.b.h(key.b.b.size - 2)
            val path = E3.d0.k(key.b.m() as n3.m_2)
            val documentId = key.b.g()
            val serializedMutation = ((second as j1.e_2).c as q3.p_2).i(mutation).toByteArray()

            val uid = third as String
            val statement = "INSERT OR REPLACE INTO document_overlays " +
                    "(uid, collection_group, collection_path, document_id, largest_batch_id," +
                    " overlay_mutation) VALUES (?, ?, ?, ?, ?, ?)"

            val parameters = arrayOf<Any?>(uid, collectionGroup, path, documentId, largestBatchId, serializedMutation)
            (first as m3.SQLitePersistence).execute(statement, parameters)
        }
    }

    /**
     * Acquires the delete statement from the helper in third, binds the id or null, and runs it
     * between c() and f(). h() runs only when the delete did not throw, and the statement is
     * handed back in finally.
     */
    fun deleteSystemIdInfo(workSpecId: String?) {
        val _db = first as WorkDatabase_Impl
        _db.b()
        val deleteQuery = third as i1.e_2
        val _stmt = deleteQuery.a()
        if (workSpecId == null) {
            _stmt.h(1)
        } else {
            _stmt.l(1, workSpecId)
        }
        _db.c()
        try {
            _stmt.r()
            _db.h()
        } finally {
            _db.f()
            deleteQuery.c(_stmt)
        }
    }

    /**
     * Returns the single overlay for this uid and document, or null when no row exists; only the
     * first row is read.
     */
    override fun getOverlay(key: n3.h): o3.d_2? {
        val path = E3.d0.k(key.b.m() as n3.m_2)
        val documentId = key.b.g()
        val rawQuery = (first as m3.SQLitePersistence).query("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND document_id = ?")
        rawQuery.binding(third as String, path, documentId)
        return rawQuery.cursor().use {
            if (!it.moveToFirst()) {
                null
            } else {
                val mutation = it.getBlob(0)
                val largestBatchId = it.getInt(1)
                parseOverlay(largestBatchId, mutation)
            }
        }
    }

    /**
     * Builds one SELECT per collection path joined by UNION, each taking 9 parameters, followed by
     * a shared LIMIT. Example: 3 paths bind 28 values. Each SELECT keeps documents one level below
     * its collection whose read time is after the offset's, or equal to it with a path after the
     * offset's document.
     */
    fun queryRemoteDocuments(
        list: List<n3.m_2>,
        offset: n3.b_2,
        limit: Int,
        filter: B3.a_2?,
        limitsHitCount: Z0.r_2?
    ): HashMap<Any?, Any?> {
        val readTime: Timestamp = offset.b.b

        val queryText = r3.r_2.h(
            "SELECT contents, read_time_seconds, read_time_nanos, path FROM remote_documents WHERE path >= ? AND path < ? AND path_length = ? AND (read_time_seconds > ? OR ( read_time_seconds = ? AND read_time_nanos > ?) OR ( read_time_seconds = ? AND read_time_nanos = ? and path > ?)) ",
            list.size,
            " UNION "
        ).append("ORDER BY read_time_seconds, read_time_nanos, path LIMIT ?")

        // Build arguments for each union query
        var valid = true
        // Layout per path: encoded path, successor, length, then seconds, seconds, nanos, seconds,
        // nanos and the offset document's path, matching the placeholders of the text above.
        val queryParams = arrayOfNulls<Any>(list.size * 9 + 1)
        var j = 0
        for (key in list) {
            val encoded = E3.d0.k(key)
            queryParams[j] = encoded

            // Upper bound: the encoded path with its last character incremented.
            val successor = StringBuilder(encoded)
            val lastIndex = successor.length - 1
            var lastChar = successor[lastIndex].code
            if (lastChar != 1) {
                valid = false
            }
            // o5.i_2.k fails with this message when the encoded path does not end as the check
            // requires.
            o5.i_2.k(valid, "successor may only operate on paths generated by encode")
            lastChar++
            successor.setCharAt(lastIndex, lastChar.toChar())
            queryParams[j + 1] = successor.toString()

            // Path length of documents directly inside the collection.
            queryParams[j + 2] = key.b.size + 1

            // Example: an offset at 10 s, 5 ns and path P admits a row at 10 s, 6 ns or at 11 s, 0
            // ns, and one at 10 s, 5 ns only if its path sorts after P.
            val seconds = readTime.b
            queryParams[j + 3] = seconds
            queryParams[j + 4] = seconds
            val nanos = readTime.c
            queryParams[j + 5] = nanos
            queryParams[j + 6] = seconds
            queryParams[j + 7] = nanos
            queryParams[j + 8] = E3.d0.k(offset.c.b)
            j += 9
            // valid is reset so each path is checked on its own.
            valid = true
        }

        // Add final limit binding
        queryParams[j] = limit

        val backgroundExecutor = r3.g_2()
        val results: HashMap<Any?, Any?> = HashMap()

        val query = (first as m3.SQLitePersistence).query(queryText.toString())
        query.binding(*queryParams)

        query.cursor().use { cursor ->
            while (cursor.moveToNext()) {
                readDocumentRow(
                    backgroundExecutor,
                    results,
                    cursor,
                    filter
                )

                // Counts every row the cursor returns, before any filtering the row tasks may do.
                if (limitsHitCount != null) {
                    limitsHitCount.b++
                }
            }
        }

        backgroundExecutor.a()

        return results
    }

    /**
     * Rejects a read time equal to n3.o_2.c. The document is encoded as one of three message forms
     * chosen by e() and d(), and the row keyed by its encoded path is written with INSERT OR
     * REPLACE. The index manager in third is then told about documentKey.e().
     */
    override fun add(document: n3.k_2, readTime: n3.o_2) {
        o5.i_2.k(readTime != n3.o_2.c, "Cannot add document to the RemoteDocumentCache with a read time of zero")
        val builder = p3.c_2.k()
        val serializer = (second as j1.e_2).c as q3.p_2
        val documentKey = document.a

        if (document.e()) {
            val fNoDocument = p3.f_2.f()
            fNoDocument.a(serializer.h(documentKey))
            fNoDocument.c(q3.p_2.l(document.c.b))

            builder.d(fNoDocument.build() as p3.f_2)
        } else if (document.d()) {
            val foundDocument = E3.G_2.g()
            foundDocument.c(serializer.h(documentKey))
            foundDocument.a(document.e.c().s().fieldsMap)
            foundDocument.d(q3.p_2.l(document.c.b))

            builder.a(foundDocument.build() as E3.G_2)
        } else {
            // When neither e() nor d() holds, the document must satisfy u.e_2.b(b, 4) or encoding
            // stops with a logged message and a NullPointerException.
            if (!u.e_2.b(document.b, 4)) {
                o5.i_2.c("Cannot encode invalid document %s", document)
                throw NullPointerException()
            }
            val unknownDocument = p3.m_2.f()
            unknownDocument.a(serializer.h(documentKey))
            unknownDocument.c(q3.p_2.l(document.c.b))

            builder.e(unknownDocument.build() as p3.m_2)
        }

        builder.c(u.e_2.b(document.f, 2))

        val value : MessageLite = builder.build() as p3.c_2

        val path = E3.d0.k(documentKey.b)
        // path_length is the key's segment count; queryRemoteDocuments matches it against the
        // collection's size plus one.
        val pathCount = documentKey.b.b.size
        val timestamp: Timestamp = readTime.b
        val readTimeSeconds = timestamp.b
        val readTimeNanos = timestamp.c
        val contents = value.toByteArray()

        val statement = "INSERT OR REPLACE INTO remote_documents (path, path_length, read_time_seconds, read_time_nanos, contents) VALUES (?, ?, ?, ?, ?)"

        val parameters = arrayOf<Any?>(path, pathCount, readTimeSeconds, readTimeNanos, contents)

        (first as m3.SQLitePersistence).execute(statement, parameters)

        (third as m3.d_2).a(documentKey.e())
    }

    /**
     * Rejects an empty list through T1.g_2.c. It stores an unmodifiable copy, so later changes to
     * the caller's list do not reach createSubchannelArgs.
     */
    fun setAddresses(addresses: List<*>) {
        T1.g_2.c("addrs is empty", !addresses.isEmpty())
        first = Collections.unmodifiableList(ArrayList(addresses))
    }

    /**
     * Collects the collection paths from the index manager's parents of collectionId. Fewer than
     * 100 paths use one query. More are split into batches of 100 (900 / 9) that each apply the
     * full limit, so the merged map is sorted with the comparator built from n3.b_2.g and cut to
     * limit. Example: 250 paths run batches of 100, 100 and 50.
     */
    override fun getAll(collectionId: String, offset: n3.b_2, limit: Int): Map<Any?, Any?> {
        val parentPaths = (third as m3.d_2).n(collectionId)
        val collectionPaths = ArrayList<n3.m_2>(parentPaths.size)
        for (parentPath in parentPaths as List<n3.m_2>) {
            collectionPaths.add(parentPath.b(collectionId) as n3.m_2)
        }

        // No parent paths means no matching collection, so an empty map is returned without
        // querying.
        if (collectionPaths.isEmpty()) {
            return Collections.emptyMap()
        }
        val SQLITE_MAX_VARIABLE_NUMBER: Int = 900

        // Split queries into batches if necessary to avoid hitting SQLite limits
        val totalVariablesPerParentPath = 9 // 9 variables per collection path
        if (collectionPaths.size * totalVariablesPerParentPath < SQLITE_MAX_VARIABLE_NUMBER) {
            return queryRemoteDocuments(collectionPaths, offset, limit, null, null)
        }

        val pathsPerBatch: Int = SQLITE_MAX_VARIABLE_NUMBER / totalVariablesPerParentPath

        var i = 0

        var results = HashMap<Any?, Any?>()
        while (i < collectionPaths.size) {
            // Create a sublist view of `collectionPaths`
            val subCollectionPathList = collectionPaths.subList(i, Math.min(collectionPaths.size, i + pathsPerBatch))

            val subResults = queryRemoteDocuments(subCollectionPathList, offset, limit, null, null)

            results.putAll(subResults); // Combine results from this batch

            i += pathsPerBatch; // Move to the next chunk
        }

        // Post-processing
        val comparatorSource = n3.b_2.g
        // A merged result no larger than limit is returned unsorted, as a HashMap.
        if (results.size > limit) {
            val sortedResults = ArrayList<Map.Entry<Any?, Any?>>(results.entries)

            Collections.sort(sortedResults, k3.C_2(comparatorSource, 2))

            results = HashMap()
            for (index in 0 until limit) {
                results.put(sortedResults[index].key, sortedResults[index].value)
            }
        }

        return results
    }

    /**
     * Temporarily sets d0 and e0 to 0 while P and M apply the measured values, then restores them
     * with negatives raised to 0. Example: d0 of -3 comes back as 0. Finally it sets x0 on the
     * layout in third to optimizationLevel and calls V().
     */
    fun setMeasuredBounds(layout: w.f_2, optimizationLevel: Int, measuredX: Int, measuredY: Int) {
        val paddingX = layout.d0
        val paddingY = layout.e0
        layout.d0 = 0
        layout.e0 = 0
        layout.P(measuredX)
        layout.M(measuredY)
        layout.d0 = if (paddingX < 0) 0 else paddingX
        layout.e0 = if (paddingY < 0) 0 else paddingY
        val x = third as w.f_2
        x.x0 = optimizationLevel
        x.V()
    }

    /**
     * Answers only getDeviceInfo, with a map of build fields, ABIs, system features, disk and RAM
     * sizes, version details and serial number; every other method gets notImplemented.
     */
    override fun onMethodCall(
        methodCall: J4.n_2,
        result: J4.p_2
    ) {
        if (methodCall.a == "getDeviceInfo") {

            val data = HashMap<String, Any?>()

            data.put("board", Build.BOARD)

            data.put("bootloader", Build.BOOTLOADER)

            data.put("brand", Build.BRAND)

            data.put("device", Build.DEVICE)

            data.put("display", Build.DISPLAY)

            data.put("fingerprint", Build.FINGERPRINT)

            data.put("hardware", Build.HARDWARE)

            data.put("host", Build.HOST)

            data.put("id", Build.ID)

            data.put("manufacturer", Build.MANUFACTURER)

            data.put("model", Build.MODEL)

            data.put("product", Build.PRODUCT)

            // The device name is read only on API 25 and above; an unset value becomes an empty
            // string.
            if (Build.VERSION.SDK_INT >= 25) {
                data.put(
                    "name", Settings.Global.getString(
                        third as ContentResolver,
                        "device_name"
                    ) ?: ""
                )
            }
            data.put("supported32BitAbis", listOf(*Build.SUPPORTED_32_BIT_ABIS))

            data.put("supported64BitAbis", listOf(*Build.SUPPORTED_64_BIT_ABIS))

            data.put("supportedAbis", listOf(*Build.SUPPORTED_ABIS))

            data.put("tags", Build.TAGS)

            data.put("type", Build.TYPE)
            // Reported as false when any of these emulator markers matches. Example: hardware
            // containing "ranchu" makes it false.
            data.put("isPhysicalDevice",
                !((
                        Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                                || Build.FINGERPRINT.startsWith("generic")
                                || Build.FINGERPRINT.startsWith("unknown")
                                || Build.HARDWARE.contains("goldfish")
                                || Build.HARDWARE.contains("ranchu")
                                || Build.MODEL.contains("google_sdk")
                                || Build.MODEL.contains("Emulator")
                                || Build.MODEL.contains("Android SDK built for x86")
                                || Build.MANUFACTURER.contains("Genymotion")
                                || Build.PRODUCT.contains("sdk")
                                || Build.PRODUCT.contains("vbox86p")
                                || Build.PRODUCT.contains("emulator")
                                || Build.PRODUCT.contains("simulator"))
                )
            )

            val systemAvailableFeatures: Array<out FeatureInfo> =
                (first as PackageManager).systemAvailableFeatures
            // Features without a name are dropped before their names are listed.
            val systemFeatures = systemAvailableFeatures.filter { it.name != null }
            data.put("systemFeatures", systemFeatures.map(FeatureInfo::name))

            val path = Environment.getDataDirectory().path
            val statFs = StatFs(path)
            // Both disk sizes, in bytes, come from the file system that holds the data directory.
            data.put("freeDiskSize", statFs.freeBytes)

            data.put("totalDiskSize", statFs.totalBytes)

            val version = HashMap<String, Any?>()

            val sdkInt = Build.VERSION.SDK_INT
            version.put("baseOS", Build.VERSION.BASE_OS)

            version.put("previewSdkInt", Build.VERSION.PREVIEW_SDK_INT)

            version.put("securityPatch", Build.VERSION.SECURITY_PATCH)

            version.put("codename", Build.VERSION.CODENAME)

            version.put("incremental", Build.VERSION.INCREMENTAL)

            version.put("release", Build.VERSION.RELEASE)

            version.put("sdkInt", sdkInt)

            data.put("version", version)
            val memoryInfo = ActivityManager.MemoryInfo()
            (second as ActivityManager).getMemoryInfo(memoryInfo)
            data["isLowRamDevice"] = memoryInfo.lowMemory

            // Both RAM sizes are in MiB: 1048576 is 2^20. Example: totalMem 4294967296 gives 4096.
            data["physicalRamSize"] = memoryInfo.totalMem / 1048576L

            data["availableRamSize"] = memoryInfo.availMem / 1048576L

            // From API 26 the serial comes from getSerial; a SecurityException leaves the
            // "unknown" default in place.
            if (sdkInt >= 26) {
                var serialNumber: String? = "unknown"
                try {
                    serialNumber = Build.getSerial()
                } catch (e: SecurityException) {
                }
                data["serialNumber"] = serialNumber
            } else {
                data["serialNumber"] = Build.SERIAL
            }
            (result as I4.k_2).success(data)
        } else {
            (result as I4.k_2).notImplemented()
        }
    }

    /**
     * Hands the headers to the call's executor through f5.n_2. If scheduling throws, any failure
     * in the closing n5.b_2 step is attached as suppressed and the original is rethrown.
     */
    override fun headersRead(headers: Metadata) {
        val call = third as f5.r_2
        n5.b_2.c()
        try {
            n5.b_2.a()
            n5.b_2.b()
            call.c.execute(f5.n_2(
                this,
                headers,
            ))
        } catch (t6: Throwable) {
            try {
                n5.b_2.a.javaClass
            } catch (t7: Throwable) {
                t6.addSuppressed(t7)
            }
            throw t6
        }
        n5.b_2.a.javaClass
    }

    /**
     * Opens the .new file for writing. A leftover .bak file is first renamed back over the target,
     * so that backup replaces whatever the target held. If the file cannot be opened, the parent
     * directories are created and the open is tried once more; a false mkdirs or a second failure
     * becomes an IOException.
     */
    @Throws(IOException::class)
    fun openOutput(): FileOutputStream {
        val newFile = second as File
        val legacyBackup = third as File
        if (legacyBackup.exists()) {
            renameFile(legacyBackup, first as File)
        }

        try {
            return FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            val parent = newFile.getParentFile()
            val created = parent!!.mkdirs()

            if (!created) {
                throw IOException("Failed to create directory for $newFile")
            }

            try {
                return FileOutputStream(newFile)
            } catch (ee: FileNotFoundException) {
                throw IOException("Failed to create new file $newFile", ee)
            }
        }
    }

    override fun onReady() {
        val call = third as f5.r_2
        val methodType = call.a.c

        if (methodType == MethodType.UNARY || methodType == MethodType.SERVER_STREAMING) {
            // Nothing to do unless the client streams.
            return
        }

        // Only client-streaming and bidirectional calls reach here. Scheduling follows the same
        // suppressed-exception handling as headersRead.
        n5.b_2.c()
        try {
            n5.b_2.a()
            n5.b_2.b()
            call.c.execute(f5.p_2(
                this,
            ))
        } catch (t6: Throwable) {
            try {
                n5.b_2.a.javaClass
            } catch (t7: Throwable) {
                t6.addSuppressed(t7)
            }
            throw t6
        }
        n5.b_2.a.javaClass
    }

    /**
     * Initializes on first use, takes the task from d(), and sets the core pool size of third's
     * executor to 0 so its idle core threads can end. ensureInitialized is synchronized on the
     * same monitor and is reentrant here.
     */
    @Synchronized
    fun getTask(): Task<*> {
        ensureInitialized()
        val result = (second as k3.m_2).d()

        val workerExecutor: r3.f_2 = third as r3.f_2
        workerExecutor.a.b.setCorePoolSize(0)
        return result
    }

    /**
     * Hands the producer to the call's executor through f5.n_2, with the same suppressed-exception
     * handling as headersRead.
     */
    override fun messagesAvailable(producer: t1.c_2) {
        val call = third as f5.r_2

        n5.b_2.c()
        try {
            n5.b_2.a()
            n5.b_2.b()
            call.c.execute(f5.n_2(
                this,
                producer,
            ))
        } catch (t6: Throwable) {
            try {
                n5.b_2.a.javaClass
            } catch (t7: Throwable) {
                t6.addSuppressed(t7)
            }
            throw t6
        }
        n5.b_2.a.javaClass
    }

    /**
     * With forward set, returns the greatest candidate strictly below value; otherwise the
     * smallest strictly above it, per comparator. Example: candidates 1, 4 and 7 with value 5 give
     * 4 forward and 7 otherwise. Returns null when no candidate qualifies.
     */
    override fun nearest(
        comparator: b3.l_2,
        value: b3.q_2,
        forward: Boolean
    ): b3.q_2? {
        var index: b3.s_2? = third as b3.s_2?
        if (index == null) {
            index = (second as T2_2).p()
        }

        val owner = first as T2_2
        val children = ((owner.d as T2.P_2).b as T2.c_2).g(owner.c as T2.h)

        var candidates: Iterable<*>? = children.m(T2.h.f)

        var best: b3.q_2? = null

        // When children.m returns null, the candidates come from the index in third, or from
        // second.p() when third is null; with no index at all the result is null.
        if (candidates == null) {
            if (index == null) {
                return best
            }
            candidates = children.e(index)
        }

        for (candidate in candidates as Iterable<b3.q_2>) {
            val order = if (forward) comparator.compare(value, candidate) else comparator.compare(candidate, value)
            if (order > 0 && (best == null ||
                        (if (forward) comparator.compare(best, candidate) else comparator.compare(candidate, best)) < 0)
            ) {
                best = candidate
            }
        }

        return best
    }

    /**
     * Rejects a second ad under an adId that is already in use; remove the first one before
     * reusing its id.
     */
    fun addAd(ad: U4.k_2, adId: Int) {
        val ads = second as HashMap<Int, Any>
        if (ads[adId] != null) {
            throw IllegalArgumentException(
                String.format(
                    "Ad for following adId already exists: %d",
                    adId
                )
            )
        }

        ads[adId] = ad
    }

    /**
     * Schedules the backfill on the queue in second with delay m3.c_2.f and keeps the returned
     * task holder in first, which stop later shuts down.
     */
    override fun start() {
        val delay = m3.c_2.f
        first = (second as r3.f_2).b(r3.e_2.INDEX_BACKFILL, delay, f5.L1_2(this, 4))
    }

    /**
     * Before start has run, first is null and stop does nothing.
     */
    override fun stop() {
        (first as ComponentHolder?)?.shutdown()
    }

    /**
     * Runs queryRemoteDocuments on the query's single path with no effective limit
     * (Integer.MAX_VALUE), passing a filter built from the query and queryNames.
     */
    override fun getDocumentsMatchingQuery(
        query: k3.t_2,
        offset: n3.b_2,
        queryNames: Set<*>,
        limitsHitCount : Z0.r_2?
    ): HashMap<Any?, Any?> {
        return queryRemoteDocuments(
            Collections.singletonList(query.f),
            offset,
            Integer.MAX_VALUE,
            B3.a_2(
                12, query, queryNames
            ),
            limitsHitCount
        )
    }

    /**
     * Rebuilds the list in first with the children that are MATCH_CONSTRAINT in either dimension,
     * then sets w0.a on the layout.
     */
    fun updateHierarchy(layout: w.f_2) {
        val variableWidgets = first as ArrayList<w.e_2>
        variableWidgets.clear()
        val size = layout.u0.size
        for (index in 0 until size) {
            val widget = layout.u0.get(index) as w.e_2
            val behaviors = widget.U
            if (behaviors[0] == w.d_2.MATCH_CONSTRAINT || behaviors[1] == w.d_2.MATCH_CONSTRAINT) {
                variableWidgets.add(widget)
            }
        }
        layout.w0.a = true
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 27 prints the positions and periods that addPoint keeps; every other kind uses
            // the default text.
            27 -> "pos =" + Arrays.toString(second as DoubleArray?) + " period=" + Arrays.toString(first as FloatArray?)
            else -> super.toString()
        }
    }

    /**
     * Goes through getAll, so a key with no stored row yields getAll's placeholder instead of
     * null.
     */
    override fun get(key: n3.h): n3.k_2? {
        return getAll(Collections.singletonList(key)).get(key) as n3.k_2?
    }

    fun logInfo(message: String) {
        val msg = formatMessage(message)
        (first as C.v_2).d(3, second as String?, msg)
    }

    /**
     * When no dispatcher was stored in holder.b, the event is silently dropped.
     */
    fun notifyListener(event: G2_2) {
        val dispatcher: K1? = ((first as C2.i_2).c as com.google.android.gms.common.h).b as D1?

        if (dispatcher != null) {
            dispatcher.l(event)
        }
    }

    /**
     * Stores value under the key d5.N_2.c. An existing pair with that key is replaced by a new
     * pair in its slot; otherwise the array grows by one and the pair goes last. Example: two
     * pairs without the key give an array of 3 with the new pair at index 2.
     */
    fun putOption(value: d5.M_2) {
        val key = d5.N_2.c
        var index = 0
        while (true) {
            val options = third as Array<Array<Any?>>
            if (index >= options.size) {
                index = -1
                break
            }
            if (key.equals(options[index][0])) {
                break
            }
            index++
        }
        if (index == -1) {
            val dimensions = IntArray(2)
            dimensions[1] = 2
            dimensions[0] = (third as Array<Array<Any?>>).size + 1
            // The array is created through reflection as size + 1 rows of two cells each; the old
            // rows are copied in and the last row is replaced just below.
            val grown = java.lang.reflect.Array.newInstance(Any::class.java, *dimensions) as Array<Array<Any?>>
            val options = third as Array<Array<Any?>>
            System.arraycopy(options, 0, grown, 0, options.size)
            third = grown
            index = grown.size - 1
        }
        (third as Array<Array<Any?>>)[index] = arrayOf<Any?>(key, value)
    }

    /**
     * Inserts the point so that positions stay sorted and periods stay aligned with them. Example:
     * positions [0, 1] with 0.5 added: binarySearch gives -2, so index 1 and the result is [0,
     * 0.5, 1]. An equal position returns its existing index, so the new point goes in front of it
     * and duplicates are kept.
     */
    fun addPoint(position: Double, period: Float) {
        val size = (first as FloatArray).size + 1
        var index = Arrays.binarySearch(second as DoubleArray, position)
        if (index < 0) {
            index = -index - 1
        }
        second = Arrays.copyOf(second as DoubleArray, size)
        first = Arrays.copyOf(first as FloatArray, size)
        // third is reset to zeros here; interpolateCurve fills it on its first read.
        third = DoubleArray(size)
        val positions = second as DoubleArray
        // Shifts both tails right one slot to open index.
        System.arraycopy(positions, index, positions, index + 1, size - index - 1)
        System.arraycopy(first as FloatArray, index, first as FloatArray, index + 1, size - index - 1)
        (second as DoubleArray)[index] = position
        (first as FloatArray)[index] = period
    }

    /**
     * Needs both parameters and key bytes, a key length equal to parameters.b, and an ID in third
     * exactly when the variant is not q2.j_2.h. Any other combination throws a
     * GeneralSecurityException; a variant outside h, g and f throws an IllegalStateException.
     */
    @Throws(GeneralSecurityException::class)
    fun build(): q2.m_2 {
        val parameters = first as q2.n_2?
        if (parameters != null) {
            val keyBytes = second as I1.h?
            if (keyBytes != null) {
                val length = (keyBytes.c as D2.a_2).a.size
                if (parameters.b != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                val noPrefix = q2.j_2.h
                val variant = parameters.e
                if (variant !== noPrefix && third == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (variant === noPrefix && third != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                if (variant === noPrefix) {
                    D2.a_2.a(ByteArray(0))
                } else if (variant === q2.j_2.g) {
                    D2.a_2.a(ByteBuffer.allocate(5).put(0.toByte()).putInt(third as Int).array())
                } else {
                    if (variant !== q2.j_2.f) {
                        throw IllegalStateException("Unknown AesGcmParameters.Variant: " + (first as q2.n_2).e)
                    }
                    D2.a_2.a(ByteBuffer.allocate(5).put(1.toByte()).putInt(third as Int).array())
                }
                return q2.m_2()
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    companion object {

        /**
         * Shared instance created on demand by getInstance; it can also be replaced directly
         * through this field.
         */
        @JvmField
        var instance: ComponentHolder? = null

        /**
         * Synchronized, so concurrent first calls build a single kind-0 holder.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ComponentHolder {
            if (instance == null) {
                instance = ComponentHolder(0)
            }
            return instance!!
        }

        @JvmStatic
        fun renameFile(f1: File, f2: File) {
            // Delete the destination if it is a directory.
            if (f2.isDirectory && !f2.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory " + f2)
            }

            // A failed rename is only logged, so callers cannot tell that the file was not moved.
            if (!f1.renameTo(f2)) {
                Log.e("AtomicFile", "Failed to rename " + f1 + " to " + f2)
            }
        }

        /**
         * Builds a kind-11 holder from the styled attributes, using 0 as the default style
         * resource. Call recycleAttributes when done reading it.
         */
        @JvmStatic
        fun obtainStyledAttributes(
            context: Context, attrs: AttributeSet?, attributeIds: IntArray,
            defStyle: Int
        ): ComponentHolder {
            return ComponentHolder(11, context, context.obtainStyledAttributes(attrs,
                attributeIds, defStyle, 0))
        }
    }
}
