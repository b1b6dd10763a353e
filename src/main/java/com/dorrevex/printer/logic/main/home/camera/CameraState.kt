/*
 * Groups the shared CommonState with a PreviewState and a PermissionsState into one BaseState; all
 * three are read-only values fixed at construction.
 */
package com.dorrevex.printer.logic.main.home.camera

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.permissions.PermissionsState
import com.dorrevex.printer.logic.main.preview.PreviewState

class CameraState(override val commonS: CommonState,
                  val previewState:PreviewState,
                  val permissionS:PermissionsState):BaseState
