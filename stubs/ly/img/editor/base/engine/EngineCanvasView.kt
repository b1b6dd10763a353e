// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) engine canvas: only what the first commit's files call. The stand-in engine takes no licence and never runs, so the canvas draws nothing and never reports ready or undo state.
package ly.img.editor.base.engine

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import ly.img.editor.core.engine.EngineRenderTarget
import ly.img.engine.Engine

@Composable
fun EngineCanvasView(
    license: String?,
    userId: String?,
    renderTarget: EngineRenderTarget,
    engine: Engine,
    isCanvasVisible: Boolean,
    passTouches: Boolean,
    onReady: () -> Unit,
    onPointerDown: (Offset) -> Unit,
    onPointerMove: (Offset) -> Unit,
    onPointerUp: (Offset) -> Unit,
    onSizeChanged: () -> Unit,
    onUpdateCanUndoRedo: (Boolean, Boolean) -> Unit,
    onUpdateAvailableRedoSteps: (Int) -> Unit,
    onEditorAction: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { onSizeChanged() }
            .pointerInput(isCanvasVisible, passTouches) {
                if (!isCanvasVisible || !passTouches) return@pointerInput
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        val position = event.changes.firstOrNull()?.position ?: continue
                        when (event.type) {
                            PointerEventType.Press -> onPointerDown(position)
                            PointerEventType.Move -> onPointerMove(position)
                            PointerEventType.Release -> onPointerUp(position)
                        }
                    }
                }
            },
    )
}
