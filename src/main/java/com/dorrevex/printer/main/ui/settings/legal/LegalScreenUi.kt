/*
 * Wraps a LegalUiImpl view in FragmentScreenUi and publishes its relay as actionS.
 */
package com.dorrevex.printer.main.ui.settings.legal

import android.content.Context
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable

class LegalScreenUi(
    ctx: Context
) : FragmentScreenUi<LegalUi>(LegalUiImpl(ctx)) {
    /**
     * This is the same relay instance, typed as a plain Observable.
     */
    override val actionS: Observable<out PolaroidAction> = ui.actionRelay
}
