/*
 * Builds the fifteen app stickers both as editor assets and as one picker category. Ids come from
 * HI_PRINT_STICKER_ID plus the padded one-based index, so an asset and its picker item share the
 * same id whatever the flag. The flag only swaps the sixth drawable for its shadowed version.
 */
package com.dorrevex.printer.photoeditor

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem

private const val HI_PRINT_STICKER_CATEGORY_ID = "HiPrintStickerCategory"
private const val HI_PRINT_STICKER_ID = "HiPrintSticker"

/**
 * Array position decides the id: the first drawable gets index 1, the fifteenth gets index 15,
 * both passed through padded().
 */
fun getHiPrintStickersAssets(settingsImage: Boolean = false): List<ImageStickerAsset> =
    arrayOf(
        R.drawable.stickers_hi_print_01,
        R.drawable.stickers_hi_print_02,
        R.drawable.stickers_hi_print_03,
        R.drawable.stickers_hi_print_04,
        R.drawable.stickers_hi_print_05,
        if (settingsImage) R.drawable.stickers_hi_print_06_shadowed else R.drawable.stickers_hi_print_06,
        R.drawable.stickers_hi_print_07,
        R.drawable.stickers_hi_print_08,
        R.drawable.stickers_hi_print_09,
        R.drawable.stickers_hi_print_10,
        R.drawable.stickers_hi_print_11,
        R.drawable.stickers_hi_print_12,
        R.drawable.stickers_hi_print_13,
        R.drawable.stickers_hi_print_14,
        R.drawable.stickers_hi_print_15
    )
        .mapIndexed { i, resId ->
            ImageStickerAsset("$HI_PRINT_STICKER_ID${(i+1).padded()}", resId)
        }

/**
 * The picker uses the shadowed set with the ninth sticker as its icon, while the editor config
 * registers the plain set under the same ids.
 */
fun createHiPrintStickerCategory() = StickerCategoryItem(
    HI_PRINT_STICKER_CATEGORY_ID,
    R.string.imgly_sticker_category_name_polaroid,
    ImageSource.create(R.drawable.stickers_hi_print_09),
    getHiPrintStickersAssets(true).map { ImageStickerItem.createFromAsset(it) }
)
