/*
 * A Boolean callback that does nothing, for places that require a handler.
 */
package ly.img.editor.core.ui.library.components.grid

internal object AssetGridNoOpBooleanCallback : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {
        // ignore
    }
}
