/*
 * Packs a target object and three arguments into a Runnable whose integer kind picks the single
 * call that run() makes. One class can then be posted to any executor or handler in place of a
 * separate lambda per callback. Kinds 0, 1 and 13–21 forward the four values to static helpers in
 * ad SDKs. Kind 2 initializes a Firebase app, 3 reports an event-sink error, 4 reads a named
 * Firestore query, 5–12 relay WebView client callbacks over the Flutter messenger, and any other
 * kind runs a Firestore aggregation query. The kind decides how the untyped fields are cast, so a
 * value of the wrong type for its kind fails with ClassCastException only when run() executes.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView

import binarymessaging.Messenger

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c5_2
import com.applovin.impl.fc
import com.applovin.impl.ka
import com.applovin.impl.la
import com.applovin.impl.sb
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.p_2
import com.google.firebase.storage.q_2
import com.google.firebase.storage.s_2
import com.ironsource.Ha
import com.ironsource.L2_2
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.i3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.re
import com.ironsource.te
import com.ironsource.ze

import continuations.CallContinuation

import eventchannel.EventSinkWrapper

import firebaseapp.AppInstance
import firebaseapp.AppOptions

import firebasecore.FirebaseCorePlugin
import firebasecore.InitializeResponse
import firebasecore.PigeonAppOptions

import firestore.AggregateFields
import firestore.AggregateSpec
import firestore.AverageSpec
import firestore.CountSpec
import firestore.ErrorCode
import firestore.FirestoreError
import firestore.QueryRef
import firestore.QueryResult
import firestore.SumSpec

import firestoreconvert.Converters

import firestorecore.ClientCore
import firestorecore.CoreQuery
import firestorecore.CoreTarget

import firestoreplugin.FirestoreRegistry
import firestoreplugin.PigeonFirestoreApp
import firestoreplugin.PigeonGetOptions

import firestoreproto.Aggregation
import firestoreproto.AggregationQuery
import firestoreproto.AggregationRequest
import firestoreproto.AvgOp
import firestoreproto.CountOp
import firestoreproto.FieldRef
import firestoreproto.FirestoreHelpers
import firestoreproto.QueryTarget
import firestoreproto.SumOp

import firestoreremote.CallHolder
import firestoreremote.RpcClient

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.grpc.Metadata

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import messagechannel.MessageChannel

import org.json.JSONObject

import pluginsupport.PluginTask
import pluginsupport.ResultCallback

import webkitcompat.ResourceErrorCompat

import webview.CompatWebViewClient
import webview.PlatformWebViewClient
import webview.ReplyCallback
import webview.ReplyHandler

/**
 * The fields are read-only and are used only in run(); first, second and third carry no fixed
 * meaning apart from the kind that reads them.
 */
