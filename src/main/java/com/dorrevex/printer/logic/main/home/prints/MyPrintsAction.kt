/*
 * User actions on the prints list, sent as MainAction values.
 */
package com.dorrevex.printer.logic.main.home.prints

import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.data.Print

sealed class MyPrintsAction : MainAction {
    data class SelectPrint(val position: Int) : MyPrintsAction()
    data class SwipeToDelete(val print: Print) : MyPrintsAction()
    /**
     * Carries no data, so one instance serves every dispatch.
     */
    object FinishSwipeToDeleteReveal : MyPrintsAction()
}
