/*
 * Builds text presets and registers them with the engine as an asset source. Each preset pairs a
 * typeface fetched through TypefaceProvider with a localized label, a weight, a size and a scale.
 * addPolaroidText starts the flow: createFontAssets fetches seventeen typefaces, fontAsset drops
 * presets whose typeface is missing or lacks the requested weight, and createAsset turns the rest
 * into Asset objects. Those objects carry the font details as string meta values. The finished
 * list is handed to PolaroidTextAssetSource once, when it is constructed.
 */
package com.dorrevex.printer.creativeeditor

import android.content.Context
import com.dorrevex.printer.photoeditor.R
import ly.img.editor.core.library.data.TypefaceProvider
import ly.img.engine.Asset
import ly.img.engine.AssetContext
import ly.img.engine.AssetPayload
import ly.img.engine.DesignBlockType
import ly.img.engine.Engine
import ly.img.engine.FontWeight
import ly.img.engine.Typeface

/**
 * Must run in a coroutine because typeface lookup suspends; every lookup finishes before the
 * source is built, so the source gets the complete list at construction.
 */
suspend fun addPolaroidText(engine: Engine, context: Context) {
    // Create assets from typefaces
    val fontAssets = createFontAssets(engine, context)

    engine.asset.addSource(
        PolaroidTextAssetSource(engine, fontAssets)
    )
}

private suspend fun createFontAssets(engine: Engine, context: Context): List<Asset> {
    // A new provider is made on each call, and the lookups below run one after another, so the
    // total wait is the sum of all seventeen.
    val provider = TypefaceProvider()

    // Each result may be null, which removes only the preset that uses it; the string passed here
    // is the family name the provider is asked for.
    val displayTypeface = provider.provideTypeface(engine, "Abril Fatface")
    val posterTypeface = provider.provideTypeface(engine, "Bangers")
    val scriptTypeface = provider.provideTypeface(engine, "Parisienne")
    val playfulTypeface = provider.provideTypeface(engine, "Carter One")
    val handwrittenTypeface = provider.provideTypeface(engine, "Caveat")
    val modernTypeface = provider.provideTypeface(engine, "Space Grotesk")
    val retroTypeface = provider.provideTypeface(engine, "VT323")
    val elegantTypeface = provider.provideTypeface(engine, "Playfair Display")
    val compactTypeface = provider.provideTypeface(engine, "Roboto Condensed")
    val quirkyTypeface = provider.provideTypeface(engine, "Sue Ellen Francisco")
    val boldTypeface = provider.provideTypeface(engine, "Krona One")
    val monoTypeface = provider.provideTypeface(engine, "Space Mono")
    val decorativeTypeface = provider.provideTypeface(engine, "Shrikhand")
    val casualTypeface = provider.provideTypeface(engine, "Quicksand")
    val markerTypeface = provider.provideTypeface(engine, "Permanent Marker")
    val condensedTypeface = provider.provideTypeface(engine, "Ostrich Sans")
    val captionTypeface = provider.provideTypeface(engine, "Source Sans Pro")

    // Presets whose typeface could not be provided are skipped
    return listOfNotNull(
        fontAsset(context, R.string.ly_img_editor_text_display, displayTypeface, FontWeight.NORMAL, 48, 5.5f),
        fontAsset(context, R.string.ly_img_editor_text_poster, posterTypeface, FontWeight.NORMAL, 36, 4.5f),
        fontAsset(context, R.string.ly_img_editor_text_script, scriptTypeface, FontWeight.NORMAL, 28, 3.5f),
        fontAsset(context, R.string.ly_img_editor_text_playful, playfulTypeface, FontWeight.NORMAL, 24, 3.0f),
        fontAsset(context, R.string.ly_img_editor_text_handwritten, handwrittenTypeface, FontWeight.NORMAL, 26, 3.2f),
        fontAsset(context, R.string.ly_img_editor_text_modern, modernTypeface, FontWeight.NORMAL, 20, 2.5f),
        fontAsset(context, R.string.ly_img_editor_text_retro, retroTypeface, FontWeight.NORMAL, 22, 2.8f),
        fontAsset(context, R.string.ly_img_editor_text_elegant, elegantTypeface, FontWeight.NORMAL, 24, 3.0f),
        fontAsset(context, R.string.ly_img_editor_text_compact, compactTypeface, FontWeight.NORMAL, 16, 2.2f),
        fontAsset(context, R.string.ly_img_editor_text_quirky, quirkyTypeface, FontWeight.NORMAL, 20, 2.5f),
        fontAsset(context, R.string.ly_img_editor_text_bold, boldTypeface, FontWeight.NORMAL, 18, 2.3f),
        fontAsset(context, R.string.ly_img_editor_text_mono, monoTypeface, FontWeight.NORMAL, 16, 2.0f),
        fontAsset(context, R.string.ly_img_editor_text_decorative, decorativeTypeface, FontWeight.NORMAL, 22, 2.8f),
        fontAsset(context, R.string.ly_img_editor_text_casual, casualTypeface, FontWeight.NORMAL, 18, 2.3f),
        fontAsset(context, R.string.ly_img_editor_text_marker, markerTypeface, FontWeight.NORMAL, 20, 2.5f),
        fontAsset(context, R.string.ly_img_editor_text_condensed, condensedTypeface, FontWeight.BOLD, 28, 3.5f),
        fontAsset(context, R.string.ly_img_editor_text_caption, captionTypeface, FontWeight.NORMAL, 12, 1.5f)
    )
}

private fun fontAsset(
    context: Context,
    labelRes: Int,
    typeface: Typeface?,
    weight: FontWeight,
    presetSize: Int,
    presetScale: Float
): Asset? {
    // A null typeface gives a null asset, which the caller's listOfNotNull drops, so the preset
    // list can be shorter than seventeen. A typeface with no font of the requested weight is
    // dropped the same way.
    return typeface?.takeIf { t -> t.fonts.any { f -> f.weight == weight } }?.let {
        // The same localized text becomes both the id and the label, so the id changes with the
        // device language.
        val label = context.getString(labelRes)
        createAsset(
            id = label,
            typeface = it,
            label = label,
            fontWeight = weight,
            presetSize = presetSize,
            presetScale = presetScale
        )
    }
}

private fun createAsset(
    id: String,
    typeface: Typeface,
    label: String,
    fontWeight: FontWeight,
    presetSize: Int,
    presetScale: Float
): Asset {
    // Among fonts of the requested weight, the one with the smallest style by its natural ordering
    // is chosen. fontAsset has already checked that such a font exists, so for every call in this
    // file font is non-null. If it were null, fontUri.toString() would store the text "null".
    val font = typeface.fonts.filter { it.weight == fontWeight }.minByOrNull { it.style }
    val fontUri = font?.uri
    // Every meta value is a string that readers must parse back. For example, the condensed preset
    // stores BOLD.value as text, fontSize "28" and fontScale "3.5". The context id ties the asset
    // to the source registered in addPolaroidText.
    return Asset(
        id = id,
        context = AssetContext(PolaroidTextAssetSource.POLAROID_TEXT_ASSET_SOURCE_ID),
        label = label,
        meta = mapOf(
            "uri" to fontUri.toString(),
            "fontFamily" to typeface.name,
            "fontWeight" to fontWeight.value.toString(),
            "fontSize" to presetSize.toString(),
            "fontScale" to presetScale.toString(),
            "blockType" to DesignBlockType.Text.key
        ),
        assetPayload = AssetPayload(
            typeface = typeface,
        )
    )
}
