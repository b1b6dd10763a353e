/*
 * Registers two bundled sticker categories with the engine's asset library. Each public add
 * function first creates a local asset source under a fixed id that accepts WebP and PNG. It then
 * builds that category's list of asset definitions from drawable resources and adds them one by
 * one, in list order. Each definition comes from createAsset, which turns a drawable resource id
 * into a resource URI, an entry-name id and size metadata read from the drawable. The functions
 * share no state beyond the two category id constants.
 */
package com.dorrevex.printer.creativeeditor

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.dorrevex.printer.photoeditor.R
import ly.img.engine.AssetDefinition
import ly.img.engine.Engine

/**
 * Local Polaroid stickers bundled with the app.
 */
const val POLAROID_STICKER_CATEGORY_ID = "PolaroidStickersCategory"
/**
 * Source id for the celebration category; like the Polaroid id, it names both the local source and
 * the target of every addAsset call for that category.
 */
const val CELEBRATION_CATEGORY_ID = "CelebrationStickersCategory"

fun addPolaroidStickers(engine: Engine, context: Context) {
    // The source is registered before any asset so that the addAsset calls below have a source
    // with this id to add to; the MIME list names the two image types the sticker lists use.
    engine.asset.addLocalSource(
        sourceId = POLAROID_STICKER_CATEGORY_ID,
        supportedMimeTypes = listOf("image/webp", "image/png"),
    )
    // Assets are added in list order, so the order of the add calls in getPolaroidAssets is the
    // order in which they are added to the source.
    getPolaroidAssets(context).forEach { definition ->
        engine.asset.addAsset(POLAROID_STICKER_CATEGORY_ID, definition)
    }
}

fun addCelebrationStickers(engine: Engine, context: Context) {
    engine.asset.addLocalSource(
        sourceId = CELEBRATION_CATEGORY_ID,
        supportedMimeTypes = listOf("image/webp", "image/png"),
    )
    // Same sequence as the Polaroid category: source first, then each definition in list order.
    getCelebrationAssets(context).forEach { definition ->
        engine.asset.addAsset(CELEBRATION_CATEGORY_ID, definition)
    }
}

/**
 * Builds the 29 Polaroid sticker definitions: 14 numbered PNGs, 14 WebP drawings and a final PNG.
 * Each entry's Format must match the real file type of its drawable, because the Format alone
 * decides the mimeType written into the asset's metadata.
 */
private fun getPolaroidAssets(context: Context): List<AssetDefinition> {
    val stickers = ArrayList<AssetDefinition>()

    stickers.apply {
        // ----- Stickers in PNG format -----
        add(createAsset(context, R.drawable.hi_print_sticker_01, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_02, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_03, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_04, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_05, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_06, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_07, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_09, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_10, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_11, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_12, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_13, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_14, Format.PNG))
        add(createAsset(context, R.drawable.hi_print_sticker_15, Format.PNG))

        // ----- Stickers in WEBP format -----
        add(createAsset(context, R.drawable.hi_print_sticker_arrows, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_bolt, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_diamonds, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_eye, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_eye_2, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_eye_3, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_glasses, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_go, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_heart, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_heart_2, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_questionmark, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_star, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_star_2, Format.WEBP))
        add(createAsset(context, R.drawable.hi_print_sticker_starthing, Format.WEBP))

        // ----- Stickers in PNG format -----
        add(createAsset(context, R.drawable.hi_print_sticker_flower, Format.PNG))
    }

    return stickers
}

/**
 * Builds the 44 celebration definitions: one PNG first, then 43 WebP drawables; as in
 * getPolaroidAssets, each Format sets the mimeType stored for that sticker.
 */
private fun getCelebrationAssets(context: Context): List<AssetDefinition> {
    val stickers = ArrayList<AssetDefinition>()

    stickers.apply {
        // ----- Stickers in PNG format -----
        add(createAsset(context, R.drawable.celebration_sticker_balloons, Format.PNG))

        // ----- Stickers in WEBP format -----
        add(createAsset(context, R.drawable.celebration_sticker_balloon, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_cake, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_cake_2, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_fathers_day, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_flower_heart, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_flowers, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_gift, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_happy_mothers_day, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_heart_dad, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_heart_mom, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_love_you, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_make_a_wish, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_number_1_dad, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_party, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_book, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_books, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_bowtie, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_boy_hat, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_clap, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_class, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_confetti_1, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_confetti_2, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_confetti_3, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_confetti_4, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_dream_big, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_friends, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_friends_2, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_girl_1, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_girl_2, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_girl_3, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_girl_hat, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_grad_flag, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_hat, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_hats_off, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_heart, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_heart_2, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_jump_1, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_jump_2, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_quote, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_scroll, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_scroll_2, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_trophy, Format.WEBP))
        add(createAsset(context, R.drawable.celebration_sticker_you_did_it, Format.WEBP))
    }

    return stickers
}

private fun createAsset(context: Context, resId: Int, format: Format): AssetDefinition {
    val resourceUri = "android.resource://${context.packageName}/$resId"
    val drawable = ContextCompat.getDrawable(context, resId)
    // getDrawable may return null; the elvis operator then supplies a pair of nulls so the
    // destructuring into width and height still succeeds.
    val (width, height) = drawable?.getIntrinsicSize() ?: (null to null)

    // The asset id is the resource entry name, e.g. hi_print_sticker_star for
    // R.drawable.hi_print_sticker_star, so ids stay readable rather than being build-dependent
    // numbers.
    val resourceId = try {
        context.resources.getResourceEntryName(resId)
    } catch (e: Resources.NotFoundException) {
        // Fall back to the numeric id when the entry name can't be resolved
        resId.toString()
    }

    // Every meta value is a string, so the sizes go through toString; kind and fillType are the
    // same fixed values for every sticker, while uri, mimeType and the sizes vary per resource.
    return AssetDefinition(
        id = resourceId,
        meta = mapOf(
            "uri" to resourceUri,
            "thumbUri" to resourceUri,
            "mimeType" to format.value,
            "kind" to "sticker",
            "fillType" to "//ly.img.ubq/fill/image",
            "width" to width.toString(),
            "height" to height.toString(),
        ),
    )
}
