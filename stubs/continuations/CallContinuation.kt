// Continuations of the aggregation call: 14 opens a call on the channel, 13 maps the answer's aliases back to keys.
package continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import firestoreremote.DocumentServer
import firestoreremote.RpcCall
import io.grpc.Metadata

/** Kind 14: a = the call holder, b = the headers. Kind 13: a = the datastore, b = alias to key. */
class CallContinuation(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Continuation<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? = when (kind) {
        14 -> Tasks.forResult(RpcCall(task.result as DocumentServer, b as Metadata))
        else -> HashMap((task.result as Map<String, Any?>).mapKeys { (b as Map<String, String>).getValue(it.key) })
    }
}
