/*
 * Holds state shared across screens as relays seeded with defaults: splash screen, not in
 * progress, empty title, login unavailable.
 */
package com.dorrevex.printer.logic.main

import com.dorrevex.platform.auth.domain.LoginStatus

class CommonState {

    val screenS = createState<Screen>(Screen.Splash)
    val isInProgressS = createState(false)

    val toolbarTitle = createState<CharSequence>("")

    /**
     * Unavailable until a login status is known.
     */
    val loginStatusS = createState<LoginStatus>(LoginStatus.Unavailable)
}
