/*
 * Holds state for the prints screen: the list of prints and two boolean flags, each starting
 * false, next to the common and preview state passed in.
 */
package com.dorrevex.printer.logic.main.home.prints

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.preview.PreviewState

class MyPrintsState(override val commonS: CommonState, val previewS: PreviewState) : BaseState {
    val printsS = createState(listOf<Print>())
    val isInProgressS = createState(false)
    val isDeletionBeforeRevealS = createState(false)
}
