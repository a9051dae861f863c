// The client's queues: the one-thread async queue with delayed tasks, a background pool, the calling thread, and a string helper.
package r3

import app.bridge.ComponentHolder
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

enum class e_2 { INDEX_BACKFILL }

/** The async queue: one worker thread (a.b) and its pending delayed tasks (b). */
class f_2 {
    @JvmField
    val a = Worker()

    @JvmField
    val b: MutableList<Any?> = Collections.synchronizedList(ArrayList())

    class Worker {
        @Volatile
        var thread: Thread? = null

        @JvmField
        val b = ScheduledThreadPoolExecutor(1) { task -> Thread(task, "async-queue").also { it.isDaemon = true; thread = it } }
    }

    /** Schedules [task] after [delayMs]; the returned delayed task keeps its future in second. */
    fun b(timerId: e_2, delayMs: Long, task: Runnable): ComponentHolder {
        val delayed = ComponentHolder(this, false, timerId, 19)
        b.add(delayed)
        synchronized(delayed) {
            delayed.second = a.b.schedule(Runnable {
                synchronized(delayed) {
                    if (delayed.second == null) return@Runnable
                    delayed.clearScheduled()
                }
                task.run()
            }, delayMs, TimeUnit.MILLISECONDS)
        }
        return delayed
    }

    fun d() {
        check(Thread.currentThread() === a.thread) { "Not on the async queue's thread" }
    }
}

/** Runs tasks on a shared background pool; a() waits for all of them. */
class g_2 : Executor {
    private val futures = ArrayList<Future<*>>()

    override fun execute(command: Runnable) {
        futures.add(pool.submit(command))
    }

    fun a() {
        for (future in futures) {
            try {
                future.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        }
    }

    private companion object {
        val pool = Executors.newCachedThreadPool { task -> Thread(task, "background").also { it.isDaemon = true } }
    }
}

object l_2 {
    /** Runs each task on the calling thread. */
    @JvmField
    val b = Executor { it.run() }
}

object r_2 {
    /** [s] repeated [n] times, joined by [sep]. */
    fun h(s: CharSequence, n: Int, sep: CharSequence): StringBuilder {
        val out = StringBuilder()
        for (i in 0 until n) {
            if (i > 0) out.append(sep)
            out.append(s)
        }
        return out
    }
}
