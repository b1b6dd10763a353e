/*
 * Screen state that holds the shared common state and a relay of the current permission data.
 */
package com.dorrevex.printer.logic.main.permissions

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState

class PermissionsState(
    override val commonS: CommonState
) : BaseState {
    /**
     * Seeded with Storage in DEFAULT status, which selects the default storage subtitle. The relay
     * replays its latest value to new subscribers.
     */
    val dataS: BehaviorRelay<PermissionData> = createState(PermissionData.Storage(PermissionsStatus.DEFAULT))
}
