// Stand-in for the PhotoEditor SDK's (ly.img.android.pesdk, not served by the registry) render operator: only what the first commit's files call.
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class RoxOperator(val stateHandler: StateHandler, val isExport: Boolean) {
    var exportOperations: Array<Class<*>> = emptyArray()
        private set

    fun setExportOperationArray(operations: Array<Class<*>>) {
        exportOperations = operations
    }
}
