package com.dorrevex.printer.creativeeditor

import kotlin.math.ceil
import ly.img.engine.Asset
import ly.img.engine.AssetSource
import ly.img.engine.Engine
import ly.img.engine.FindAssetsQuery
import ly.img.engine.FindAssetsResult
import ly.img.engine.SizeMode

/**
 * Asset source serving a fixed list of text assets, filtered by asset id.
 *
 * Applying an asset sets up the created text block, including "Auto" height mode.
 */
internal class PolaroidTextAssetSource(
    private val engine: Engine,
    val assets: List<Asset>,
) : AssetSource(POLAROID_TEXT_ASSET_SOURCE_ID) {
    companion object {
        const val POLAROID_TEXT_ASSET_SOURCE_ID = "PolaroidTextAssetSource"
    }

    override suspend fun getGroups(): List<String>? = null

    override suspend fun findAssets(query: FindAssetsQuery): FindAssetsResult {
        // A null or empty query matches every asset, because every id contains the empty string.
        val results = assets.filter { asset -> asset.id.contains(query.query.orEmpty(), ignoreCase = true) }
        // For example, 5 matches with perPage 2 give maxPage 3, which means pages 0, 1 and 2.
        val maxPage = ceil(results.size.toDouble() / query.perPage).toInt()
        // subList throws when page * perPage is larger than the match count; a start equal to the
        // count gives an empty page.
        val result = results.subList(query.page * query.perPage, results.size).take(query.perPage)
        return FindAssetsResult(
            assets = result,
            currentPage = query.page,
            // Pages are zero-based, so the last page is maxPage - 1
            nextPage = if (query.page + 1 >= maxPage) -1 else query.page + 1,
            total = results.size,
        )
    }

    /**
     * Applies the asset with the default behavior, then sets the text, centered alignment,
     * sizing modes and line clipping on the created block.
     */
    override suspend fun applyAsset(asset: Asset): Int? = engine.asset.defaultApplyAsset(asset)?.also { block ->
        engine.block.setString(block, "text/text", asset.label ?: "Text")
        engine.block.setEnum(block, "text/horizontalAlignment", value = "Center")
        // Height follows the text content, while the width stays at its absolute value.
        engine.block.setHeightMode(block, SizeMode.AUTO)
        engine.block.setWidthMode(block, SizeMode.ABSOLUTE)
        engine.block.setBoolean(block, "text/clipLinesOutsideOfFrame", false)
    }
}
