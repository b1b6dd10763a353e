/*
 * Hosts ImprintScreen inside a ComposeView so it can act as a plain View root. Composition reads
 * supportEmail.value, so writes to that state recompose the screen. ICP link taps are pushed into
 * actionRelay as ImprintAction.SelectICPLink.
 */
package com.dorrevex.printer.main.ui.settings.legal.imprint

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.settings.legal.imprint.ImprintAction

internal class ImprintUiImpl(override val ctx: Context) : ImprintUi {
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()
    /**
     * Holds an empty string until the controller writes a value.
     */
    override val supportEmail: MutableState<String> = mutableStateOf("")

    override val root: View = ComposeView(ctx).apply {
        setContent {
            ImprintScreen(
                supportEmail = supportEmail.value,
                onICPLinkClick = { actionRelay.accept(ImprintAction.SelectICPLink) },
            )
        }
    }
}
