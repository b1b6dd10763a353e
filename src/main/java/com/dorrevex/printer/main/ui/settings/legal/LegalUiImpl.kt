/*
 * Builds the legal settings screen as a Compose view and turns each of its five link taps into the
 * matching LegalAction on actionRelay. The relay is the screen's only output, and whoever observes
 * it decides what each tap leads to.
 */
package com.dorrevex.printer.main.ui.settings.legal

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.settings.legal.LegalAction

class LegalUiImpl(override val ctx: Context) : LegalUi {

    /**
     * A PublishRelay keeps no past values, so a tap made before anything subscribes is dropped.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    override val root: View = ComposeView(ctx).apply {
        setContent {
            SpectrumTheme {
                LegalScreen(
                    onTermsOfUseClick = { actionRelay.accept(LegalAction.SelectTermsOfUse) },
                    onPrivacyPolicyClick = { actionRelay.accept(LegalAction.SelectPrivacyPolicy) },
                    onImprintClick = { actionRelay.accept(LegalAction.SelectImprint) },
                    onSoftwareCreditsClick = { actionRelay.accept(LegalAction.SelectSoftwareCredits) },
                    onMembershipTermsAndConditionsClick = { actionRelay.accept(LegalAction.SelectMembershipTermsAndConditions) },
                )
            }
        }
    }
}
