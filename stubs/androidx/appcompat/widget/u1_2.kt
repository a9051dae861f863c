// An RPC client's call holder: b is the task of the server channel, c the queue that calls start on.
package androidx.appcompat.widget

import com.google.android.gms.tasks.Task
import firestoreutil.WorkQueue

class u1_2(@JvmField val b: Task<*>, @JvmField val c: WorkQueue)
