// Stand-in for a client call of the call transport, with its listener and the tasks run on its executor.
package f5

import app.bridge.ComponentHolder
import io.grpc.Deadline
import io.grpc.Metadata
import io.grpc.MethodDescriptor.MethodType
import io.grpc.Status
import java.util.concurrent.Executor

/** The call's stream listener, with the names of gRPC's client stream listener. */
interface ClientStreamListener {
    fun closed(status: Status, rpcProgress: RpcProgress, trailers: Metadata)
    fun headersRead(headers: Metadata)
    fun onReady()
    fun messagesAvailable(producer: t1.c_2)
}

enum class RpcProgress { PROCESSED }

/** The call: its method (a), executor (c), options (i) and stream (j). */
class r_2(@JvmField val a: Method, @JvmField val c: Executor, @JvmField val i: Options) {
    @JvmField val j = Stream()

    class Method(@JvmField val c: MethodType)

    class Options(@JvmField val a: Deadline?)

    /** Keeps the insights it is asked to fill. */
    class Stream {
        @JvmField val insights = ArrayList<I1.h>()
        fun i(insight: I1.h) {
            insights.add(insight)
        }
    }

    /** What the app hears of the call; a holder's first. */
    interface Listener {
        fun headers(headers: Metadata)
        fun message(message: Any?)
        fun close(status: Status, trailers: Metadata)
        fun ready()
    }
}

private fun listener(holder: ComponentHolder) = holder.first as r_2.Listener

/** Hands headers, or each message of a producer, to the listener. */
class n_2(@JvmField val holder: ComponentHolder, @JvmField val value: Any?) : Runnable {
    override fun run() {
        if (value is t1.c_2) (value.c as Iterable<*>).forEach(listener(holder)::message)
        else listener(holder).headers(value as Metadata)
    }
}

class o_2(@JvmField val holder: ComponentHolder, @JvmField val status: Status, @JvmField val trailers: Metadata) : Runnable {
    override fun run() = listener(holder).close(status, trailers)
}

class p_2(@JvmField val holder: ComponentHolder) : Runnable {
    override fun run() = listener(holder).ready()
}
