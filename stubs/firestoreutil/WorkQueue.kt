// A serial work queue: its executor runs tasks one at a time on its own thread.
package firestoreutil

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class WorkQueue {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
}
