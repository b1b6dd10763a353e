/*
 * State used by LegalTextLogic, which writes the type of legal text to show into screenContent.
 */
package com.dorrevex.printer.logic.main.menu

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState

class LegalTextState(override val commonS: CommonState) : BaseState {
    val screenContent = createState(LegalTextType.EMPTY)
}
