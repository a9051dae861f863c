// Stand-in for the engine's native bridge: records the semantics actions it is sent.
package io.flutter.embedding.engine

import io.flutter.view.d_2

class FlutterJNI {
    @JvmField val actions = ArrayList<List<Any?>>()

    fun dispatchSemanticsAction(id: Int, action: d_2) = dispatchSemanticsAction(id, action, null)

    fun dispatchSemanticsAction(id: Int, action: d_2, args: Any?) {
        // This only records the action, while the real bridge sends it to the engine.
        actions.add(listOf(id, action, args))
    }
}