class CallbackRunner(
  val target: Any?,
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val kind: Int,
) : Runnable {
  /**
   * Takes the string argument in the second position and stores it as third, so a caller can keep
   * the argument order of the callback it wraps.
   */
  constructor(target: Any?, third: String?, first: Any?, second: Any?, kind: Int) : this(
    target,
    first,
    second,
    third,
    kind
  )

  /**
   * Same reordering as the constructor above, but here the string comes in the third position; the
   * stored layout stays target, first, second, third.
   */
  constructor(
    target: Any?,
    first: Any?,
    third: String?,
    second: Any?,
    kind: Int
  ) : this(
    target,
    first,
    second,
    third,
    kind
  )

  /**
   * Only kinds 2 and 4 catch their own exceptions. For every other kind, a failure thrown by the
   * forwarded call propagates out of run() to whichever thread or executor runs it.
   */
  override fun run() {
    when (kind) {
      0 -> IronSourceNativeAdAdapter.a(target as IronSourceNativeAdAdapter?, first as JSONObject?, second as NativeAdSmashListener?, third as String?)
      1 -> LevelPlayNativeAd.b(target as LevelPlayNativeAd?, first as AdapterNativeAdData?, second as AdapterNativeAdViewBinder?, third as AdInfo?)
      2 -> {
        // The cast happens here, but the null check on options happens inside the try below. A
        // null options object therefore becomes an exception on the completion source instead of
        // escaping run().
        val options = first as PigeonAppOptions?
        val taskCompletionSource = second as TaskCompletionSource<InitializeResponse?>
        // This map is shared and keyed by app name, so later lookups of an app's auth domain read
        // what this branch stores.
        val customAuthDomains = FirebaseCorePlugin.customAuthDomain
        val corePlugin = target as FirebaseCorePlugin
        val appOptions: AppOptions
        val authDomain: String?
        try {
          val apiKey: String? = options!!.apiKey
          // A null or empty value throws IllegalArgumentException, which the catch below places on
          // taskCompletionSource before any app is created.
          Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")
          val appId: String? = options.appId
          Preconditions.checkNotEmpty(appId, "ApplicationId must be set.")
          val databaseUrl: String? = options.databaseUrl
          val messagingSenderId: String? = options.messagingSenderId
          val projectId: String? = options.projectId
          val storageBucket: String? = options.storageBucket
          val trackingId: String? = options.trackingId
          appOptions = AppOptions(appId, apiKey, databaseUrl, trackingId, messagingSenderId, storageBucket, projectId)
          try {
            Looper.prepare()
          } catch (e: Exception) {
            // Ignored when the thread cannot be given a new looper.
          }
          // authDomain is assigned only when every earlier step succeeded. The catch returns in
          // all other cases, so both vals are definitely assigned by the time the next block runs.
          authDomain = options.authDomain
        } catch (e: Exception) {
          taskCompletionSource.setException(e)
          return
        }
        // third holds the app name. It is the key for the auth-domain map and the name given to
        // initializeApp.
        val appName = third as String?
        try {
          if (authDomain != null) {
            // The domain is stored before initialization. If initializeApp throws, the entry stays
            // in the map.
            customAuthDomains.put(appName, authDomain)
          }
          val app: AppInstance = AppInstance.initializeApp(appOptions, corePlugin.applicationContext, appName)
          val initSource = TaskCompletionSource<Any?>()
          // PluginTask kind 1 finishes setting up the new app on the plugin's cached thread pool
          // and completes initSource, which this thread then waits for.
          FlutterFirebasePlugin.cachedThreadPool.execute(
            PluginTask(
              corePlugin,
              app,
              initSource,
              1
            )
          )
          // Tasks.await blocks and throws if called on the main thread, so this kind must run on a
          // background thread. A failure of initSource arrives as an exception caught just below.
          taskCompletionSource.setResult(Tasks.await(initSource.task) as InitializeResponse?)
        } catch (e: Exception) {
          taskCompletionSource.setException(e)
        }
      }

      3 -> {
        val wrapper = target as EventSinkWrapper
        // The error goes to the wrapped delegate sink, not to the wrapper itself.
        val sink = wrapper.delegate as EventSinkWrapper
        val message = first as String?
        val details = second
        // The sink takes the code first, so third (the code) is passed ahead of first (the
        // message) and second (the details).
        sink.error(third as String?, message, details)
      }

      4 -> {
        val firestoreApp = target as PigeonFirestoreApp?
        val queryName = third as String?
        val callback = first as ResultCallback?
        val getOptions = second as PigeonGetOptions?
        try {
          // Blocks until the registry returns the query saved under queryName. A null result means
          // no loaded bundle defined that name.
          val namedQuery: QueryRef? =
            Tasks.await(
              FirestoreRegistry.getFirestore(firestoreApp).getNamedQuery(queryName)
            ) as QueryRef?
          if (namedQuery == null) {
            // Reports the failure and returns before any snapshot is fetched, so the callback
            // receives exactly one outcome.
            callback!!.error(
              NullPointerException(
                "Named query has not been found. Please check it has been loaded properly via loadBundle()."
              )
            )
            return
          }
          // Waits for the query with the source chosen in getOptions, then converts the snapshot
          // using the requested server-timestamp behavior.
          callback!!.success(
            Converters.toQuerySnapshotResult(
              Tasks.await(
                namedQuery.get(Converters.toSource(getOptions!!.source))
              ) as QueryResult?,
              Converters.toTimestampBehavior(getOptions.serverTimestampBehavior)
            )
          )
        } catch (e: Exception) {
          // Handles every failure in this branch, including the exceptions Tasks.await raises when
          // a task fails.
          FirestoreHelpers.reportError(callback, e)
        }
      }

      5 -> {
        // Kinds 5–8 use ReplyCallback(3) with a CompatWebViewClient; kinds 9–12 use
        // ReplyCallback(4) with a PlatformWebViewClient.
        val reply = ReplyCallback(3)
        val service = target as CompatWebViewClient
        val api = service.api
        val webView = first as WebView
        val request = second as WebResourceRequest
        val error = third as ResourceErrorCompat?
        val registrar = api.registrar
        val codec = registrar.codec()
        // The channel is built directly instead of through an api method. Its name carries the
        // Compat suffix, which separates it from the channel in kind 11.
        val basicMessageChannel = MessageChannel(
          registrar.messenger as Messenger?,
          "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
          codec,
          null,
          2
        )
        // The list order (client, view, request, error) is the positional order the receiver on
        // the channel's other end decodes.
        val arguments = listOf(service, webView, request, error)
        // ReplyHandler kind 19 routes the reply into the callback; kind 11 uses 20 for the
        // non-Compat channel.
        basicMessageChannel.send(arguments, ReplyHandler(reply, 19))
      }

      6 -> {
        val client = target as CompatWebViewClient
        val webView = first as WebView
        val request = second as WebResourceRequest
        val response = third as WebResourceResponse
        val reply = ReplyCallback(3)
        // Kinds 6–8 delegate to api methods instead of building the channel inline.
        client.api.onReceivedHttpError(
          client,
          webView,
          request,
          response,
          reply
        )
      }

      7 -> {
        // third holds the second Message. The call below passes the message from second before the
        // one from third.
        val secondMessage = third as Message
        val client = target as CompatWebViewClient
        val webView = first as WebView
        val firstMessage = second as Message
        val reply = ReplyCallback(3)
        client.api.onFormResubmission(client, webView, firstMessage, secondMessage, reply)
      }

      8 -> {
        val client = target as CompatWebViewClient
        val webView = first as WebView
        val handler = second as SslErrorHandler
        val reply = ReplyCallback(3)
        // The SslError comes from third and follows the handler, as the api method expects.
        client.api.onReceivedSslError(
          client,
          webView,
          handler,
          third as SslError,
          reply
        )
      }

      9 -> {
        val reply = ReplyCallback(4)
        val service = target as PlatformWebViewClient
        // The same form-resubmission relay as kind 7, with the messages passed in
        // second-then-third order.
        service.api.onFormResubmission(
          service,
          first as WebView,
          second as Message,
          third as Message,
          reply
        )
      }

      10 -> {
        val reply = ReplyCallback(4)
        val service = target as PlatformWebViewClient
        // Matches kind 8 for the non-Compat client.
        service.api.onReceivedSslError(service, first as WebView, second as SslErrorHandler, third as SslError, reply)
      }

      11 -> {
        val reply = ReplyCallback(4)
        val service = target as PlatformWebViewClient
        val api = service.api
        val webView = first as WebView
        val request = second as WebResourceRequest
        val error = third as WebResourceError
        val registrar = api.registrar
        val codec = registrar.codec()
        // The same inline channel send as kind 5, but on the channel name without the Compat
        // suffix and with a platform WebResourceError.
        MessageChannel(
          registrar.messenger as Messenger?,
          "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
          codec,
          null,
          2
        ).send(
          listOf(service, webView, request, error),
          ReplyHandler(reply, 20)
        )
      }

      12 -> {
        val reply = ReplyCallback(4)
        val service = target as PlatformWebViewClient
        // Matches kind 6 for the non-Compat client.
        service.api.onReceivedHttpError(service, first as WebView, second as WebResourceRequest, third as WebResourceResponse, reply)
      }

      13 -> {
        val presenter = target as c5_2?
        val adView = first as com.applovin.impl.adview.a_2?
        val activity = second as Activity?
        val text = third as String?
        c5_2.b(presenter, adView, activity, text)
      }

      14 -> {
        val listener = target as AppLovinAdViewEventListener?
        val ad = first as AppLovinAd?
        val view = second as AppLovinAdView?
        val errorCode = third as AppLovinAdViewDisplayErrorCode?
        fc.H(listener, ad, view, errorCode)
      }

      15 -> {
        val loader = target as la?
        val notice = first as ka?
        la.b(loader, notice, second, third as List<*>?)
      }

      16 -> {
        val ads = target as sb?
        val container = first as ViewGroup?
        sb.a(
          ads,
          second as Context?,
          third as AppLovinFullscreenAdViewObserver?,
          container
        )
      }

      17 -> {
        val file = first as File?
        com.applovin.impl.sdk.c_2.b(
          target as com.applovin.impl.sdk.c_2?,
          file,
          second as com.applovin.impl.sdk.c_2.c_3?,
          third as com.applovin.impl.sdk.c_2.a_2?
        )
      }

      18 -> {
        val sdk = target as j_2?
        val imageView = first as ImageView?
        val uri = second as Uri?
        val text = third as String?
        ImageViewUtils.d(
          sdk,
          text,
          imageView,
          uri
        )
      }

      19 -> {
        val component = target as com.applovin.impl.v_2?
        val entry = first as com.applovin.impl.v_2.b_2?
        val label = third as String?
        val detail = second as String?
        com.applovin.impl.v_2.a(component, entry, label, detail)
      }

      // third must be a boxed Long or null.
      20 ->          Ha.b(
        target as Ha?,
        first as L2_2?,
        second as i3_2?,
        third as Long?
      )


      // target is cast to re and both Context arguments may be null.
      21 -> ze.b(
        target as re?,
        first as Context?,
        second as te?,
        third as Context?
      )

      else -> {
        // This branch catches every kind not matched above, not only one number.
        val client = target as ClientCore
        val query = first as CoreQuery
        val aggregateFields: ArrayList<*>? = second as AggregateFields?
        val taskCompletionSource = third as TaskCompletionSource<Any?>?
          val remote = client.components.remote
          // With the network disabled, no request is built. The task fails at once with
          // UNAVAILABLE, which reaches the caller through the listeners at the end.
          val task: Task<*> = if (remote.networkEnabled) {
            val datastore = remote.datastore
            val serializer = datastore.serializer
            val coreTarget: CoreTarget
            // Locking the query means concurrent runs build cachedTarget once and then reuse it.
            // The target is derived from the query's current sortOrder.
            synchronized(query) {
              if (query.cachedTarget == null) {
                query.cachedTarget = query.buildTarget(query.sortOrder)
              }
              coreTarget = query.cachedTarget
            }
            val queryTarget: QueryTarget = serializer.encodeQueryTarget(coreTarget)
            // Maps each generated alias to the caller's key and is handed to the result
            // continuation along with the server response.
            val map = HashMap<String, String>()

            // Build the aggregate query
            val queryBuilder = AggregationQuery.newBuilder()
            queryBuilder.setStructuredQuery(queryTarget.getStructuredQuery())
            val aggregations: MutableList<Aggregation> = ArrayList()

            // Specs that repeat a key are skipped and do not use up an alias number. Example: keys
            // [count, sum_x, count] give aggregate_1 for count and aggregate_2 for sum_x, and the
            // second count adds nothing.
            val hashSet = HashSet<String>()
            var aliasIndex = 1
            // A null aggregateFields fails at this cast.
            for (next in (aggregateFields as ArrayList<AggregateSpec>)) {
              if (!hashSet.contains(next.key)) {
                val key = next.key
                hashSet.add(key)
                // Aggregations are uniquely identified by an arbitrary alias we assign
                val aggregationBuilder = Aggregation.newBuilder()
                // The field reference is built for every spec, but only sum and average read it.
                val fieldBuilder = FieldRef.newBuilder()
                fieldBuilder.setFieldPath(next.getFieldPath())
                val fieldReference = fieldBuilder.build()

                if (next is CountSpec) {
                  aggregationBuilder.setCount(CountOp.getDefaultInstance())
                } else if (next is SumSpec) {
                  val sumBuilder = SumOp.newBuilder()
                  sumBuilder.setField(fieldReference)
                  aggregationBuilder.setSum(sumBuilder.build())
                } else if (next is AverageSpec) {
                  val avgBuilder = AvgOp.newBuilder()
                  avgBuilder.setField(fieldReference)
                  aggregationBuilder.setAvg(avgBuilder.build())
                } else {
                  // An unsupported spec type stops the build before any request is sent. This
                  // branch has no catch, so the exception leaves run().
                  throw RuntimeException("Unsupported aggregation")
                }
                val alias = "aggregate_$aliasIndex"
                map[alias] = key
                aggregationBuilder.setAlias(alias)
                aliasIndex++
                val aggregation = aggregationBuilder.build()
                aggregations.add(aggregation)
              }
            }
            // Aggregations are added in the order their keys first appear in aggregateFields.
            queryBuilder.addAllAggregations(aggregations)
            val aggregationQuery = queryBuilder.build()

            // Create a call to run the aggregate query on the server
            val requestBuilder = AggregationRequest.newBuilder()
            // The request's parent comes from the encoded query target, so the aggregation runs
            // over the same collection path as the query.
            requestBuilder.setParent(queryTarget.getParent())
            requestBuilder.setStructuredAggregationQuery(aggregationQuery)
            val service: RpcClient = datastore.rpcClient
            val headers: Metadata = FirestoreHelpers.newHeaders()
            val request: AggregationRequest = requestBuilder.build()
            val responseSource = TaskCompletionSource<Any?>()
            val callHolder: CallHolder = service.callHolder
            // The RPC waits for the call holder's channel task and runs CallContinuation 14 with
            // the fresh headers on the holder's queue executor.
            val callTask =
              callHolder.channelTask.continueWithTask(
                callHolder.queue.executor, CallContinuation(14, callHolder, headers)
              )
            // Once the call task finishes, the listener that is given responseSource and the
            // request runs on the RPC client's async queue; responseSource is what it completes.
            callTask.addOnCompleteListener(
              service.asyncQueue.executor,
              s_2(service, responseSource, request)
            )
            val queryAggregationResponse = responseSource.task
            // CallContinuation 13 uses the alias map to turn the raw response into the result,
            // running on the datastore's async queue.
            val resultTask = queryAggregationResponse.continueWith(
              datastore.asyncQueue.executor, CallContinuation(13, datastore, map)
            )
            resultTask
          } else Tasks.forException<Any?>(FirestoreError("Failed to get result from server.", ErrorCode.UNAVAILABLE))

          // Both branches end here, so a server failure and the offline error each reach
          // taskCompletionSource through the same listener pair. Without an executor, these
          // listeners run on the main thread.
          task.addOnSuccessListener(
              p_2(
                1,
                taskCompletionSource
              )
            )
            .addOnFailureListener(
              q_2(
                1,
                taskCompletionSource
              )
            )
        }
    }
  }
}
