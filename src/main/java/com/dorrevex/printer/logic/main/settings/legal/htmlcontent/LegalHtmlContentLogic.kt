/*
 * Runs the legal HTML content screen as a suspending loop. It remembers the current screen,
 * switches to LegalHtmlContent, fetches the text once, then waits for actions until Back arrives.
 * SelectRetry fetches again through the same helper, which sets the loading, error and content
 * relays on the state. The previous screen is put back in a finally block, so it is restored after
 * Back and also after cancellation or an exception.
 */
package com.dorrevex.printer.logic.main.settings.legal.htmlcontent

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.network.LegalRepository

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun LegalHtmlContentState.LegalHtmlContentLogic(
    actionS: Observable<PolaroidAction>,
    origin: Screen.LegalHtmlContentOrigin,
    legalHtmlContentType: LegalHtmlContentType,
    regionResolver: RegionResolver,
    legalRepository: LegalRepository
) {
    val state = this
    // This is read before the put below; otherwise the restore would bring back this screen
    // itself.
    val previousScreen = commonS.screenS.value

    commonS.screenS.put(Screen.LegalHtmlContent(origin, legalHtmlContentType))

    try {
        fetchLegalText(state, legalHtmlContentType, legalRepository, regionResolver)

        while (true) {
            // Each pass suspends until one action arrives, and actions this screen does not know
            // are ignored.
            val action = actionS.awaitFirst()
            when (action) {
                is LegalHtmlContentAction.Back -> {
                    break
                }
                is LegalHtmlContentAction.SelectRetry -> {
                    fetchLegalText(state, legalHtmlContentType, legalRepository, regionResolver)
                }
                else -> Unit
            }
        }
    } finally {
        // Restore the screen that was shown before this one
        commonS.screenS.put(previousScreen)
    }
}

private suspend fun fetchLegalText(
    state: LegalHtmlContentState,
    type: LegalHtmlContentType,
    legalRepository: LegalRepository,
    regionResolver: RegionResolver
) {
    state.isLoadingS.put(true)
    // The error flag is cleared first, so a retry shows loading instead of the old error.
    state.isErrorS.put(false)

    try {
        val content = when (type) {
            LegalHtmlContentType.TERMS_OF_USE -> legalRepository.getTermsOfUse()
            LegalHtmlContentType.PRIVACY_POLICY -> {
                if (regionResolver.isChina()) {
                    legalRepository.getChinaPrivacyPolicy()
                } else {
                    legalRepository.getPrivacyPolicy()
                }
            }
            // EMPTY makes no request and stores an empty string.
            LegalHtmlContentType.EMPTY -> ""
        }

        state.contentS.put(content)
    } catch (e: Exception) {
        state.isErrorS.put(true)
    } finally {
        state.isLoadingS.put(false)
    }
}
