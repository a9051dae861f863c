/*
 * Drives CallbackRunner across Firebase app setup, Firestore named queries and aggregation, event
 * sinks, WebView client callbacks and ad SDK classes. Each runner is built from a target object,
 * up to three arguments and a trailing number; the tests use a different number for each kind of
 * call. A test calls run() and reads the outcome from a task's result, from the value field that
 * callback fills, or from the objects passed in. Firestore calls go through remote, which is built
 * over server; tests fill server.documents and read server.received. offMain joins its thread
 * before the assertions that follow it.
 */
package app.dispatch

import android.app.Activity
import android.net.Uri
import android.net.http.*
import android.os.Looper
import android.os.Message
import android.webkit.*
import android.widget.*
import binarymessaging.Messenger
import com.applovin.adview.*
import com.applovin.impl.*
import com.applovin.impl.adview.a_2 as AdViewController
import com.applovin.impl.sdk.*
import com.applovin.sdk.AppLovinAd
import com.google.android.gms.tasks.*
import com.ironsource.*
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.*
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import eventchannel.EventSinkWrapper
import firebaseapp.AppOptions
import firebasecore.*
import firestore.*
import firestorecore.*
import firestoreplugin.*
import firestoreremote.*
import java.io.*
import java.lang.reflect.Proxy
import messagechannel.MessageChannel
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import pluginsupport.ResultCallback
import webkitcompat.ResourceErrorCompat
import webview.*

