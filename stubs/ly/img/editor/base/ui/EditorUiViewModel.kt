// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) editor view model: only what the first commit's files call.
package ly.img.editor.base.ui

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import ly.img.editor.base.timeline.state.TimelineState
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.engine.AssetTransformPreset
import ly.img.engine.DesignBlock
import ly.img.engine.Engine

open class EditorUiViewModel(
    val editorScope: EditorScope,
    val editor: EditorContext,
) : ViewModel() {
    val engine: Engine get() = editor.engine

    /** The block the current events act on. */
    data class BlockForEvents(val designBlock: DesignBlock)

    data class ForceCropState(
        val block: DesignBlock,
        val sourceId: String,
        val presetId: String,
        val transformPreset: AssetTransformPreset?,
    )

    var blockForEvents: BlockForEvents? = null
    var timelineState: TimelineState? = null
    var forceCropState: ForceCropState? = null
    val pageIndex = MutableStateFlow(0)

    // Heights in dp of the bottom sheet and of the ui stacked at the bottom (timeline and dock).
    var bottomSheetHeight = 0f
    var timelineHeight = 0f

    // What the canvas last reported.
    var canvasHeightInDp = 0f
    var orientation = 0
    var isEngineReady = false
    var pointerPosition: Offset? = null
    var canUndo = false
    var canRedo = false
    var availableRedoSteps = 0

    private val _singleEvent = MutableSharedFlow<SingleEvent>(extraBufferCapacity = 64)
    val singleEvent: SharedFlow<SingleEvent> = _singleEvent

    fun send(event: EditorEvent) {
        editor.eventHandler.send(event)
    }

    fun sendSingleEvent(event: SingleEvent) {
        _singleEvent.tryEmit(event)
    }

    fun onError(throwable: Throwable) {
        sendSingleEvent(SingleEvent.Exit(throwable))
    }

    fun requireDesignBlockForEvents(): DesignBlock = checkNotNull(blockForEvents).designBlock

    /** Fits the current page above a bottom inset of [bottomInsetInDp]. */
    suspend fun zoom(bottomInsetInDp: Float) {
        val page = engine.scene.getCurrentPage() ?: return
        val paddingBottom = if (canvasHeightInDp > 0f) bottomInsetInDp / canvasHeightInDp else 0f
        engine.scene.zoomToBlock(page, paddingBottom = paddingBottom)
    }

    fun onEngineReady() {
        isEngineReady = true
    }

    fun onPointerDown(position: Offset) {
        pointerPosition = position
    }

    fun onPointerMove(position: Offset) {
        pointerPosition = position
    }

    fun onPointerUp(position: Offset) {
        pointerPosition = null
    }

    fun onEngineRenderTargetChanged(scope: BoxWithConstraintsScope, orientation: Int) {
        canvasHeightInDp = scope.maxHeight.value
        this.orientation = orientation
    }

    fun onUpdateCanUndoRedo(canUndo: Boolean, canRedo: Boolean) {
        this.canUndo = canUndo
        this.canRedo = canRedo
    }

    fun onUpdateAvailableRedoSteps(steps: Int) {
        availableRedoSteps = steps
    }

    fun onVerticalUiSizeInDpChanged(sizeInDp: Float) {
        timelineHeight = sizeInDp
    }

    fun onTimelineAction(event: EditorEvent) {
        send(event)
    }

    /** A new media store entry for the camera to write the picture or video into. */
    fun createCameraUri(captureVideo: Boolean, context: Activity): Uri? {
        val collection = if (captureVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return context.contentResolver.insert(collection, ContentValues())
    }

    /** On success the captured media is added to the upload source; otherwise its empty entry is removed. */
    fun onSystemCameraResult(
        assetSourceType: UploadAssetSourceType,
        uri: Uri,
        captureVideo: Boolean,
        context: Activity,
    ): EditorScope.(Any?) -> Unit = { success ->
        if (success == true) {
            assetSourceType.addUri(engine, uri, if (captureVideo) "video" else "image")
        } else {
            context.contentResolver.delete(uri, null, null)
        }
    }
}
