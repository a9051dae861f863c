/*
 * Robolectric tests that call the static MobileAds methods and then check either the message of
 * the exception thrown or the state left behind. That state lives in the AdsManager singleton and
 * its service object, in the query-info generator and in the service provider's preload batches.
 * It outlives a single test, so reset() clears the service, request configuration, inspector
 * listener and batches after each test. Several calls throw until initialize() has created the
 * service, and the tests check both orders.
 */
package com.google.android.gms.ads

import android.os.RemoteException
import android.webkit.WebView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.mediation.rtb.RtbAdapter
import com.google.android.gms.internal.ads.zzbtv
import f4.*
import io.sentry.InspectorAdapter
import na.MethodResult
import o.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import q4.PreloadConfiguration
import z3.AdFormat.*
import z3.*

@RunWith(RobolectricTestRunner::class)
class MobileAdsTest {
    // An empty subclass, used only so that its canonical name appears in the adapter status map.
    class FakeRtbAdapter : RtbAdapter()
    // success records a one-item list and error a three-item list, so the shape of each entry in
    // calls shows which method ran; notImplemented records nothing.
    class RecordingResult : MethodResult {
        val calls = mutableListOf<List<Any?>>()
        override fun success(result: Any?) { calls += listOf(result) }
        override fun error(code: String?, text: String?, details: Any?) { calls += listOf(code, text, details) }
        override fun notImplemented() {}
    }
    // Both overrides throw RemoteException, so a test can install this service to check how
    // MobileAds reports a failing service.
    class FailingService : AdsService() {
        override fun zzm(callback: InspectorCallback) = throw RemoteException()
        override fun zzj(enabled: Boolean) = throw RemoteException()
    }

    private val context = RuntimeEnvironment.getApplication()
    // The singleton and the batch list below are shared by every test, so reset() must undo
    // whatever a test leaves in them.
    private val manager = AdsManager.getInstance()
    private val preloads = AdServiceProvider.getService(context).batches
    private val adapterName = FakeRtbAdapter::class.java.canonicalName

    @After fun reset() {
        // Without this, a service created by an earlier test would remain, and the
        // must-be-initialized checks in later tests would stop throwing, depending on test order.
        manager.service = null
        manager.requestConfiguration = RequestConfiguration(-1, -1)
        manager.inspectorListener = null
        preloads.clear()
    }

    private fun mustInit(action: String) = "MobileAds.initialize() must be called prior to $action."
    // Gives the message of the T that the call throws; the test fails if the call throws nothing
    // or a different type.
    private inline fun <reified T : Throwable> message(noinline call: () -> Unit) = assertThrows(T::class.java, call).message

    @Test fun initialize() {
        val heard = mutableListOf<InitializationStatus>()
        MobileAds.initialize(context) { heard += it }
        // The listener is called exactly once, with the same object that getInitializationStatus
        // returns.
        assertEquals(listOf(MobileAds.getInitializationStatus()), heard)
        MobileAds.initialize(context)
        // A second initialize without a listener still replaces the stored status with a new
        // object.
        assertNotSame(heard[0], MobileAds.getInitializationStatus())
    }

    @Test fun getVersion() {
        val version = MobileAds.getVersion()
        assertEquals(listOf(23, 6, 0), listOf(version.major, version.minor, version.micro))
    }

    @Test fun requestConfiguration() {
        val first = RequestConfiguration(1, -1)
        MobileAds.setRequestConfiguration(first)
        // A null configuration is refused and leaves the earlier one in place, as the next
        // assertion checks.
        assertEquals("Null passed to setRequestConfiguration.", message<IllegalArgumentException> { MobileAds.setRequestConfiguration(null) })
        assertSame(first, MobileAds.getRequestConfiguration())
        MobileAds.initialize(context)
        val service = manager.service
        assertSame(first, service.configuration.configuration)
        // A configuration built from the same arguments leaves the service's object untouched.
        MobileAds.setRequestConfiguration(RequestConfiguration(1, -1))
        assertSame(first, service.configuration.configuration)
        // Changing either argument replaces the service's configuration: first (1,-1) to (2,-1),
        // then (2,-1) to (2,0).
        for (changed in listOf(RequestConfiguration(2, -1), RequestConfiguration(2, 0))) {
            MobileAds.setRequestConfiguration(changed)
            assertSame(changed, service.configuration.configuration)
        }
    }

    @Test fun appAudio() {
        // Values just outside 0 to 1, and NaN, are rejected before the initialization check, so
        // the error here is IllegalArgumentException rather than IllegalStateException.
        for (volume in listOf(-0.01f, 1.01f, Float.NaN)) {
            assertEquals("The app volume must be a value between 0 and 1 inclusive.", message<IllegalArgumentException> { MobileAds.setAppVolume(volume) })
        }
        assertEquals(mustInit("setting the app volume"), message<IllegalStateException> { MobileAds.setAppVolume(1f) })
        assertEquals(mustInit("setting app muted state"), message<IllegalStateException> { MobileAds.setAppMuted(true) })
        MobileAds.initialize(context)
        MobileAds.setAppVolume(0.25f)
        MobileAds.setAppMuted(true)
        assertEquals(0.25f, manager.service.volume)
        assertTrue(manager.service.muted)
    }

