// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorDefaults: only what the first commit's files call.
package ly.img.editor

import android.net.Uri
import android.util.SizeF
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ly.img.editor.core.R
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.event.EditorEventHandler
import ly.img.engine.Engine
import ly.img.engine.MimeType
import ly.img.engine.addDefaultAssetSources

/**
 * The editor's default scene creation, overlay and export helpers.
 */
object EditorDefaults {
    /**
     * Creates the scene from the image at [imageUri], sizes its page to [size] when given, adds the default asset
     * sources and tells the editor the scene is loaded.
     */
    suspend fun onCreateFromImage(engine: Engine, imageUri: Uri, eventHandler: EditorEventHandler, size: SizeF? = null) {
        engine.scene.createFromImage(imageUri)
        val page = engine.scene.getPages().first()
        if (size != null) {
            engine.block.setWidth(page, size.width)
            engine.block.setHeight(page, size.height)
        }
        engine.addDefaultAssetSources()
        eventHandler.send(HideLoading)
        eventHandler.send(OnSceneLoaded())
    }

    /**
     * Writes [byteBuffer] to a new temporary file and returns it.
     */
    suspend fun writeToTempFile(byteBuffer: ByteBuffer, mimeType: MimeType): File = withContext(Dispatchers.IO) {
        File.createTempFile("imgly_", ".${mimeType.name.lowercase()}").apply {
            outputStream().channel.use { it.write(byteBuffer) }
        }
    }

    /**
     * A progress indicator over the editor.
     */
    @Composable
    fun Loading() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    /**
     * The loading indicator, the error dialog and the close confirmation of [state].
     */
    @Composable
    fun Overlay(state: EditorUiState, eventHandler: EditorEventHandler) {
        if (state.showLoading) Loading()
        state.error?.let { error ->
            AlertDialog(
                onDismissRequest = {},
                title = { Text(stringResource(R.string.ly_img_editor_dialog_error_title)) },
                text = { Text(error.message.orEmpty()) },
                confirmButton = {
                    TextButton(onClick = {
                        eventHandler.send(HideErrorDialogEvent)
                        eventHandler.send(EditorEvent.CloseEditor(error))
                    }) { Text(stringResource(R.string.ly_img_editor_dialog_error_confirm_text)) }
                },
            )
        }
        if (state.showCloseConfirmationDialog) {
            AlertDialog(
                onDismissRequest = { eventHandler.send(DismissCloseConfirmationDialogEvent) },
                title = { Text(stringResource(R.string.ly_img_editor_dialog_close_confirm_title)) },
                text = { Text(stringResource(R.string.ly_img_editor_dialog_close_confirm_text)) },
                dismissButton = {
                    TextButton(onClick = { eventHandler.send(DismissCloseConfirmationDialogEvent) }) {
                        Text(stringResource(R.string.ly_img_editor_dialog_close_confirm_button_dismiss))
                    }
                },
                confirmButton = {
                    TextButton(onClick = {
                        eventHandler.send(DismissCloseConfirmationDialogEvent)
                        eventHandler.send(EditorEvent.CloseEditor())
                    }) { Text(stringResource(R.string.ly_img_editor_dialog_close_confirm_button_confirm)) }
                },
            )
        }
    }
}
