/*
 * Builds a library category for filters with two uncapped Filter sections, one drawn from the
 * duotone source and one from the LUT source.
 */
package ly.img.editor.core.ui.library

import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.libraryElements
import ly.img.editor.core.iconpack.libraryElementsOutline
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.LibraryContent

/**
 * Each invoke builds a fresh category instead of sharing one instance.
 */
internal object AppearanceLibraryCategoryFilters : () -> LibraryCategory {
    /**
     * Only the LUT section sets searchEnabled to true. The duotone section keeps the Section
     * default, and neither section sets a tap action.
     */
    override operator fun invoke() = LibraryCategory(
        titleResource = 0,
        iconSelected = IconPack.libraryElements,
        iconUnSelected = IconPack.libraryElementsOutline,
        content = LibraryContent.Sections(
            0,
            sections = listOf(
                LibraryContent.Section(
                    sources = listOf(AppearanceAssetSourceType.duoToneFilter),
                    max = Int.MAX_VALUE,
                    type = AssetType.Filter,
                    assetTapAction = null,
                ),
                LibraryContent.Section(
                    sources = listOf(AppearanceAssetSourceType.lutFilter),
                    searchEnabled = true,
                    max = Int.MAX_VALUE,
                    type = AssetType.Filter,
                    assetTapAction = null,
                ),
            ),
        ),
    )
}