    @Test fun openAdInspector() {
        val result = RecordingResult()
        MobileAds.openAdInspector(context, InspectorAdapter(result))
        // No initialize() is needed here: the adapter gets one success call with a null result.
        assertEquals(listOf(listOf(null)), result.calls)
        manager.service = FailingService()
        MobileAds.openAdInspector(context, InspectorAdapter(result))
        // A RemoteException from the service becomes an error with code "0", this text and the
        // MobileAds error domain as details.
        assertEquals(listOf("0", "Ad inspector had an internal error.", MobileAds.ERROR_DOMAIN), result.calls[1])
        MobileAds.openAdInspector(context, null)
        // Passing a null listener clears the stored listener.
        assertNull(manager.inspectorListener)
    }

    @Test fun openDebugMenu() {
        assertEquals(mustInit("opening debug menu"), message<IllegalStateException> { MobileAds.openDebugMenu(context, "unit-1") })
        MobileAds.initialize(context)
        MobileAds.openDebugMenu(context, "unit-1")
        assertEquals("unit-1", manager.service.debugMenuAdUnitId)
    }

    @Test fun putPublisherFirstPartyIdEnabled() {
        assertEquals(mustInit("enable/disable the publisher first-party ID"), message<IllegalStateException> { MobileAds.putPublisherFirstPartyIdEnabled(true) })
        MobileAds.initialize(context)
        assertTrue(MobileAds.putPublisherFirstPartyIdEnabled(true))
        assertTrue(manager.service.firstPartyIdEnabled)
        manager.service = FailingService()
        // A failing service makes this call return false instead of throwing.
        assertFalse(MobileAds.putPublisherFirstPartyIdEnabled(true))
    }

    @Test fun disableMediationAdapterInitialization() {
        // This call creates the service even though initialize() has not run, and the next
        // assertion relies on that.
        MobileAds.disableMediationAdapterInitialization(context)
        val service = manager.service
        assertTrue(service.mediationInitDisabled)
        MobileAds.registerRtbAdapter(FakeRtbAdapter::class.java)
        MobileAds.initialize(context)
        // initialize() keeps the existing service instead of creating a new one.
        assertSame(service, manager.service)
        // Because mediation initialization is disabled, the registered adapter is listed under its
        // canonical name with the value false.
        assertEquals(mapOf(adapterName to false), MobileAds.getInitializationStatus().adapterStatus)
    }

    @Test fun registerQueryInfo() {
        val generator = zzbtv.zza(context)
        val webView = WebView(context)
        MobileAds.registerWebView(webView)
        MobileAds.registerWebView(null)
        // Registering null does not replace the web view registered just before it.
        assertSame(webView, generator.webView)
        val navigation = NavigationCallback()
        val callback = CustomTabsSessionCallback()
        val session = MobileAds.registerCustomTabsSession(context, navigation, "unit-1", callback)
        assertSame(session, generator.session)
        // A null context gives no session.
        assertNull(MobileAds.registerCustomTabsSession(null, navigation, "unit-1", callback))
        val errors = mutableListOf<String?>()
        // Each call runs on a background thread, and runCatching collects its message. join()
        // makes the list complete before the assertion reads it.
        Thread {
            errors += runCatching { MobileAds.registerWebView(webView) }.exceptionOrNull()?.message
            errors += runCatching { MobileAds.registerCustomTabsSession(context, navigation, "u", callback) }.exceptionOrNull()?.message
        }.apply { start(); join() }
        assertEquals(List(2) { "#008 Must be called on the main UI thread." }, errors)
    }

    @Test fun startPreload() {
        val request = AdRequest().apply { extras.putString("key", "value") }
        MobileAds.startPreload(context, listOf(PreloadConfiguration("u1", INTERSTITIAL, request, 0),
            PreloadConfiguration("u1", REWARDED, null, 15), PreloadConfiguration("u3", APP_OPEN_AD, null, 3)), null)
        val batch = preloads.single()
        // Trace: the INTERSTITIAL buffer size of 0 comes out as 2, while 15 and 3 are kept. The
        // formats map to ids 1, 2 and 0. Unit "u1" may appear twice because its two formats
        // differ.
        assertEquals(listOf("u1", 1, 2, "u1", 2, 15, "u3", 0, 3), batch.flatMap { listOf(it.adUnitId, it.formatId, it.bufferSize) })
        // The flag and the caller's extras end up in each stored request, yet the caller's own
        // extras never receive the flag.
        assertTrue(batch.all { it.request.d.getBoolean("is_sdk_preload") })
        assertEquals("value", batch[0].request.d.getString("key"))
        assertFalse(request.extras.containsKey("is_sdk_preload"))
    }

    @Test fun startPreloadRefuses() {
        // The message joins every problem found with ", ". Splitting it into a set makes the check
        // independent of order.
        val problems = message<IllegalArgumentException> {
            MobileAds.startPreload(context, listOf(PreloadConfiguration("u1", INTERSTITIAL, null, 16),
                PreloadConfiguration("u1", INTERSTITIAL, null, -1), PreloadConfiguration("u2", null, null, 1)), null)
        }!!.split(", ").toSet()
        // Trace: "u1" INTERSTITIAL appears twice, which gives the duplicate error and exceeds the
        // INTERSTITIAL count limit of 1. Size 16 is above 15, size -1 is below 0, and the null
        // format is reported on its own.
        assertEquals(setOf("Preload configurations include duplicated ad unit IDs and ad format combinations",
            "PreloadConfiguration ad format is not supported:null",
            "Preload configurations' buffer size exceeds the maximum limit 15 for INTERSTITIAL",
            "Preload configurations' buffer size less than 0 for INTERSTITIAL",
            "Preload configurations' size exceeds the maximum limit 1 for INTERSTITIAL"), problems)
        // When any check fails, no batch is stored.
        assertTrue(preloads.isEmpty())
    }
}
