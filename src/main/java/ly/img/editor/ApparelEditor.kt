/*
 * Composable entry point for the apparel editor. It applies the editor theme picked by the
 * configuration's UI mode and remembers an editor scope built from the engine and editor
 * configurations. It then gives that scope and the engine configuration's callbacks to ApparelUi.
 * The caller's onClose goes in as onEditorClose, separate from the engine configuration's own
 * onClose.
 */
package ly.img.editor

import android.os.Parcelable
import androidx.compose.runtime.Composable
import ly.img.editor.apparel.ApparelUi
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.theme.EditorTheme
import ly.img.editor.core.ui.scope.EditorScope

/**
 * Apparel UI for the editor.
 *
 * @param engineConfiguration the engine configuration
 * @param configuration the editor configuration
 * @param onClose called when the editor is closed.
 */
@Composable
fun ApparelEditor(
    engineConfiguration: EngineConfiguration,
    configuration: EditorConfiguration<*> = EditorConfiguration.rememberForApparel(),
    onClose: (exception: Throwable?) -> Unit,
) {
    EditorTheme(darkTheme = configuration.uiMode.getUseDarkTheme()) {
        val editorScope = rememberEditorScope(engineConfiguration, configuration)

        EditorScope(editorScope) {
            // The configuration is star-projected, so onEvent is cast to the Parcelable-state
            // signature that ApparelUi expects; the cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            ApparelUi(
                initialState = configuration.initialState,
                renderTarget = engineConfiguration.renderTarget,
                editorScope = editorScope,
                onCreate = engineConfiguration.onCreate,
                onLoaded = engineConfiguration.onLoaded,
                onExport = engineConfiguration.onExport,
                onUpload = engineConfiguration.onUpload,
                onClose = engineConfiguration.onClose,
                onError = engineConfiguration.onError,
                onEvent = configuration.onEvent as ly.img.editor.core.EditorScope.(Parcelable, EditorEvent) -> Parcelable,
                onEditorClose = onClose,
            )
        }
    }
}
