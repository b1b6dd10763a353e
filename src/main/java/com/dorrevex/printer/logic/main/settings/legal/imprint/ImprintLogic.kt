/*
 * Runs the imprint screen as a suspending loop. It shows the Imprint screen and publishes the
 * region's support email, then handles actions until Back arrives. Afterwards it restores the
 * previous screen.
 */
package com.dorrevex.printer.logic.main.settings.legal.imprint

import android.content.Context

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun ImprintState.ImprintLogic(
    actionS: Observable<PolaroidAction>,
    regionResolver: RegionResolver,
    context: Context?,
    linkOpener: LinkOpener,
) {
    val screenS = commonS.screenS
    val oldScreen = screenS.value
    // The previous screen is saved first so that the finally block can put it back on Back, on an
    // exception or on cancellation.
    screenS.put(Screen.Imprint)
    try {
        supportEmailS.put(regionResolver.supportEmail)
        while (true) {
            when (val action = actionS.awaitFirst()) {
                is ImprintAction.SelectICPLink -> linkOpener.open(
                    "https://beian.miit.gov.cn/",
                    context,
                )

                is ImprintAction.Back -> break
                else -> continue
            }
        }
    } finally {
        screenS.put(oldScreen)
    }
}
