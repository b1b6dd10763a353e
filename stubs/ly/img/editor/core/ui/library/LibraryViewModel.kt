// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibraryViewModel: only what the first commit's files call.
package ly.img.editor.core.ui.library

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ly.img.editor.core.EditorScope
import ly.img.editor.core.library.AssetLibrary
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.LibraryContent
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.library.data.SystemGalleryAssetSourceType
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.library.components.section.LibrarySectionItem
import ly.img.editor.core.ui.library.state.AssetLibraryUiState
import ly.img.editor.core.ui.library.state.AssetsData
import ly.img.editor.core.ui.library.state.CategoryLoadState
import ly.img.editor.core.ui.library.state.LibraryCategoryStackData
import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.editor.core.ui.library.util.LibraryEvent
import ly.img.engine.Asset
import ly.img.engine.AssetDefinition
import ly.img.engine.FetchAssetOptions
import ly.img.engine.FindAssetsQuery
import ly.img.engine.FindAssetsResult
import ly.img.engine.SceneMode

/**
 * Loads the library's categories through the engine's asset API and adds the assets the user
 * picks to the scene.
 */
class LibraryViewModel(
    private val editorScope: EditorScope,
    private val onUploadAsset: suspend EditorScope.(AssetDefinition, UploadAssetSourceType) -> AssetDefinition,
) : ViewModel() {
    private val engine get() = editorScope.editorContext.engine

    val assetLibrary: AssetLibrary get() = editorScope.editorContext.assetLibrary

    val sceneMode: SceneMode get() = engine.scene.getMode()

    private val categories = mutableMapOf<LibraryCategory, LibraryCategoryStackData>()

    private fun categoryData(libraryCategory: LibraryCategory) =
        categories.getOrPut(libraryCategory) { LibraryCategoryStackData(libraryCategory) }

    fun getAssetLibraryUiState(libraryCategory: LibraryCategory): StateFlow<AssetLibraryUiState> =
        categoryData(libraryCategory).uiStateFlow

    fun onEvent(event: LibraryEvent) {
        viewModelScope.launch {
            when (event) {
                is LibraryEvent.OnFetch -> handleFetch(event)
                is LibraryEvent.OnDispose -> handleDispose(event)
                is LibraryEvent.OnAddAsset -> addAsset(event.wrappedAsset)
                is LibraryEvent.OnAddUri -> addUri(event.assetSource, event.uri)
                is LibraryEvent.OnEnterSearchMode -> categoryData(event.libraryCategory).uiStateFlow.update {
                    it.copy(isSearching = event.enter)
                }
                is LibraryEvent.OnDrillDown -> categoryData(event.category).let { data ->
                    data.dataStack.add(event.contentType)
                    data.uiStateFlow.update { it.copy(assetsData = AssetsData(), sectionItems = emptyList()) }
                    onFetch(event.category, reset = true)
                }
                is LibraryEvent.OnAssetLongClick -> Unit
            }
        }
    }

    internal suspend fun onFetch(libraryCategory: LibraryCategory, reset: Boolean) {
        val data = categoryData(libraryCategory)
        if (reset) data.uiStateFlow.update { it.copy(assetsData = AssetsData()) }
        when (val content = data.dataStack.last()) {
            is LibraryContent.Grid -> loadContent(data, content)
            is LibraryContent.Sections -> loadSections(data, content)
        }
    }

    internal suspend fun onDispose(libraryCategories: List<LibraryCategory>) {
        libraryCategories.forEach { categories.remove(it) }
    }

    internal suspend fun findAssets(
        sourceId: String,
        perPage: Int,
        searchText: String,
        page: Int,
        groups: List<String>?,
    ): FindAssetsResult = engine.asset.findAssets(
        sourceId = sourceId,
        query = FindAssetsQuery(perPage = perPage, page = page, query = searchText, groups = groups),
    )

    internal fun supportsSearch(content: LibraryContent.Grid): Boolean = content.searchEnabled

    internal fun createWrappedAsset(asset: Asset, sourceType: AssetSourceType, assetType: AssetType): WrappedAsset =
        WrappedAsset(asset, sourceType, assetType)

    /**
     * Loads the first assets of every section; a section whose source fails shows an error row.
     */
    private suspend fun loadSections(categoryData: LibraryCategoryStackData, content: LibraryContent.Sections) {
        categoryData.setDirty(false)
        categoryData.uiStateFlow.update { state ->
            state.copy(
                titleRes = content.titleResource,
                categoryLoadState = CategoryLoadState.LoadingSections,
                isRoot = categoryData.dataStack.size == 1,
                sectionItems = content.sections.mapIndexed { index, section ->
                    LibrarySectionItem.ContentLoading(id = "content$index", section = section)
                },
            )
        }
        val searchText = categoryData.uiStateFlow.value.searchText
        val items = content.sections.flatMapIndexed { index, section ->
            val expandContent = section.grid ?: section.sources.singleOrNull()?.let {
                LibraryContent.Grid(
                    titleResource = section.titleResource,
                    sourceType = it,
                    type = section.type,
                    groups = section.entries,
                    searchEnabled = section.searchEnabled,
                )
            }
            try {
                val results = section.sources.map { source ->
                    source to findAssets(source.sourceId, section.max, searchText, 0, section.entries)
                }
                listOf(
                    LibrarySectionItem.Header(
                        id = "header$index",
                        titleRes = section.titleResource,
                        uploadAssetSourceType = section.sources.filterIsInstance<UploadAssetSourceType>().firstOrNull(),
                        systemGalleryAssetSourceType = section.sources.filterIsInstance<SystemGalleryAssetSourceType>().firstOrNull(),
                        expandContent = expandContent,
                        count = results.sumOf { it.second.total },
                    ),
                    LibrarySectionItem.Content(
                        id = "content$index",
                        sourceTypes = section.sources,
                        wrappedAssets = results.flatMap { (source, result) ->
                            result.assets.map { createWrappedAsset(it, source, section.type) }
                        },
                        assetType = section.type,
                        expandContent = expandContent,
                    ),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listOf(LibrarySectionItem.Error(id = "error$index", assetType = section.type))
            }
        }
        categoryData.uiStateFlow.update {
            it.copy(categoryLoadState = CategoryLoadState.Success, sectionItems = items)
        }
    }

    private suspend fun addAsset(wrappedAsset: WrappedAsset) {
        engine.asset.applyAssetSourceAsset(wrappedAsset.assetSourceType.sourceId, wrappedAsset.asset)
    }

    /**
     * Hands the picked file to the upload callback, adds what it returns to the upload source and
     * places it in the scene.
     */
    private suspend fun addUri(assetSource: UploadAssetSourceType, uri: Uri) {
        val media = AssetDefinition(
            id = uri.toString(),
            meta = mapOf("uri" to uri.toString(), "thumbUri" to uri.toString()),
        )
        val uploaded = onUploadAsset(editorScope, media, assetSource)
        engine.asset.addAsset(assetSource.sourceId, uploaded)
        categories.values.forEach { it.setDirty(true) }
        val asset = engine.asset.fetchAsset(assetSource.sourceId, uploaded.id, FetchAssetOptions())
        engine.asset.applyAssetSourceAsset(assetSource.sourceId, asset)
    }
}
