/*
 * Builds a Compose-backed view that shows the account container inside SpectrumTheme. It turns the
 * container's navigation callbacks into actions on a relay. The screen wrapper exposes that relay
 * as its action stream, so each navigation change reaches subscribers as an emitted action.
 */
package com.dorrevex.printer.main.ui.auth

import android.content.Context
import android.view.View

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.platform.auth.navigation.AccountNavigationState
import com.dorrevex.platform.auth.presentation.account.AccountContainer
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.auth.AccountContainerAction

internal class AccountContainerUiImpl(
    override val ctx: Context
) : AccountContainerUi {

    /**
     * A PublishRelay delivers only to current subscribers and never terminates, so actions
     * accepted before the screen subscribes are dropped.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    override val root: View = ComposeView(ctx).apply {
        setContent {
            SpectrumTheme {
                // The callback is remembered with this instance as its key, so recompositions
                // reuse one lambda. SETTINGS maps to SelectSettings, and CLOSE maps to the generic
                // core Back action.
                AccountContainer(
                    onNavigationStateChanged = remember(this@AccountContainerUiImpl) {
                        { navigationState ->
                            when(navigationState) {
                                AccountNavigationState.SETTINGS -> {
                                    actionRelay.accept(AccountContainerAction.SelectSettings)
                                }
                                AccountNavigationState.CLOSE -> {
                                    actionRelay.accept(CoreAction.Back)
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
