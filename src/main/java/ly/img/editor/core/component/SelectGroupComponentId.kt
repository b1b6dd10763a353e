/*
 * Supplies the fixed component identifier for the select-group canvas menu button when invoked.
 */
package ly.img.editor.core.component

object SelectGroupComponentId : () -> EditorComponentId {
    override fun invoke(): EditorComponentId {
        return EditorComponentId("ly.img.component.canvasMenu.button.selectGroup")
    }
}
