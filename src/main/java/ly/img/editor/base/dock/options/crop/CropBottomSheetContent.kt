/*
 * Pairs a sheet type with crop UI state as open, subclassable bottom sheet content.
 */
package ly.img.editor.base.dock.options.crop

import ly.img.editor.base.dock.BottomSheetContent
import ly.img.editor.core.sheet.SheetType

open class CropBottomSheetContent(
    override val type: SheetType,
    val uiState: CropUiState,
) : BottomSheetContent
