/*
 * Loads one page of grid assets for a library category into that category's UI state flow. The
 * call first guards against duplicate or exhausted loads. It then marks the state as loading or
 * paginating, fetches the page through findAssets using the current search text, and finally
 * writes the merged assets and next page number. Every state write uses a compareAndSet retry
 * loop, so concurrent updates to other fields are not lost.
 */
package ly.img.editor.core.ui.library

import android.util.Log
import java.util.concurrent.CancellationException
import ly.img.editor.core.library.LibraryContent
import ly.img.editor.core.ui.library.state.AssetsLoadState
import ly.img.editor.core.ui.library.state.CategoryLoadState
import ly.img.editor.core.ui.library.state.LibraryCategoryStackData

internal suspend fun LibraryViewModel.loadContent(categoryData: LibraryCategoryStackData, content: LibraryContent.Grid) {
    val currentUiState = categoryData.uiStateFlow.value
    val assetsData = currentUiState.assetsData
    Log.d("LibraryViewModel", "loadContent(grid) page=${assetsData.page} assets=${assetsData.assets.size} canPaginate=${assetsData.canPaginate} state=${assetsData.assetsLoadState}")
    
    // A first load is page zero with no assets yet, and it may proceed even when canPaginate is
    // false.
    val isFirstLoad = assetsData.page == 0 && assetsData.assets.isEmpty()
    
    // Skip when more pages are known not to exist, or when a load for this category is already
    // running, so the same page is not requested twice.
    if ((!isFirstLoad && !assetsData.canPaginate) || (assetsData.assetsLoadState == AssetsLoadState.Loading || assetsData.assetsLoadState == AssetsLoadState.Paginating)) return
    val currentPage = assetsData.page
    categoryData.setDirty(false)
    categoryData.uiStateFlow.apply {
        while (true) {
            val currentUiState = value
            val supportsSearch = supportsSearch(content)
            // A stack of exactly one entry means this category is shown at the root.
            val navigatedToCategory = categoryData.dataStack.size == 1
            val newUiState = currentUiState.copy(
                titleRes = content.titleResource,
                supportsSearch = supportsSearch,
                categoryLoadState = CategoryLoadState.LoadingAssets,
                isRoot = navigatedToCategory,
                assetsData = currentUiState.assetsData.copy(
                    sourceType = content.sourceType,
                    assetType = content.type,
                    assetsLoadState = if (currentPage == 0) AssetsLoadState.Loading else AssetsLoadState.Paginating,
                ),
            ).run {
                // Categories without search clear any leftover search text, so the fetch below
                // runs unfiltered.
                if (!supportsSearch) {
                    copy(searchText = "", isSearching = false)
                } else {
                    this
                }
            }
            if (compareAndSet(currentUiState, newUiState)) break
        }
    }
    val searchText = categoryData.uiStateFlow.value.searchText
    try {
        val contentData = findAssets(content.sourceType.sourceId, content.perPage, searchText, currentPage, content.groups)
        Log.d("LibraryViewModel", "loadContent(grid) fetched page=$currentPage results=${contentData.assets.size} nextPage=${contentData.nextPage}")
        // A nextPage of zero or less marks the last page, which leaves page unchanged and stops
        // further pagination.
        val canPaginate = contentData.nextPage > 0
        val newAssets = contentData.assets.mapNotNull {
            createWrappedAsset(it, content.sourceType, content.type)
        }.run {
            // Later pages append to the asset list read at the start of the call, while page zero
            // replaces it; for example, page 2 with 20 old and 10 new assets yields 30.
            if (currentPage != 0) {
                assetsData.assets + this
            } else {
                this
            }
        }
        categoryData.uiStateFlow.apply {
            while (true) {
                val currentUiState = value
                val newUiState = currentUiState.copy(
                    assetsData = currentUiState.assetsData.copy(
                        page = if (canPaginate) currentPage + 1 else currentPage,
                        canPaginate = canPaginate,
                        assets = newAssets,
                        assetsLoadState = if (newAssets.isEmpty()) {
                            // Empty results distinguish a search that matched nothing from a
                            // source with no assets.
                            if (searchText.isNotEmpty()) {
                                AssetsLoadState.EmptySearchResult
                            } else {
                                AssetsLoadState.EmptyResult
                            }
                        } else {
                            AssetsLoadState.Idle
                        },
                    ),
                )
                if (compareAndSet(currentUiState, newUiState)) break
            }
        }
    } catch (e: Throwable) {
        // Cancellation returns without writing an error state.
        if (e is CancellationException) return
        categoryData.uiStateFlow.apply {
            while (true) {
                val currentUiState = value
                val newUiState = currentUiState.copy(
                    assetsData = currentUiState.assetsData.copy(
                        assetsLoadState = if (currentPage == 0) {
                            // A failed first page shows a full error, while a failed later page
                            // keeps the loaded assets and shows a pagination error.
                            AssetsLoadState.Error
                        } else {
                            AssetsLoadState.PaginationError
                        },
                    ),
                )
                if (compareAndSet(currentUiState, newUiState)) break
            }
        }
    }
}
