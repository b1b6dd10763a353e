/*
 * Renders one library category as a lazy list of section items and turns user actions inside it
 * into LibraryEvent values passed to onLibraryEvent. Each item in uiState.sectionItems is drawn by
 * its subtype: headers, content wrapped in a gallery permission gate, content-loading placeholders
 * and errors. On every resume the column collects the gallery mime type filters its sections use,
 * runs the gallery permission checks for them, then requests a fresh fetch of the category. A
 * fetch is also requested when a header reports a permission change, when a permission is granted
 * and on retry.
 */
package ly.img.editor.core.ui.library.components.section

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import ly.img.editor.core.library.data.SystemGalleryAssetSourceType
import ly.img.editor.core.library.data.SystemGalleryPermission
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.library.RequireUserPermission
import ly.img.editor.core.ui.library.state.AssetLibraryUiState
import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.editor.core.ui.library.util.LibraryEvent
import ly.img.editor.core.ui.utils.lifecycle.LifecycleEventEffect

/**
 * A Column that uses LazyListLayout to show different categories of assets (fonts, images, etc.)
 */
@Composable
fun LibrarySectionColumn(
    uiState: AssetLibraryUiState,
    onAssetClick: (WrappedAsset) -> Unit,
    onLibraryEvent: (LibraryEvent) -> Unit,
    launchGetContent: (String, UploadAssetSourceType) -> Unit,
    launchCamera: (Boolean) -> Unit,
) {
    // Read during composition so that the resume effect below has a Context for its permission
    // checks.
    val context = LocalContext.current
    // Keyed on the category, so a new connection, and a new captured category, is made only when
    // the category changes. Otherwise it is reused across recompositions.
    val nestedScrollConnection = remember(uiState.libraryCategory) {
        object : NestedScrollConnection {
            /**
             * Runs before the list consumes each scroll delta. Every drag or fling step therefore
             * sends OnEnterSearchMode(false, …), which may happen many times per gesture.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onLibraryEvent(LibraryEvent.OnEnterSearchMode(false, uiState.libraryCategory))
                // Consumes nothing, so the LazyColumn still scrolls by the full available offset.
                return Offset.Zero
            }
        }
    }

    // Runs on every ON_RESUME, including a return from a system permission screen or picker. The
    // checks and the refetch therefore reflect permissions the user may have changed outside the
    // app.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        val mimeTypes = uiState.sectionItems.flatMap {
            when (it) {
                is LibrarySectionItem.Content -> it.sourceTypes.mapNotNull { source ->
                    ((source as? SystemGalleryAssetSourceType)?.mimeTypeFilter)
                }
                is LibrarySectionItem.Header -> listOfNotNull(
                    (it.systemGalleryAssetSourceType)?.mimeTypeFilter,
                )
                else -> listOf()
            }
        }.toSet()

        // Without any mime type filter, check the permission for all media
        if (mimeTypes.isEmpty()) {
            SystemGalleryPermission.hasPermission(context, null)
        } else {
            // Runs one check per distinct filter.
            mimeTypes.forEach { mimeType ->
                SystemGalleryPermission.hasPermissionForMimeTypes(context, mimeType)
            }
        }

        // Sent after the permission checks, so the fetch follows them in the same resume pass.
        onLibraryEvent(
            LibraryEvent.OnFetch(
                category = uiState.libraryCategory,
            ),
        )
    }

    // The nested scroll connection must sit on this modifier chain so that scrolls inside the list
    // reach onPreScroll.
    LazyColumn(
        modifier = Modifier
            .nestedScroll(nestedScrollConnection)
            .testTag("LibrarySectionColumn")
            .fillMaxSize(),
    ) {
        // Item keys must be unique within the list. contentType uses the runtime subclass, so
        // slots are reused only between items of the same kind.
        items(
            uiState.sectionItems,
            key = { it.id },
            contentType = { it::class.java },
        ) { sectionItem ->
            when (sectionItem) {
                is LibrarySectionItem.Header -> {
                    // Drill-down from a header carries the current category together with the
                    // chosen content type. A permission change reported by the header refetches
                    // the whole category.
                    LibrarySectionHeader(
                        item = sectionItem,
                        onDrillDown = { contentType ->
                            onLibraryEvent(
                                LibraryEvent.OnDrillDown(
                                    category = uiState.libraryCategory,
                                    contentType = contentType,
                                ),
                            )
                        },
                        launchGetContent = launchGetContent,
                        launchCamera = launchCamera,
                        onPermissionChanged = {
                            onLibraryEvent(
                                LibraryEvent.OnFetch(
                                    category = uiState.libraryCategory,
                                ),
                            )
                        },
                    )
                }

                is LibrarySectionItem.Content -> {
                    // Only the first gallery-backed source of a section decides its permission and
                    // mime filter. A section without one passes null for both.
                    val sourceType = sectionItem.sourceTypes.find {
                        it is SystemGalleryAssetSourceType
                    } as SystemGalleryAssetSourceType?

                    RequireUserPermission(
                        permissions = sourceType?.let {
                            // Maps the section's mime filter to the permission set that
                            // RequireUserPermission asks for.
                            SystemGalleryPermission.requiredPermission(it.mimeTypeFilter)
                        },
                        mimeTypeFilters = sourceType?.mimeTypeFilter,
                        permissionGranted = {
                            onLibraryEvent(
                                LibraryEvent.OnFetch(
                                    category = uiState.libraryCategory,
                                ),
                            )
                        },
                    ) {
                        // Rendered as the gated content of RequireUserPermission. Long-click,
                        // drill-down and retry are all forwarded as events tagged with the current
                        // category where one applies.
                        LibrarySectionContent(
                            item = sectionItem,
                            onAssetClick = onAssetClick,
                            onAssetLongClick = { asset ->
                                onLibraryEvent(
                                    LibraryEvent.OnAssetLongClick(
                                        asset = asset,
                                    ),
                                )
                            },
                            onContentClick = { contentType ->
                                onLibraryEvent(
                                    LibraryEvent.OnDrillDown(
                                        category = uiState.libraryCategory,
                                        contentType = contentType,
                                    ),
                                )
                            },
                            onRetry = {
                                onLibraryEvent(
                                    LibraryEvent.OnFetch(
                                        category = uiState.libraryCategory,
                                    ),
                                )
                            },
                            launchCamera = launchCamera,
                        )
                    }
                }

                is LibrarySectionItem.Loading -> {}

                is LibrarySectionItem.ContentLoading -> {
                    // The placeholder is chosen by the section's type, so its layout can match the
                    // content it stands in for.
                    LibrarySectionContentLoadingContent(
                        assetType = sectionItem.section.type,
                    )
                }

                is LibrarySectionItem.Error -> {
                    // The error view is chosen by asset type. It has no retry callback here,
                    // unlike the content view above.
                    LibrarySectionErrorContent(key = sectionItem.assetType)
                }

                else -> {}
            }
        }
    }
}
