/*
 * Launches the system camera for a photo or video: it creates a target URI off the main thread,
 * picks the matching capture contract and upload source, then sends a launch event whose callback
 * handles the result.
 */
package ly.img.editor.base.ui

import android.app.Activity
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.library.data.UploadAssetSourceType

internal suspend fun EditorUiViewModel.launchSystemCamera(
    context: Activity,
    captureVideo: Boolean,
) {
    // URI creation runs on Dispatchers.IO; if it returns null, the uri!! below throws.
    val uri = withContext(Dispatchers.IO) {
        createCameraUri(captureVideo, context)
    }

    val assetSourceType: UploadAssetSourceType
    val contract: ActivityResultContract<Uri, Boolean>
    // For example, captureVideo = true pairs videoUploads with CaptureVideo, and false pairs
    // imageUploads with TakePicture.
    if (captureVideo) {
        assetSourceType = AssetSourceType.videoUploads
        contract = ActivityResultContracts.CaptureVideo()
    } else {
        assetSourceType = AssetSourceType.imageUploads
        contract = ActivityResultContracts.TakePicture()
    }

    // The unchecked cast widens the Boolean output so the contract fits LaunchContract, and the
    // callback gets the same URI and source type.
    @Suppress("UNCHECKED_CAST")
    send(
        EditorEvent.LaunchContract(
            contract as ActivityResultContract<Uri, Any?>,
            uri!!,
            onSystemCameraResult(assetSourceType, uri, captureVideo = captureVideo, context = context),
        ),
    )
}
