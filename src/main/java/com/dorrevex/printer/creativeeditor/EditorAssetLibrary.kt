/*
 * Builds the editor's asset library by starting from the library's default set and replacing three
 * of its categories: stickers, texts and images. Each category pairs a title and a selected and
 * unselected icon with a list of sections. Each section names the asset sources it reads and the
 * asset type it shows. Sticker sections read from two custom sources by id and from the built-in
 * sticker and shape sources. Texts combine built-in font combinations with a custom plain-text
 * source, and images list only user uploads. Categories not passed as arguments keep whatever
 * getDefault supplies.
 */
package com.dorrevex.printer.creativeeditor

import androidx.compose.runtime.Composable
import com.dorrevex.printer.photoeditor.R
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.Image
import ly.img.editor.core.iconpack.ImageOutline
import ly.img.editor.core.iconpack.StickerEmoji
import ly.img.editor.core.iconpack.StickerEmojiOutline
import ly.img.editor.core.iconpack.TextFields
import ly.img.editor.core.library.AssetLibrary
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.LibraryContent
import ly.img.editor.core.library.data.AssetSourceType

/**
 * The two custom sticker sections pass only a source id with no entries filter. Every built-in
 * sticker section shares AssetSourceType.stickers and narrows it with one entries path to a single
 * category, so the hand section lists only the hand category. The shapes section instead lists
 * eight vectorpath categories from AssetSourceType.shapes under one title. In the text category,
 * max is Int.MAX_VALUE on the font-combination section, on its grid and on the plain-text section,
 * so the item limit is the largest Int. Text uses the same icon for its selected and unselected
 * states.
 */
@Composable
fun rememberAssetLibrary(): AssetLibrary = AssetLibrary.getDefault(
        stickers = LibraryCategory(
            titleResource = R.string.ly_img_editor_asset_library_title_stickers,
            iconSelected = IconPack.StickerEmoji,
            iconUnSelected = IconPack.StickerEmojiOutline,
            content = LibraryContent.Sections(
                titleResource = R.string.ly_img_editor_asset_library_title_stickers,
                sections = listOf(
                    // Celebration stickers.
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_stickers_celebration,
                        sources = listOf(AssetSourceType(CELEBRATION_CATEGORY_ID)),
                        type = AssetType.Sticker,
                    ),
                    // Polaroid-branded sticker pack.
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_stickers_polaroid,
                        sources = listOf(AssetSourceType(POLAROID_STICKER_CATEGORY_ID)),
                        type = AssetType.Sticker,
                    ),
                    // Default SDK stickers.
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_hand,
                        sources = listOf(AssetSourceType.stickers),
                        entries = listOf("//ly.img.cesdk.stickers.hand/category/hand"),
                        type = AssetType.Sticker,
                    ),
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_doodle,
                        sources = listOf(AssetSourceType.stickers),
                        entries = listOf("//ly.img.cesdk.stickers.doodle/category/doodle"),
                        type = AssetType.Sticker,
                    ),
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_emoticons,
                        sources = listOf(AssetSourceType.stickers),
                        entries = listOf("//ly.img.cesdk.stickers.emoticons/category/emoticons"),
                        type = AssetType.Sticker,
                    ),
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_craft,
                        sources = listOf(AssetSourceType.stickers),
                        entries = listOf("//ly.img.cesdk.stickers.craft/category/craft"),
                        type = AssetType.Sticker,
                    ),
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_3d_stickers,
                        sources = listOf(AssetSourceType.stickers),
                        entries = listOf("//ly.img.cesdk.stickers.3Dstickers/category/3Dstickers"),
                        type = AssetType.Sticker,
                    ),
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_emoji,
                        sources = listOf(AssetSourceType.stickers),
                        entries = listOf("//ly.img.cesdk.stickers.emoji/category/emoji"),
                        type = AssetType.Sticker,
                    ),
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_shapes,
                        sources = listOf(AssetSourceType.shapes),
                        entries = listOf(
                            "//ly.img.cesdk.vectorpaths/category/vectorpaths",
                            "//ly.img.cesdk.vectorpaths/category/filled",
                            "//ly.img.cesdk.vectorpaths/category/outline",
                            "//ly.img.cesdk.vectorpaths/category/gradient",
                            "//ly.img.cesdk.vectorpaths/category/image",
                            "//ly.img.cesdk.vectorpaths/category/abstract-filled",
                            "//ly.img.cesdk.vectorpaths/category/abstract-outline",
                            "//ly.img.cesdk.vectorpaths/category/abstract-gradient",
                        ),
                        type = AssetType.Shape,
                    ),
                ),
            ),
        ),
        texts = LibraryCategory(
            titleResource = R.string.ly_img_editor_asset_library_section_text,
            iconSelected = IconPack.TextFields,
            iconUnSelected = IconPack.TextFields,
            content = LibraryContent.Sections(
                titleResource = R.string.ly_img_editor_asset_library_section_text,
                sections = listOf(
                    // Font combinations from the default SDK.
                    LibraryContent.Section(
                        grid = LibraryContent.Grid(
                            titleResource = R.string.ly_img_editor_asset_library_section_font_combinations,
                            sourceType = AssetSourceType.textComponents,
                            max = Int.MAX_VALUE,
                            type = AssetType.TextComponent,
                        ),
                        titleResource = R.string.ly_img_editor_asset_library_section_font_combinations,
                        sources = listOf(AssetSourceType.textComponents),
                        type = AssetType.TextComponent,
                        max = Int.MAX_VALUE,
                    ),
                    // Plain text from the Polaroid asset source only.
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_plain_text,
                        sources = listOf(AssetSourceType(PolaroidTextAssetSource.POLAROID_TEXT_ASSET_SOURCE_ID)),
                        type = AssetType.Text,
                        max = Int.MAX_VALUE,
                    ),
                ),
            ),
        ),
        images = LibraryCategory(
            titleResource = R.string.ly_img_editor_asset_library_section_images,
            iconSelected = IconPack.Image,
            iconUnSelected = IconPack.ImageOutline,
            content = LibraryContent.Sections(
                titleResource = R.string.ly_img_editor_asset_library_section_images,
                sections = listOf(
                    LibraryContent.Section(
                        titleResource = R.string.ly_img_editor_asset_library_section_gallery,
                        sources = listOf(AssetSourceType.imageUploads),
                        type = AssetType.Image,
                    ),
                ),
            ),
        ),
    )
