/*
 * Uses the event block's design block, or else the current page, and throws IllegalStateException
 * when both are null.
 */
package ly.img.editor.base.ui

private val EditorUiViewModel.eventPageBlock: Int
    get() = checkNotNull(blockForEvents?.designBlock ?: editor.engine.scene.getCurrentPage())
