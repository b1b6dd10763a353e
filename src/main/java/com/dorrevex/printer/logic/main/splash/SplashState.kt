/*
 * Splash state carries only the common state, since the splash flow keeps no data of its own.
 */
package com.dorrevex.printer.logic.main.splash

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState

internal class SplashState(
    override val commonS: CommonState,
) : BaseState
