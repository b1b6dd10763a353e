/*
 * Builds a library category with one uncapped section of effect assets taken from the fx effect
 * appearance source.
 */
package ly.img.editor.core.ui.library

import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.libraryElements
import ly.img.editor.core.iconpack.libraryElementsOutline
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.LibraryContent

/**
 * Because the object is a function type, it can serve as a category factory, and each call returns
 * a new LibraryCategory.
 */
internal object AppearanceLibraryCategoryFxEffects : () -> LibraryCategory {
    /**
     * The section is typed as Effect and has a null assetTapAction.
     */
    override operator fun invoke() = LibraryCategory(
        titleResource = 0,
        iconSelected = IconPack.libraryElements,
        iconUnSelected = IconPack.libraryElementsOutline,
        content = LibraryContent.Sections(
            0,
            sections = listOf(
                LibraryContent.Section(
                    sources = listOf(AppearanceAssetSourceType.fxEffect),
                    max = Int.MAX_VALUE,
                    type = AssetType.Effect,
                    assetTapAction = null,
                ),
            ),
        ),
    )
}
