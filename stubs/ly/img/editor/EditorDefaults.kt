// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorDefaults: only what the first commit's files call.
package ly.img.editor

import android.net.Uri
import android.util.SizeF
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
}