@RunWith(RobolectricTestRunner::class)
class CallbackRunnerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = DocumentServer()
    // aggregateFailures turns networkEnabled off and back on around its failing call.
    private val remote = RemoteStore(Datastore(Serializer("projects/demo/databases/(default)"), RpcClient(server)), true)
    private val store = PigeonFirestoreApp("app-a")
    private var value: Any? = null
    // Stores either the result or the error in value, so a test tells the two apart by type.
    private val callback = object : ResultCallback {
        override fun success(result: Any?) { value = result }

        override fun error(error: Throwable) { value = error }
    }

    // init fills this shared map with auth domains, and clearing it after each test keeps one
    // test's domain out of the next.
    @After
    fun reset() = FirebaseCorePlugin.customAuthDomain.clear()

    private fun offMain(block: () -> Unit) = Thread(block).run { start(); join() }

    // Returns the task of a new source that the runner, with number 2, completes or fails.
    private fun init(key: String?, id: String?, name: String, domain: String? = null) = TaskCompletionSource<InitializeResponse?>().also {
        CallbackRunner(FirebaseCorePlugin(context), PigeonAppOptions(key, id, projectId = "demo-p1", authDomain = domain), it, name, 2).run()
    }.task

    private fun getNamed(name: String) =
        CallbackRunner(store, callback, PigeonGetOptions(PigeonSource.SERVER, PigeonServerTimestampBehavior.NONE) as Any?, name, 4).run()

    private fun aggregate(query: CoreQuery, vararg specs: AggregateSpec) = TaskCompletionSource<Any?>().also {
        CallbackRunner(ClientCore(Components(remote)), query, AggregateFields(*specs), it, 22).run()
    }.task.also { task -> repeat(300) { if (!task.isComplete) Thread.sleep(10) } }

    @Test
    fun initializesAppOffMainThread() {
        var task: Task<InitializeResponse?>? = null
        offMain { task = init("AIzaTest", "1:123:android:abc", "app-a", "demo-p1.firebaseapp.com") }
        val options = AppOptions("1:123:android:abc", "AIzaTest", null, null, null, null, "demo-p1")
        // The response carries the app name, the options built from the key, id and project, and
        // the auth domain.
        assertEquals(InitializeResponse("app-a", options, "demo-p1.firebaseapp.com"), task!!.result)
    }

    @Test
    fun initFailuresFailTheSource() {
        // An empty API key and a null application id each fail the task with their own message.
        assertEquals("ApiKey must be set.", init("", "1:1:android:a", "x").exception!!.message)
        assertEquals("ApplicationId must be set.", init("k", null, "x").exception!!.message)
        // The name "app-main" fails with IllegalStateException.
        assertTrue(init("k", "a", "app-main").exception is IllegalStateException)
    }

    @Test
    fun eventSinkErrorReachesHandler() {
        val channel = MessageChannel(Messenger(), "events/demo", J4.u_2.a, null, 2)
        MessageChannel(channel.messenger!!.peer, channel.name, channel.codec, null, 2).L { message, _ -> value = message }
        // An error sent through the doubly wrapped sink arrives at the peer after idle() as the
        // list [code, message, details].
        EventSinkWrapper(EventSinkWrapper(channel)).error("E1", "boom", 42)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("E1", "boom", 42), value)
    }

    @Test
    fun namedQueryGetGivesTheSnapshot() {
        val database = FirestoreRegistry.getFirestore(store)
        database.collections["rooms"] = linkedMapOf("r1" to mapOf("size" to 3), "r2" to mapOf("size" to 5))
        database.namedQueries["all-rooms"] = QueryRef(database, "rooms")
        offMain { getNamed("all-rooms") }
        // The snapshot lists each document as [id, data] in insertion order, followed by false.
        assertEquals(listOf(listOf(listOf("r1", mapOf("size" to 3)), listOf("r2", mapOf("size" to 5))), false), value)
    }

    @Test
    fun namedQueryErrorsReachCallback() {
        offMain { getNamed("unknown") }
        // Off the main thread, an unknown name fails with a NullPointerException.
        assertTrue((value as NullPointerException).message!!.startsWith("Named query has not been found."))
        getNamed("unknown")
        // The same call made on the main thread yields an IllegalStateException instead.
        assertTrue(value is IllegalStateException)
    }

    @Test
    fun webViewCallbacksReachDart() {
        val messenger = Messenger()
        val registrar = ProxyRegistrar(messenger)
        val api = WebViewClientApi(registrar)
        val channels = listOf("onReceivedRequestErrorCompat", "onReceivedHttpError", "onFormResubmission", "onReceivedSslError", "onReceivedRequestError")
            .map { MessageChannel(messenger.peer, CHANNEL_PREFIX + it, registrar.codec(), null, 2) }
        // Each handler records its channel name and message, then replies with an empty list.
        channels.forEach { channel -> channel.L { message, reply -> value = channel.name to message; reply.reply(listOf<Any?>()) } }
        val view = WebView(context)
        // A proxy that returns null from every method serves as the WebResourceRequest.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null }
        val http = listOf(request, WebResourceResponse("text/plain", "utf-8", null))
        val resubmit = listOf(Message.obtain(), Message.obtain())
        val ssl = listOf(object : SslErrorHandler() {}, SslError(SslError.SSL_EXPIRED, SslCertificate("a", "b", "c", "d"), "https://x"))
        val requestError = object : WebResourceError() {
            override fun getErrorCode() = 1
            override fun getDescription() = "x"
        }
        val cases = listOf(listOf(request, ResourceErrorCompat(1, "x")), http, resubmit, ssl, resubmit, ssl, listOf(request, requestError), http)
        // Entries 0–3 use CompatWebViewClient and 4–7 use PlatformWebViewClient, with run numbers
        // 5–12. For example, i = 4 uses number 9 with the resubmit pair and lands on
        // onFormResubmission.
        listOf(0, 1, 2, 3, 2, 3, 4, 1).forEachIndexed { i, method ->
            val client: Any = if (i < 4) CompatWebViewClient(api) else PlatformWebViewClient(api)
            val (a, b) = cases[i]
            CallbackRunner(client, view, a, b, i + 5).run()
            // The message holds the registrar ids of the client, view and both arguments.
            assertEquals(channels[method].name to listOf(client, view, a, b).map { registrar.idOf(it!!) }, value)
        }
    }

    @Test
    fun aggregatesServerDocuments() {
        server.documents["projects/demo/databases/(default)/documents" to "scores"] = listOf(mapOf("n" to 1), mapOf("n" to 2), mapOf("n" to 4))
        val result = aggregate(CoreQuery("", "scores"), CountSpec(), SumSpec("n"), CountSpec(), AverageSpec("n")).result
        // n values 1, 2 and 4 give count 3, sum 7 and average 7/3. The two CountSpecs share the
        // single key "count".
        assertEquals(mapOf("count" to 3L, "sum_n" to 7L, "average_n" to 7.0 / 3), result)
        // Only three aliases are sent for the four specs, so the repeated count is sent once.
        assertEquals(listOf("aggregate_1", "aggregate_2", "aggregate_3"), server.received[0].structuredAggregationQuery!!.aggregations.map { it.alias })

        server.documents["projects/demo/databases/(default)/documents" to "ranked"] = listOf(mapOf("n" to 10), mapOf("x" to 0), mapOf("n" to 3), mapOf("n" to 5))
        // The sum is 8: the document without n is skipped, and only the two lowest values, 3 and
        // 5, are summed, not 10.
        assertEquals(mapOf("sum_n" to 8L), aggregate(CoreQuery("", "ranked", listOf("n"), 2), SumSpec("n")).result)
        server.documents["projects/demo/databases/(default)/documents" to "nested"] = listOf(mapOf("s" to mapOf("n" to 2)), mapOf("s" to mapOf("n" to 4)))
        // A dotted field reaches into nested maps, and the result keys keep the dotted path.
        assertEquals(mapOf("sum_s.n" to 6L, "average_s.n" to 3.0), aggregate(CoreQuery("", "nested"), SumSpec("s.n"), AverageSpec("s.n")).result)
    }

    @Test
    fun aggregateFailures() {
        remote.networkEnabled = false
        val error = aggregate(CoreQuery("", "scores"), CountSpec()).exception as FirestoreError
        // With the network off, the task fails with UNAVAILABLE.
        assertEquals(ErrorCode.UNAVAILABLE to "Failed to get result from server.", error.code to error.message)
        remote.networkEnabled = true
        // An unknown spec throws from aggregate itself instead of failing the task.
        val unsupported = assertThrows(RuntimeException::class.java) { aggregate(CoreQuery("", "scores"), object : AggregateSpec("x", "n") {}) }
        assertEquals("Unsupported aggregation", unsupported.message)
    }

    @Test
    fun adSdkCallsReachStandIns() {
        val got = ArrayList<Any?>()
        val smash = object : NativeAdSmashListener {
            override fun onNativeAdLoaded(data: AdapterNativeAdData, binder: AdapterNativeAdViewBinder) { got.add("loaded") }
            override fun onNativeAdLoadFailed(message: String) {}
        }
        // The JSON instanceId is read, and the load ends in onNativeAdLoaded on the listener.
        CallbackRunner(IronSourceNativeAdAdapter(), JSONObject("{\"instanceId\":\"n1\"}"), smash, "bid", 0).run()
        assertEquals(listOf("loaded"), got)
        val ad = LevelPlayNativeAd { a, info -> got.add(listOf(a, info)) }
        val data = listOf(AdapterNativeAdData(), AdapterNativeAdViewBinder(), AdInfo("unit"))
        CallbackRunner(ad, data[0], data[1], data[2], 1).run()
        // Number 1 stores data, binder and info on the ad, then passes the ad and info to its
        // listener.
        assertEquals(data + listOf(listOf(ad, data[2])), listOf(ad.data, ad.binder, ad.info, got.last()))
        val shownText = AdViewController()
        CallbackRunner(c5_2(), shownText, Robolectric.buildActivity(Activity::class.java).get(), "hi", 13).run()
        // Number 13 puts "hi" into the controller's text.
        assertEquals("hi", shownText.text)
        val shown = listOf(object : AppLovinAd {}, AppLovinAdView(), AppLovinAdViewDisplayErrorCode.UNSPECIFIED)
        CallbackRunner(AppLovinAdViewEventListener { a, v, c -> got.add(listOf(a, v, c)) }, shown[0], shown[1], shown[2], 14).run()
        // Number 14 forwards the ad, view and error code to the listener unchanged.
        assertEquals(shown, got.last())
        val notice = ka()
        CallbackRunner(la(), notice, "v" as Any?, listOf(1), 15).run()
        assertEquals(listOf("v", listOf(1)), listOf(notice.value, notice.items))
        val frame = FrameLayout(context)
        val observer = AppLovinFullscreenAdViewObserver()
        CallbackRunner(sb(), frame, context, observer, 16).run()
        // Number 16 adds to the frame the single view the observer recorded.
        assertSame(observer.views.single(), frame.getChildAt(0))
        val request = c_2.c_3("u")
        CallbackRunner(c_2(), File("/gone.bin"), request, c_2.a_2 { r, bytes, e -> got.add(listOf(r, bytes, e?.javaClass)) }, 17).run()
        // A missing file reports the request, null bytes and a FileNotFoundException.
        assertEquals(listOf(request, null, FileNotFoundException::class.java), got.last())
        val sdk = j_2()
        CallbackRunner(sdk, ImageView(context), Uri.fromFile(File("/gone.png")), "icon", 18).run()
        // A missing image is logged with the tag and the file URI.
        assertEquals(listOf("icon: no image at file:///gone.png"), sdk.logs)
        val entry = v_2.b_2()
        CallbackRunner(v_2(), entry, "S4" as Any?, "S3", 19).run()
        // Number 19 takes its arguments in reverse: the last one, "S3", becomes label and "S4"
        // becomes detail.
        assertEquals(listOf("S3", "S4"), listOf(entry.label, entry.detail))
        val event = i3_2("e")
        CallbackRunner(Ha(), L2_2 { e, t -> got.add(listOf(e, t)) }, event, null, 20).run()
        // The null argument reaches the listener as 0L.
        assertEquals(listOf(event, 0L), got.last())
        val initialized = te {}
        CallbackRunner(re { c, done -> got.add(listOf(c, done)) }, null as Any?, initialized, context, 21).run()
        // The listener receives the context and the initialized callback; the null first argument
        // is not passed on.
        assertEquals(listOf(context, initialized), got.last())
    }
}
