/*
 * Hosts the account container UI in a fragment screen and exposes that UI's relay as the screen's
 * action stream.
 */
package com.dorrevex.printer.main.ui.auth

import android.content.Context

import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable

class AccountContainerScreenUi(ctx: Context): FragmentScreenUi<AccountContainerUi>(AccountContainerUiImpl(ctx)) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay
}
