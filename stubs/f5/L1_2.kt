// The backfill run that the scheduler's delayed task fires.
package f5

import app.bridge.ComponentHolder

/** Kind 4: runs the backfill of scheduler a, then schedules the next run. */
class L1_2(@JvmField val a: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val scheduler = a as ComponentHolder
        (scheduler.third as m3.c_2).a()
        scheduler.start()
    }
}
