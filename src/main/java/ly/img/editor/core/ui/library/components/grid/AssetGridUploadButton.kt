/*
 * Shows an "Upload" button that opens the system content picker, filtered by the upload source's
 * MIME type. A picked Uri is handed to onUriPick together with that source.
 */
package ly.img.editor.core.ui.library.components.grid

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.library.data.UploadAssetSourceType

internal class AssetGridUploadButton(
    private val onUriPick: (UploadAssetSourceType, Uri) -> Unit,
    private val assetSource: AssetSourceType,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Cancelling the picker yields a null Uri, which is ignored, so onUriPick only receives
        // actual picks.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
            onResult = { uri ->
                if (uri != null) onUriPick.invoke((assetSource as UploadAssetSourceType), uri)
            },
        )

        // Both casts assume an UploadAssetSourceType; any other source throws on click or on the
        // result.
        Button(
            onClick = {
                launcher.launch((assetSource as UploadAssetSourceType).mimeTypeFilter)
            },
            content = { Text("Upload") },
        )
    }
}
