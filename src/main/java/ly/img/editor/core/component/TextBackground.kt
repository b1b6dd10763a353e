/*
 * Supplies the component id identifying the inspector bar text background button.
 */
package ly.img.editor.core.component

internal fun TextBackground(): EditorComponentId =
    EditorComponentId("ly.img.component.inspectorBar.button.textBackground")
