/*
 * Bundles the common, preview and permission state that the camera flow reads. CameraLogic runs
 * with this class as its receiver and drives previewState.
 */
package com.dorrevex.printer.logic.main.root

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.permissions.PermissionsState
import com.dorrevex.printer.logic.main.preview.PreviewState

class CameraState(
    override val commonS: CommonState,
    val previewState: PreviewState,
    val permissionS: PermissionsState,
) : BaseState {
    /**
     * Adds no work of its own and only calls the inherited BaseState clearState.
     */
    override fun clearState() {
        super.clearState()
    }
}
