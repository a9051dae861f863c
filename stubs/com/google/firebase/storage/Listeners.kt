// Task listeners that forward a task's outcome into a completion source, and run an aggregation call.
package com.google.firebase.storage

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import firestoreproto.AggregationRequest
import firestoreremote.RpcCall
import firestoreremote.RpcClient

/** Kind 1: sets the result on the completion source [target]. */
class p_2(@JvmField val kind: Int, @JvmField val target: Any?) : OnSuccessListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) = (target as TaskCompletionSource<Any?>).setResult(result)
}

/** Kind 1: fails the completion source [target]. */
class q_2(@JvmField val kind: Int, @JvmField val target: Any?) : OnFailureListener {
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(e: Exception) = (target as TaskCompletionSource<Any?>).setException(e)
}

/** Runs [request] over the call the task yields and completes [source] with the answer keyed by alias. */
class s_2(
    @JvmField val client: RpcClient,
    @JvmField val source: TaskCompletionSource<Any?>,
    @JvmField val request: AggregationRequest,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val failure = task.exception
        if (failure != null) return source.setException(failure)
        try {
            source.setResult((task.result as RpcCall).run(request))
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
