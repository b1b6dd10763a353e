/*
 * Root-level action type on the shared PolaroidAction stream; its only subtype carries an image
 * path.
 */
package com.dorrevex.printer.logic.main.root

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class RootAction : PolaroidAction {
    data class SelectSharedImage(val imagePath: String): RootAction()
}
