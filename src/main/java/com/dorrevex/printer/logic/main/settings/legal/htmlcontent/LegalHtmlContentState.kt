/*
 * Holds the observable state of the legal HTML screen. It keeps the fetched text, which starts
 * empty, and the loading and error flags that the logic sets around each fetch.
 */
package com.dorrevex.printer.logic.main.settings.legal.htmlcontent

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState

class LegalHtmlContentState(override val commonS: CommonState) : BaseState {

    val contentS: BehaviorRelay<String> = createState<String>("")
    val isLoadingS: BehaviorRelay<Boolean> = createState(false)
    val isErrorS: BehaviorRelay<Boolean> = createState(false)

    override fun clearState() {
        super.clearState()
    }
}
