/*
 * Holds the shared-image flow's state: the common state, the preview state the flow delegates to,
 * and a slot for a pending shared path.
 */
package com.dorrevex.printer.logic.main.sharedimage

import com.dorrevex.printer.common.Optional
import com.dorrevex.printer.common.optional
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.preview.PreviewState

class SharedImageState(
    override val commonS: CommonState,
    val previewS: PreviewState
) : BaseState {

    /**
     * Starts empty. SharedImageLogic reads this slot once and resets it to an empty Optional.
     */
    val sharedImagePathS = createState<Optional<String?>>(null.optional)
}
