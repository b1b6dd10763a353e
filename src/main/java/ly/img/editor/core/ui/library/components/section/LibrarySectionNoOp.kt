/*
 * A single shared callback object that does nothing when invoked.
 */
package ly.img.editor.core.ui.library.components.section

internal object LibrarySectionNoOp : () -> Unit by {}
