package app

import android.content.pm.FeatureInfo
import android.os.Looper
import app.bridge.ComponentHolder
import binarymessaging.Messenger
import com.google.android.gms.ads.MobileAds
import io.flutter.embedding.engine.FlutterJNI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: plays the Flutter engine's part under Robolectric (the Android host). It sets up the
 * handlers as the engine's plugins would, initializes the ads SDK, then sends each handler a
 * message as the Dart side would and prints what comes back. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private val context = RuntimeEnvironment.getApplication()
    private val messenger = Messenger()
    private val dart = messenger.peer
    /**
     * This one codec encodes the calls and decodes the replies, and the handlers below reply
     * through it as well, so the two sides stay in step.
     */
    private val codec = J4.u_2.a

    /** Sends a method call as the Dart side would and prints the decoded reply. */
    private fun call(channel: String, method: String, arguments: Any? = null) {
        dart.send(channel, codec.encodeMethodCall(J4.n_2(method, arguments))) { reply ->
            val answer = try { if (reply == null) "not implemented" else codec.decodeEnvelope(reply) } catch (e: J4.ChannelError) { "${e.code}: ${e.message}" }
            println("$channel $method -> $answer")
        }
    }

    @Test
    fun run() {
        // The host's device has one feature.
        shadowOf(context.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = "android.hardware.wifi" })

        // Device info plugin: a method channel whose handler is the device info holder.
        val deviceInfo = ComponentHolder(context.packageManager, context.getSystemService("activity"), context.contentResolver, 0)
        // Each incoming message is decoded to a method call, and the reply is encoded back with
        // the same codec.
        messenger.setMessageHandler("device_info") { message, reply -> deviceInfo.onMethodCall(codec.a(message), I4.k_2(codec, reply)) }

        // An event channel whose stream sends one event on listen.
        val events = J4.i_2(messenger, "events")
        messenger.setMessageHandler("events", ComponentHolder(events, object : J4.h {
            override fun b(arguments: Any?, events: J4.g_2) = events.success("hello $arguments")
            override fun d() = println("events: stream closed")
        }))

        // The accessibility channel registers itself on flutter/accessibility.
        ComponentHolder(messenger, FlutterJNI())

        // The ads plugin: its instance manager sends ad events on the ads channel.
        val adChannel = J4.q_2(messenger, "ads", U4.AdCodec())
        val ads = ComponentHolder(adChannel)
        MobileAds.initialize(context) { println("MobileAds initialized: " + it.adapterStatus) }
        println("MobileAds version: " + MobileAds.getVersion().let { "${it.major}.${it.minor}.${it.micro}" })

        // The Dart side: listens for ad and stream events, and calls each handler.
        dart.setMessageHandler("ads") { message, _ -> println("ads event: " + adChannel.codec.a(message).b) }
        dart.setMessageHandler("events") { message, _ -> println("events event: " + codec.decodeEnvelope(message!!)) }
        call("device_info", "getDeviceInfo")
        call("device_info", "getBatteryLevel")
        call("events", "listen", "dart")
        call("events", "cancel")
        // By this point the stream was already cancelled, so this reply is the error "No active
        // stream to cancel".
        call("events", "cancel")
        dart.send("flutter/accessibility", codec.encodeMessage(mapOf("type" to "announce"))) { println("flutter/accessibility -> " + codec.decodeMessage(it)) }
        // The ad must be registered under id 1 before events are sent for it. Registering the same
        // id twice throws IllegalArgumentException.
        ads.addAd(U4.k_2(), 1)
        ads.sendAdLoaded(1, null)
        // Ad events are posted to the main looper rather than delivered at once, so they print
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
