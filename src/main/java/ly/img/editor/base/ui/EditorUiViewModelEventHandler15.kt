/*
 * File-private shortcut that returns the result of requireDesignBlockForEvents as an Int.
 */
package ly.img.editor.base.ui

private fun EditorUiViewModel.eventDesignBlock(): Int {
    return requireDesignBlockForEvents()
}
