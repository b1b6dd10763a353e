// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) crop sheet state: only what the first commit's files call.
package ly.img.editor.base.dock.options.crop

import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.R
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.Image
import ly.img.editor.core.iconpack.ImageOutline
import ly.img.editor.core.iconpack.cropRotate
import ly.img.editor.core.sheet.SheetType
import ly.img.engine.ContentFillMode
import ly.img.engine.DesignBlock
import ly.img.engine.Engine
import kotlin.math.roundToInt

data class CropUiState(
    val targetBlock: DesignBlock,
    val mode: SheetType.Crop.Mode,
    val sourceId: String,
    val targetSourceId: String,
    val straightenAngle: Float,
    val cropScaleRatio: Float,
    val canResetCrop: Boolean,
    val contentFillMode: ContentFillMode,
)

/**
 * Reads the block's crop from the engine: the straighten angle is the crop rotation less its nearest
 * quarter turn, in degrees.
 */
fun createCropUiState(
    targetBlock: DesignBlock,
    engine: Engine,
    cropTranslationX: Float,
    cropTranslationY: Float,
    mode: SheetType.Crop.Mode,
    sourceId: String,
    targetSourceId: String,
): CropUiState {
    val rotationInDegrees = Math.toDegrees(engine.block.getCropRotation(targetBlock).toDouble()).toFloat()
    val straightenAngle = rotationInDegrees - (rotationInDegrees / 90f).roundToInt() * 90f
    val cropScaleRatio = engine.block.getCropScaleRatio(targetBlock)
    return CropUiState(
        targetBlock = targetBlock,
        mode = mode,
        sourceId = sourceId,
        targetSourceId = targetSourceId,
        straightenAngle = straightenAngle,
        cropScaleRatio = cropScaleRatio,
        contentFillMode = engine.block.getContentFillMode(targetBlock),
        canResetCrop = cropTranslationX != 0f || cropTranslationY != 0f || rotationInDegrees != 0f || cropScaleRatio != 1f,
    )
}

/** The name of a fill mode in the fill mode picker. */
fun CropUiState.contentFillModeTextRes(fillMode: ContentFillMode): Int = when (fillMode) {
    ContentFillMode.CROP -> R.string.ly_img_editor_sheet_crop_fill_mode_crop
    ContentFillMode.COVER -> R.string.ly_img_editor_sheet_crop_fill_mode_cover
    ContentFillMode.CONTAIN -> R.string.ly_img_editor_sheet_crop_fill_mode_contain
}

/** The icon of a fill mode in the fill mode picker. */
fun CropUiState.contentFillModeIcon(fillMode: ContentFillMode): ImageVector = when (fillMode) {
    ContentFillMode.CROP -> IconPack.cropRotate
    ContentFillMode.COVER -> IconPack.Image
    ContentFillMode.CONTAIN -> IconPack.ImageOutline
}
