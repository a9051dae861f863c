// Replacement for the Play services task API (the published artifact's generics do not fit the callers).
package com.google.android.gms.tasks

import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

fun interface OnSuccessListener<in T> { fun onSuccess(result: T) }

fun interface OnFailureListener { fun onFailure(e: Exception) }

fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }

fun interface Continuation<T, R> { fun then(task: Task<T>): R }

/** A result that completes once; listeners run once, on their executor or the completing thread. */
open class Task<TResult> {
    private val done = CountDownLatch(1)
    private val listeners = ArrayList<Pair<Executor?, (Task<TResult>) -> Unit>>()
    private var value: TResult? = null

    @Volatile
    var exception: Exception? = null
        private set

    val isComplete: Boolean get() = done.count == 0L

    val isSuccessful: Boolean get() = isComplete && exception == null

    /** The result; a failed task rethrows its exception wrapped in a RuntimeException. */
    val result: TResult
        get() {
            check(isComplete) { "Task is not yet complete" }
            // Throws a plain RuntimeException, where Play services throws its
            // RuntimeExecutionException subclass.
            exception?.let { throw RuntimeException(it) }
            @Suppress("UNCHECKED_CAST")
            return value as TResult
        }

    internal fun complete(result: TResult?, error: Exception?) {
        val toRun = synchronized(listeners) {
            check(!isComplete) { "Task is already complete" }
            value = result
            exception = error
            done.countDown()
            ArrayList(listeners).also { listeners.clear() }
        }
        toRun.forEach { (executor, listener) -> dispatch(executor, listener) }
    }

    private fun dispatch(executor: Executor?, listener: (Task<TResult>) -> Unit) {
        if (executor == null) listener(this) else executor.execute { listener(this) }
    }

    private fun listen(executor: Executor?, listener: (Task<TResult>) -> Unit): Task<TResult> {
        val now = synchronized(listeners) { isComplete.also { if (!it) listeners.add(executor to listener) } }
        if (now) dispatch(executor, listener)
        return this
    }

    internal fun await(): TResult {
        done.await()
        exception?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return value as TResult
    }

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> =
        listen(executor) { listener.onComplete(it) }

    /**
     * Runs on the completing thread, or on the caller's thread if the task is already complete.
     * Play services runs such listeners, and failure listeners, on the main thread.
     */
    fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult> =
        listen(null) { if (it.exception == null) listener.onSuccess(it.result) }

    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> =
        listen(null) { t -> t.exception?.let { listener.onFailure(it) } }

    /** The continuation returns a Task, whose outcome completes the returned one. */
    fun continueWithTask(executor: Executor, continuation: Continuation<TResult, *>): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        listen(executor) {
            try {
                @Suppress("UNCHECKED_CAST")
                val next = continuation.then(it) as Task<Any?>
                next.listen(null) { n -> if (n.exception == null) source.setResult(n.result) else source.setException(n.exception!!) }
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    fun continueWith(executor: Executor, continuation: Continuation<TResult, *>): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        listen(executor) {
            try {
                // If the continuation reads a failed task's result, the RuntimeException is set as
                // it is. Play services sets its cause instead.
                source.setResult(continuation.then(it))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T) = task.complete(result, null)

    fun setException(e: Exception) = task.complete(null, e)
}

object Tasks {
    /** Blocks for the result and rethrows the task's own exception; refused on the main thread. */
    fun <T> await(task: Task<T>): T {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Must not be called on the main application thread" }
        // Play services wraps the failure in ExecutionException instead.
        return task.await()
    }

    fun <T> forException(e: Exception): Task<T> = TaskCompletionSource<T>().also { it.setException(e) }.task

    fun <T> forResult(result: T): Task<T> = TaskCompletionSource<T>().also { it.setResult(result) }.task
}
