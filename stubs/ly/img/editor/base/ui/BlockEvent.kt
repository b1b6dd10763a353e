// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) design block events: only what the first commit's files call.
package ly.img.editor.base.ui

import ly.img.engine.ContentFillMode
import ly.img.editor.base.engine.Property
import ly.img.editor.base.engine.PropertyValue
import ly.img.editor.core.event.EditorEvent
import ly.img.engine.Asset
import ly.img.engine.DesignBlock

sealed interface BlockEvent : EditorEvent {
    data object OnChangeFinish : BlockEvent

    data class OnChangeProperty(val designBlock: DesignBlock, val property: Property, val newValue: PropertyValue) : BlockEvent

    data class OnCropStraighten(val angle: Float, val scaleRatio: Float) : BlockEvent

    data class OnCropRotate(val scaleRatio: Float) : BlockEvent

    data object OnResetCrop : BlockEvent

    data object OnFlipCropHorizontal : BlockEvent

    data class OnChangeFillMode(val fillMode: ContentFillMode) : BlockEvent

    data class OnReplaceAnimation(val sourceId: String, val asset: Asset) : BlockEvent
}
