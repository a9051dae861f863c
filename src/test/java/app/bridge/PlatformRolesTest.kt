/*
 * Drives ComponentHolder in many unrelated roles under Robolectric, with one test per role. Each
 * test builds a holder through a different constructor, feeds it what a caller of that role would
 * send, and asserts on the returned values or on entries gathered in the shared log list. Work
 * posted to the main looper runs only when idle() is called, so several tests check that log is
 * still empty before idling. Tests that touch shared state, such as the registry singleton or the
 * typeface cache, reset it at the end.
 */
package app.bridge

import android.app.Activity
import android.content.pm.FeatureInfo
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Looper
import android.util.*
import androidx.lifecycle.*
import androidx.work.impl.WorkDatabase_Impl
import binarymessaging.Messenger
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.view.d_2.TAP
import io.grpc.Attributes
import io.grpc.Deadline
import io.grpc.Metadata
import io.grpc.MethodDescriptor.MethodType
import io.grpc.Status
import java.io.File
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Overrides b to set cleared, so viewModels can see when the holder discards this model.
 */
class TestModel : V_2() {
    var cleared = false
    override fun b() { cleared = true }
}

/**
 * A second model class, so the same key "k" can be requested with a different type.
 */
class OtherModel : V_2()

@RunWith(RobolectricTestRunner::class)
class PlatformRolesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val messenger = Messenger()
    private val log = ArrayList<Any?>()
    /**
     * Runs everything queued on the main looper, which is how posted replies and events reach log.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun registry() {
        val holder = ComponentHolder.getInstance()
        val event = G2_2()
        holder.notifyListener(event)
        val dispatcher = ((holder.first as C2.i_2).c as com.google.android.gms.common.h).b as D1
        // getInstance returns the same object each time, and the event passed to notifyListener
        // arrives in the dispatcher's manager.
        assertTrue(holder === ComponentHolder.getInstance() && dispatcher.manager.events == listOf(event))
        // Clears the singleton so other tests get a fresh one.
        ComponentHolder.instance = null
    }

    @Test fun subchannelArgs() {
        val args = ComponentHolder(9)
        // An empty address list is rejected.
        assertThrows(IllegalArgumentException::class.java) { args.setAddresses(listOf<Any>()) }
        val option = d5.M_2(2)
        args.setAddresses(listOf("a"))
        args.putOption(d5.M_2(1))
        args.putOption(option)
        val built = args.createSubchannelArgs()
        // The two putOption calls leave one entry whose value is the later option, so a second put
        // under the same key replaces the first.
        assertEquals(listOf(listOf("a"), Attributes.EMPTY, listOf(listOf(d5.N_2.c, option))), listOf(built.addresses, built.attributes, built.options!!.map { it.toList() }))
    }

    @Test fun accessibility() {
        val jni = FlutterJNI()
        ComponentHolder(messenger, jni).apply { dispatchSemanticsAction(7, TAP); dispatchSemanticsAction(8, TAP, "x") }
        // The call without arguments is recorded with null as its third item.
        assertEquals(listOf(listOf(7, TAP, null), listOf(8, TAP, "x")), jni.actions)
    }

    @Test fun eventStream() {
        val channel = J4.i_2(messenger, "events")
        val holder = ComponentHolder(channel, object : J4.h {
            override fun b(arguments: Any?, events: J4.g_2) { if (arguments == "bad") throw IllegalStateException("refused") else log.add(arguments) }
            override fun d() { log.add("closed") }
        })
        // Expected trace: cancel with no stream gives an error. "listen a" logs a, then ok.
        // "listen b" first closes the open stream, then logs b and ok. cancel logs closed and ok.
        // pause is unknown, so the reply is null. "listen bad" fails with refused. The final
        // cancel errors again because the failed listen left no stream open.
        for (call in listOf("cancel", "listen a", "listen b", "cancel", "pause", "listen bad", "cancel")) {
            // Kotlin's substringAfter returns the whole string when no space is found, so cancel
            // and pause receive their own name as the argument.
            holder.onMessage(channel.c.encodeMethodCall(J4.n_2(call.substringBefore(' '), call.substringAfter(' ')))) {
                // A successful reply with a null result decodes to null and is logged as "ok".
                log.add(if (it == null) "none" else try { channel.c.decodeEnvelope(it) ?: "ok" } catch (e: J4.ChannelError) { e.message })
            }
        }
        val none = "No active stream to cancel"
        assertEquals(listOf(none, "a", "ok", "closed", "b", "ok", "closed", "ok", "none", "refused", none), log)
    }

    @Test fun atomicFile() {
        val base = File(context.cacheDir, "dir/file")
        val file = ComponentHolder(base)
        // finishWrite commits "one". The failed write of "two" leaves the base file unchanged and
        // no .new file behind.
        file.openOutput().let { it.write("one".toByteArray()); file.finishWrite(it) }
        file.openOutput().let { it.write("two".toByteArray()); file.failWrite(it) }
        assertTrue(base.readText() == "one" && !File("$base.new").exists())
        // Once a .bak file exists, failWrite restores the base file from it, so the base reads
        // "old".
        File("$base.bak").writeText("old")
        file.failWrite(file.openOutput())
        assertEquals("old", base.readText())
    }

    @Test fun combine() {
        val flow = P5.h { collector, _ -> listOf(1, 2, 3).forEach(collector::emit) }
        fun state(start: Int) = object : P5.c0_2 {
            override val value = start
            override fun collect(collector: P5.i_2, continuation: s5.d_2) = collector.emit(value)
        }
        val continuation = s5.d_2 { null }
        val sum = B5.q_2 { a, b, _ -> a as Int + b as Int }
        // Flow values 1, 2, 3, each added to the state's 10, give 11, 12, 13, and collect returns
        // Unit.
        assertSame(Unit, ComponentHolder(flow, state(10), sum).collect(log::add, continuation))
        // With f0.e_2(), Y4.K_2() and 7, the flow's values pass through unchanged as 1, 2, 3.
        ComponentHolder(flow, f0.e_2(), Y4.K_2(), 7).collect(log::add, continuation)
        // Two states give a single combined value, 10 + 20 = 30.
        ComponentHolder(state(10), state(20), sum).collect(log::add, continuation)
        assertEquals(listOf(11, 12, 13, 1, 2, 3, 30), log)
    }

    @Test fun adEvents() {
        val channel = J4.q_2(messenger, "ads", U4.AdCodec())
        messenger.peer.setMessageHandler("ads") { message, _ -> log.add(channel.codec.a(message).b) }
        val ads = ComponentHolder(channel)
        ads.addAd(U4.k_2(), 1)
        // Adding a second ad under id 1 is rejected.
        assertThrows(IllegalArgumentException::class.java) { ads.addAd(U4.k_2(), 1) }
        ads.apply { sendAdLoaded(1, null); sendAdFailedToLoad(1, U4.h(3, "m", "d")); sendAppEvent(1, "n", "x"); sendRewardEarned(1, U4.S_2(5, "coins")) }
        // Sent events wait on the main looper until idle() runs, then arrive in the order they
        // were sent.
        assertTrue(log.isEmpty())
        idle()
        assertEquals(listOf("onAdLoaded", "onAdFailedToLoad", "onAppEvent", "onRewardedAdUserEarnedReward"), log.map { (it as Map<*, *>)["eventName"] })
        // The failure event carries adId, eventName and the load error built from code 3.
        assertEquals(mapOf("adId" to 1, "eventName" to "onAdFailedToLoad", "loadAdError" to U4.h(3, "m", "d")), log[1])
    }

    @Test fun windowLayout() {
        val backend = W0.l_2()
        val (a, b) = Activity() to Activity()
        // Only activity a has a listener, so log shows only what the tracker forwards for a.
        backend.b.add(W0.k_2(a) { log.add(it) })
        val tracker = ComponentHolder(t1.c_2(backend))
        tracker.trackActivity(a)
        val layout = T0.m_2(listOf("fold"))
        tracker.apply { updateLayout(a, layout); updateLayout(a, T0.m_2(listOf("fold"))); updateLayout(b, layout) }
        // The second layout, built from an equal list, adds nothing, and b is not tracked, so a
        // single entry remains.
        assertEquals(listOf(layout), log)
    }

    @Test fun styledAttributes() {
        // The theme is set first, because the styled attributes are resolved against it.
        context.setTheme(android.R.style.Theme_Material_Light)
        val attrs = ComponentHolder.obtainStyledAttributes(context, null,
            intArrayOf(android.R.attr.textColorPrimary, android.R.attr.listDivider, android.R.attr.fontFamily), 0)
        // Attribute index 1, listDivider, returns the same cached drawable instance on every call.
        assertTrue(attrs.resolveColorStateList(0) != null && attrs.resolveDrawable(1) != null && attrs.getCachedDrawable(1) === attrs.getCachedDrawable(1))
        val callback = object : I4.j_2 {
            override fun a() { log.add("failed") }
            override fun b(typeface: Typeface) { log.add(typeface) }
        }
        // fontFamily has no id; listDivider is a drawable XML without <font-family>.
        assertNull(attrs.getTypeface(2, 0, callback) ?: attrs.getTypeface(1, 0, callback))
        val id = (attrs.second as TypedArray).getResourceId(1, 0)
        val path = TypedValue().also { context.resources.getValue(id, it, true) }
        // Puts MONOSPACE into the shared typeface cache under the key for that resource, so the
        // next lookup for index 1 finds it.
        J.g_2.b.put(J.g_2.b(context.resources, id, path.string.toString(), path.assetCookie, 0), Typeface.MONOSPACE)
        assertSame(Typeface.MONOSPACE, attrs.getTypeface(1, 0, callback))
        idle()
        // The failure callback reaches log only after idle(), which shows it is posted to the main
        // looper.
        assertEquals(listOf("failed", Typeface.MONOSPACE), log)
        // Clears the shared cache so other tests do not see the entry added here.
        J.g_2.b.evictAll()
        attrs.recycleAttributes()
    }

    @Test fun viewModels() {
        val models = ComponentHolder(Z_2(), object : Y_2 {})
        val first = models.getViewModel(TestModel::class.java, "k") as TestModel
        assertSame(first, models.getViewModel(TestModel::class.java, "k"))
        val other = models.getViewModel(OtherModel::class.java, "k")
        // Asking for OtherModel under the same key "k" returns a new model and clears the
        // TestModel it replaces.
        assertTrue(other is OtherModel && first.cleared)
    }

    @Test fun systemIdInfo() {
        val dao = ComponentHolder(WorkDatabase_Impl())
        dao.insertSystemIdInfo(i1.d_2("w1", 7))
        assertEquals(i1.d_2("w1", 7), dao.getSystemIdInfo("w1"))
        // A null id returns null rather than throwing.
        assertNull(dao.getSystemIdInfo(null))
        dao.deleteSystemIdInfo("w1")
        assertNull(dao.getSystemIdInfo("w1"))
    }

    @Test fun callListener() {
        val listener = object : f5.r_2.Listener {
            override fun headers(headers: Metadata) { log.add("headers") }
            override fun message(message: Any?) { log.add(message) }
            override fun close(status: Status, trailers: Metadata) { log.add(status.code to status.description) }
            override fun ready() { log.add("ready") }
        }
        val queued = ArrayList<Runnable>()
        // The executor is queued::add, so listener callbacks run only when the test runs the
        // queued runnables.
        fun call(type: MethodType, deadline: Deadline) = ComponentHolder(f5.r_2(f5.r_2.Method(type), queued::add, f5.r_2.Options(deadline)), false, listener, 0)
        // Its deadline is already past, so the CANCELLED close reaches the listener as
        // DEADLINE_EXCEEDED with a deadline message.
        call(MethodType.UNARY, Deadline.after(-1, SECONDS)).apply {
            headersRead(Metadata()); onReady(); messagesAvailable(t1.c_2(listOf("m1", "m2"))); closed(Status.CANCELLED, f5.RpcProgress.PROCESSED, Metadata())
        }
        // Its deadline is an hour away, so CANCELLED arrives unchanged with a null description.
        call(MethodType.BIDI_STREAMING, Deadline.after(1, HOURS)).apply { onReady(); closed(Status.CANCELLED, f5.RpcProgress.PROCESSED, Metadata()) }
        assertTrue(log.isEmpty())
        queued.forEach(Runnable::run)
        // After the queue runs, both calls' events appear in the order they were posted.
        assertEquals(listOf("headers", "m1", "m2", Status.Code.DEADLINE_EXCEEDED to "ClientCall was cancelled at or after deadline. []",
            "ready", Status.Code.CANCELLED to null), log)
    }

    @Test fun logger() {
        val level = C.v_2(0)
        val logger = ComponentHolder(level, "Tag", "prefix", 0)
        // "hello %s" has no arguments and is logged literally; "x=%d" with 5 becomes x=5. A
        // throwable is appended after a newline.
        logger.apply { logInfo("hello %s"); logError(null, "x=%d", 5); logError(RuntimeException("boom"), "failed") }
        // With a null prefix the message is logged without the " - " separator.
        ComponentHolder(level, "Tag", null, 0).logException("bare", RuntimeException("bad"))
        // After level.b is set to 1, the "silent" error is not logged.
        level.b = 1
        logger.logError(null, "silent")
        // Stack frames are cut off so only the message and exception line are compared.
        val logs = ShadowLog.getLogsForTag("Tag").map { it.type to it.msg.substringBefore("\n\tat ") }
        assertEquals(listOf(Log.INFO to "prefix - hello %s", Log.ERROR to "prefix - x=5", Log.ERROR to "prefix - failed\njava.lang.RuntimeException: boom",
            Log.ERROR to "bare\njava.lang.RuntimeException: bad"), logs)
    }

    @Test fun deviceInfo() {
        shadowOf(context.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "wifi" })
        val info = ComponentHolder(context.packageManager, context.getSystemService("activity"), context.contentResolver, 0)
        val result = I4.k_2(J4.u_2.a) { log.add(it?.let(J4.u_2.a::decodeEnvelope)) }
        info.onMethodCall(J4.n_2("getDeviceInfo", null), result)
        info.onMethodCall(J4.n_2("other", null), result)
        val data = log[0] as Map<*, *>
        // Expected values: sdkInt 35, an empty name and "unknown" as serialNumber. The unknown
        // method "other" gets a null reply.
        assertEquals(listOf("robolectric", listOf("wifi"), 35, "", "unknown", null),
            listOf(data["model"], data["systemFeatures"], (data["version"] as Map<*, *>)["sdkInt"], data["name"], data["serialNumber"], log[1]))
    }

    @Test fun keysAndAes() {
        val keys = ComponentHolder(ConcurrentHashMap(mapOf(p2.l_2(byteArrayOf(1, 2)) to log)), p2.k_2(), z2.a_2(), Int::class.java)
        // The lookup matches on byte content: a new array with the same bytes finds the stored
        // list, and an absent key gives an empty list rather than null.
        assertTrue(keys.findByKey(byteArrayOf(1, 2)) === log && keys.findByKey(byteArrayOf(3)).isEmpty())
        val material = I1.h(0, D2.a_2(ByteArray(16)))
        fun build(variant: q2.j_2?, id: Int?, size: Int = 16) = ComponentHolder(variant?.let { q2.n_2(size, it) }, material, id, 0).build()
        // Variant h builds with no id, while g and f build with id 1, all from the 16-byte
        // material.
        assertEquals(List(3) { q2.m_2::class.java }, listOf(build(q2.j_2.h, null), build(q2.j_2.g, 1), build(q2.j_2.f, 1)).map { it.javaClass })
        // Each of these fails: size 32 against 16-byte material, g without an id, h with an id,
        // and no variant at all.
        for (run in listOf({ build(q2.j_2.h, null, 32) }, { build(q2.j_2.g, null) }, { build(q2.j_2.h, 1) }, { build(null, null) })) {
            assertThrows(GeneralSecurityException::class.java) { run() }
        }
        // An unknown variant throws IllegalStateException instead of GeneralSecurityException.
        assertThrows(IllegalStateException::class.java) { build(q2.j_2("OTHER"), 1) }
    }

    @Test fun curve() {
        val curve = ComponentHolder(27, FloatArray(0), DoubleArray(0))
        curve.apply { addPoint(0.0, 1f); addPoint(1.0, 1f) }
        // With a constant value of 1 from 0 to 1, the curve at 0.5 is 0.5.
        assertEquals(listOf(0.5, 1.0), listOf(curve.interpolateCurve(0.5), curve.evaluateWave(0.25, 0.0)))
        assertEquals("pos =[0.0, 1.0] period=[1.0, 1.0]", curve.toString())
        val uneven = ComponentHolder(27, FloatArray(0), DoubleArray(0))
        // Points added out of order are sorted by position: (0,1), (0.5,3), (1,2).
        uneven.apply { addPoint(1.0, 2f); addPoint(0.0, 1f); addPoint(0.5, 3f) }
        // Trapezoid areas are 1 and 1.25, for a total of 2.25. At t = 0.25 the value is 2 and the
        // area is 0.375, giving 0.375/2.25. At t = 0.75 the area is 1 + 0.6875, giving 0.75. At t
        // = 2.0 the result stays at 1.0.
        listOf(0.25 to 0.375 / 2.25, 0.75 to 0.75, 2.0 to 1.0).forEach { (t, v) -> assertEquals(v, uneven.interpolateCurve(t), 1e-6) }
    }

    @Test fun layoutMeasure() {
        val layout = w.f_2()
        val stretch = w.e_2().apply { U = arrayOf(w.d_2.MATCH_CONSTRAINT, w.d_2.FIXED) }
        val fixed = w.e_2()
        layout.u0.addAll(listOf(stretch, fixed))
        val measurer = ComponentHolder(layout)
        measurer.updateHierarchy(layout)
        // updateHierarchy keeps only the widget with a MATCH_CONSTRAINT horizontal setting.
        assertTrue(measurer.first == listOf(stretch) && layout.w0.a)
        // The lambda's 100, 50, 40 and true end up on the fixed widget, and the call returns
        // false.
        assertFalse(measurer.measureWidget(1, C.d_2 { _, m -> m.e = 100; m.f = 50; m.g = 40; m.h = true }, fixed))
        layout.d0 = -5
        // Afterwards the layout reads 300 and 200, x0 is 257, d0 goes from -5 back to 0, and the
        // stretch widget's r() also becomes 300.
        measurer.setMeasuredBounds(layout, 257, 300, 200)
        assertEquals(listOf(100, 50, 40, true, 300, 200, 0, 257, 300),
            listOf(fixed.r(), fixed.l(), fixed.baseline, fixed.E, layout.r(), layout.l(), layout.d0, layout.x0, stretch.r()))
    }

    @Test fun nearestCandidate() {
        val values = listOf(1, 5, 9).map { b3.q_2(it) }
        val comparator = b3.l_2 { a, b -> (a.a as Int).compareTo(b.a as Int) }
        fun finder(store: T2.c_2, index: b3.s_2?) = T2_2(T2.h(), T2.P_2(store)).let { ComponentHolder(it, it, index, 0) }
        val plain = finder(T2.c_2(values = mapOf(T2.h.f to values)), null)
        // For 6 among 1, 5 and 9, passing true gives 5 and passing false gives 9.
        assertEquals(values.drop(1), listOf(plain.nearest(comparator, b3.q_2(6), true), plain.nearest(comparator, b3.q_2(6), false)))
        // An empty store gives null.
        assertNull(finder(T2.c_2(), null).nearest(comparator, b3.q_2(3), true))
    }
}
