// The app plugins' shared pool: unbounded, since callers block on tasks they queue there.
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

interface FlutterFirebasePlugin {
    companion object {
        val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
    }
}
