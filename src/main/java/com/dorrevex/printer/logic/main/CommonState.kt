package com.dorrevex.printer.logic.main

class CommonState {

    /**
     * Starts on Splash because MainLogic always runs SplashLogic first.
     */
    val screenS = createState<Screen>(Screen.Splash)
    val isInProgressS = createState(false)

    val toolbarTitle = createState<CharSequence>("")
}
