package com.dorrevex.printer.logic.main.menu

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.Screen
import io.reactivex.Observable
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Launches LegalText screen and suspends until the first action arrives on actionS,
 * then restores the previously shown screen and returns that action.
 */
suspend fun LegalTextState.LegalTextLogic(actionS: Observable<MainAction>,
                                          legalTextType: LegalTextType): MainAction {
    val screenS = commonS.screenS
    // Captured before switching, so finally restores it even if the wait is cancelled or fails.
    val previousScreen = screenS.value
    screenS.put(Screen.LegalTexts)
    try {
        screenContent.put(legalTextType)

        // Any first action ends the wait, not only SelectClose; it is returned.
        return actionS.awaitFirst()
    } finally {
        screenS.put(previousScreen)
    }
}
