/*
 * Supplies ready-made navigation bar setups for five editor variants (design, photo, video,
 * apparel and postcard) and the buttons placed in them. Each bar factory builds a default scope
 * that is rebuilt whenever the engine reports a history update, and for postcards also a page
 * change. It passes that scope, with visibility, transition, decoration and arrangement lambdas,
 * to a NavigationBar remember call. Each matching list builder fills a start-aligned and an
 * end-aligned group with button factories. Buttons either pass their lambdas to a Button remember
 * call keyed by a fixed component id, or draw their own TextButton through NavigationBar.Custom,
 * and clicks either call the engine's undo/redo directly or send an EditorEvent to the editor's
 * event handler.
 */
package ly.img.editor.core.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ly.img.editor.core.LocalEditorScope
import ly.img.editor.core.component.data.Nothing
import ly.img.editor.core.component.data.unsafeLazy
import ly.img.editor.core.component.data.nothing as defaultNothing
import ly.img.editor.core.event.EditorEvent
import ly.img.engine.DesignBlockType

/**
 * Builds the design editor's bar. The default scope reads LocalEditorScope, so this must run
 * inside a composition that provides it. The design, photo, video and apparel factories share this
 * history-driven scope default and differ only in which list builder they use by default.
 */
@Composable
fun NavigationBar.Companion.rememberForDesign(
    scope: NavigationBar.Scope = LocalEditorScope.current.run {
        // Flipped on each history update. Only the fact that it changed matters, not whether it is
        // true or false, because it is used purely as a remember key for the scope below.
        var trigger by remember { mutableStateOf(false) }
        // Keyed on the editor scope, so collection restarts if that scope is replaced and is
        // cancelled when this leaves composition.
        LaunchedEffect(this) {
            // collect() with no body suspends for the lifetime of the effect; the real work,
            // flipping the trigger, happens in onEach.
            editorContext.engine.editor.onHistoryUpdated()
                .onEach { trigger = !trigger }
                .collect()
        }
        // The scope is recreated on every history update so that the bar recomposes.
        remember(this, trigger) { NavigationBar.Scope(this) }
    },
    visible: @Composable NavigationBar.Scope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.Scope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.Scope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { DefaultDecoration { it() } },
    listBuilder: EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
        NavigationBar.ListBuilder.rememberForDesign(),
    horizontalArrangement: @Composable NavigationBar.Scope.() -> Arrangement.Horizontal = { Arrangement.SpaceBetween },
    itemDecoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { it() },
    `_`: Nothing = defaultNothing,
): NavigationBar {
    // The default horizontalArrangement is SpaceBetween, which puts free space between the bar's
    // children rather than at its edges.
    return remember(
        scope, visible, enterTransition, exitTransition, decoration,
        listBuilder, horizontalArrangement, itemDecoration, `_`,
    )
}

/**
 * Design list: the close button alone in the start group, then undo, redo, the pages-mode toggle
 * and export added in that order to the end group.
 */
@Composable
fun NavigationBar.ListBuilder.Companion.rememberForDesign(): EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> {
    return EditorComponent.ListBuilder.remember {
        aligned(alignment = Alignment.Start) {
            add { NavigationBar.Button.rememberCloseEditor() }
        }
        aligned(alignment = Alignment.End) {
            add { NavigationBar.Button.rememberUndo() }
            add { NavigationBar.Button.rememberRedo() }
            // The pages-mode toggle appears only in the design list, and it hides itself unless
            // the scene has more than one page block.
            add { NavigationBar.Button.rememberTogglePagesMode() }
            add { NavigationBar.Button.rememberExport() }
        }
    }
}

/**
 * Photo bar; its defaults match the design bar except that the list comes from rememberForPhoto.
 */
@Composable
fun NavigationBar.Companion.rememberForPhoto(
    scope: NavigationBar.Scope = LocalEditorScope.current.run {
        // Same history-driven trigger as in rememberForDesign, restarted per editor scope.
        var trigger by remember { mutableStateOf(false) }
        LaunchedEffect(this) {
            editorContext.engine.editor.onHistoryUpdated()
                .onEach { trigger = !trigger }
                .collect()
        }
        // The scope is recreated on every history update so that the bar recomposes.
        remember(this, trigger) { NavigationBar.Scope(this) }
    },
    visible: @Composable NavigationBar.Scope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.Scope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.Scope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { DefaultDecoration { it() } },
    listBuilder: EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
        NavigationBar.ListBuilder.rememberForPhoto(),
    horizontalArrangement: @Composable NavigationBar.Scope.() -> Arrangement.Horizontal = { Arrangement.SpaceBetween },
    itemDecoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { it() },
    `_`: Nothing = defaultNothing,
): NavigationBar {
    return remember(
        scope, visible, enterTransition, exitTransition, decoration,
        listBuilder, horizontalArrangement, itemDecoration, `_`,
    )
}

/**
 * Photo list: like the design list, but the preview-mode toggle replaces the pages-mode toggle.
 */
@Composable
fun NavigationBar.ListBuilder.Companion.rememberForPhoto(): EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> {
    return EditorComponent.ListBuilder.remember {
        aligned(alignment = Alignment.Start) {
            add { NavigationBar.Button.rememberCloseEditor() }
        }
        aligned(alignment = Alignment.End) {
            add { NavigationBar.Button.rememberUndo() }
            add { NavigationBar.Button.rememberRedo() }
            add { NavigationBar.Button.rememberTogglePreviewMode() }
            add { NavigationBar.Button.rememberExport() }
        }
    }
}

/**
 * Video bar; its defaults match the design bar except that the list comes from rememberForVideo.
 */
@Composable
fun NavigationBar.Companion.rememberForVideo(
    scope: NavigationBar.Scope = LocalEditorScope.current.run {
        var trigger by remember { mutableStateOf(false) }
        LaunchedEffect(this) {
            editorContext.engine.editor.onHistoryUpdated()
                .onEach { trigger = !trigger }
                .collect()
        }
        // The scope is recreated on every history update so that the bar recomposes.
        remember(this, trigger) { NavigationBar.Scope(this) }
    },
    visible: @Composable NavigationBar.Scope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.Scope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.Scope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { DefaultDecoration { it() } },
    listBuilder: EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
        NavigationBar.ListBuilder.rememberForVideo(),
    horizontalArrangement: @Composable NavigationBar.Scope.() -> Arrangement.Horizontal = { Arrangement.SpaceBetween },
    itemDecoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { it() },
    `_`: Nothing = defaultNothing,
): NavigationBar {
    return remember(
        scope, visible, enterTransition, exitTransition, decoration,
        listBuilder, horizontalArrangement, itemDecoration, `_`,
    )
}

/**
 * Video list has no mode toggle at all: close at the start, and undo, redo and export at the end.
 */
@Composable
fun NavigationBar.ListBuilder.Companion.rememberForVideo(): EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> {
    return EditorComponent.ListBuilder.remember {
        aligned(alignment = Alignment.Start) {
            add { NavigationBar.Button.rememberCloseEditor() }
        }
        aligned(alignment = Alignment.End) {
            add { NavigationBar.Button.rememberUndo() }
            add { NavigationBar.Button.rememberRedo() }
            add { NavigationBar.Button.rememberExport() }
        }
    }
}

/**
 * Apparel bar; its defaults match the design bar except that the list comes from
 * rememberForApparel.
 */
@Composable
fun NavigationBar.Companion.rememberForApparel(
    scope: NavigationBar.Scope = LocalEditorScope.current.run {
        var trigger by remember { mutableStateOf(false) }
        LaunchedEffect(this) {
            editorContext.engine.editor.onHistoryUpdated()
                .onEach { trigger = !trigger }
                .collect()
        }
        // The scope is recreated on every history update so that the bar recomposes.
        remember(this, trigger) { NavigationBar.Scope(this) }
    },
    visible: @Composable NavigationBar.Scope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.Scope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.Scope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { DefaultDecoration { it() } },
    listBuilder: EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
        NavigationBar.ListBuilder.rememberForApparel(),
    horizontalArrangement: @Composable NavigationBar.Scope.() -> Arrangement.Horizontal = { Arrangement.SpaceBetween },
    itemDecoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { it() },
    `_`: Nothing = defaultNothing,
): NavigationBar {
    return remember(
        scope, visible, enterTransition, exitTransition, decoration,
        listBuilder, horizontalArrangement, itemDecoration, `_`,
    )
}

/**
 * Apparel list holds the same buttons in the same order as the photo list.
 */
@Composable
fun NavigationBar.ListBuilder.Companion.rememberForApparel(): EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> {
    return EditorComponent.ListBuilder.remember {
        aligned(alignment = Alignment.Start) {
            add { NavigationBar.Button.rememberCloseEditor() }
        }
        aligned(alignment = Alignment.End) {
            add { NavigationBar.Button.rememberUndo() }
            add { NavigationBar.Button.rememberRedo() }
            add { NavigationBar.Button.rememberTogglePreviewMode() }
            add { NavigationBar.Button.rememberExport() }
        }
    }
}

/**
 * Postcard bar. Unlike the other factories, its default scope also tracks the current page index,
 * so the previous- and next-page buttons re-evaluate their visibility after a page change. The
 * flatMapLatest operator requires the ExperimentalCoroutinesApi opt-in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Composable
fun NavigationBar.Companion.rememberForPostcard(
    scope: NavigationBar.Scope = LocalEditorScope.current.run {
        // remember(this) keeps one flow instance per editor scope. Without it, each recomposition
        // would build a new flow and collectAsState would restart collection. Until the first
        // emission, the state holds 0.
        val pageIndex by remember(this) {
            // onStart emits once at subscription, so the index is computed right away instead of
            // only after the first active-scene change.
            editorContext.engine.scene.onActiveChanged()
                .onStart { emit(Unit) }
                .flatMapLatest {
                    // first() throws NoSuchElementException when no Stack block exists, so this
                    // default scope requires the scene to contain at least one.
                    val stack = editorContext.engine.block.findByType(DesignBlockType.Stack).first()
                    // flatMapLatest cancels the subscription to the previous stack whenever the
                    // active scene changes. Each event on the current stack re-reads the page
                    // index.
                    editorContext.engine.event.subscribe(listOf(stack))
                        .map {
                            // indexOf yields -1 when the current page is not among getPages(). For
                            // example, pages [A, B, C] with current page B gives 1.
                            editorContext.engine.scene.getPages().indexOf(editorContext.engine.scene.getCurrentPage())
                        }
                }
        }.collectAsState(initial = 0)
        // History updates are tracked separately from page changes, and both act as keys for the
        // scope below.
        var trigger by remember { mutableStateOf(false) }
        LaunchedEffect(this) {
            editorContext.engine.editor.onHistoryUpdated()
                .onEach { trigger = !trigger }
                .collect()
        }
        // The scope is recreated on every page change and history update so that the bar recomposes.
        remember(this, pageIndex, trigger) { NavigationBar.Scope(this) }
    },
    visible: @Composable NavigationBar.Scope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.Scope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.Scope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { DefaultDecoration { it() } },
    listBuilder: EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
        NavigationBar.ListBuilder.rememberForPostcard(),
    horizontalArrangement: @Composable NavigationBar.Scope.() -> Arrangement.Horizontal = { Arrangement.SpaceBetween },
    itemDecoration: @Composable NavigationBar.Scope.(@Composable () -> Unit) -> Unit = { it() },
    `_`: Nothing = defaultNothing,
): NavigationBar {
    return remember(
        scope, visible, enterTransition, exitTransition, decoration,
        listBuilder, horizontalArrangement, itemDecoration, `_`,
    )
}

/**
 * Postcard list: close and previous-page in the start group; undo, redo, the preview toggle,
 * next-page and export in the end group. The page buttons hide themselves on the first and last
 * page respectively.
 */
@Composable
fun NavigationBar.ListBuilder.Companion.rememberForPostcard(): EditorComponent.ListBuilder<NavigationBar.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> {
    return EditorComponent.ListBuilder.remember {
        aligned(alignment = Alignment.Start) {
            add { NavigationBar.Button.rememberCloseEditor() }
            add { NavigationBar.Button.rememberPreviousPage() }
        }
        aligned(alignment = Alignment.End) {
            add { NavigationBar.Button.rememberUndo() }
            add { NavigationBar.Button.rememberRedo() }
            add { NavigationBar.Button.rememberTogglePreviewMode() }
            add { NavigationBar.Button.rememberNextPage() }
            add { NavigationBar.Button.rememberExport() }
        }
    }
}

/**
 * Fixed component id that rememberCloseEditor passes to the Button remember call. Each button
 * below has its own id of the same form, held in a delegated property on the Id companion.
 */
val NavigationBar.Button.Id.Companion.closeEditor by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.closeEditor")
}

/**
 * Close button: a back-arrow icon with no text and no tint override. Clicking sends
 * EditorEvent.OnClose to the editor's event handler rather than acting on the engine directly.
 */
@Composable
fun NavigationBar.Button.Companion.rememberCloseEditor(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        // Button scopes are keyed only on the editor scope, so, unlike the bar scope, they are not
        // rebuilt on history updates.
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = { true },
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.AutoMirrored.Filled.ArrowBack },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = null,
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = null,
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = alwaysEnabled,
    onClick: NavigationBar.ButtonScope.() -> Unit = { editorContext.eventHandler.send(EditorEvent.OnClose()) },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Close editor" },
    `_`: Nothing = defaultNothing,
): NavigationBar.Button {
    return remember(
        NavigationBar.Button.Id.closeEditor, scope, visible, enterTransition, exitTransition,
        decoration, onClick, vectorIcon, text, tint, enabled, contentDescription, `_`,
    )
}

val NavigationBar.Button.Id.Companion.undo by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.undo")
}

/**
 * Undo button. enabled is a composable lambda that reads canUndo() when the button composes, so it
 * reflects the engine's state at the last composition. Clicking calls undo() on the engine
 * directly, without going through the event handler.
 */
@Composable
fun NavigationBar.Button.Companion.rememberUndo(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.AutoMirrored.Filled.Undo },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = null,
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = { MaterialTheme.colorScheme.onSurfaceVariant },
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = { editorContext.engine.editor.canUndo() },
    onClick: NavigationBar.ButtonScope.() -> Unit = { editorContext.engine.editor.undo() },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Undo" },
    `_`: Nothing = defaultNothing,
): NavigationBar.Button {
    return remember(
        NavigationBar.Button.Id.undo, scope, visible, enterTransition, exitTransition,
        decoration, onClick, vectorIcon, text, tint, enabled, contentDescription, `_`,
    )
}

val NavigationBar.Button.Id.Companion.redo by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.redo")
}

/**
 * Redo mirrors undo, using canRedo() and redo() and the same onSurfaceVariant tint.
 */
@Composable
fun NavigationBar.Button.Companion.rememberRedo(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.AutoMirrored.Filled.Redo },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = null,
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = { MaterialTheme.colorScheme.onSurfaceVariant },
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = { editorContext.engine.editor.canRedo() },
    onClick: NavigationBar.ButtonScope.() -> Unit = { editorContext.engine.editor.redo() },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Redo" },
    `_`: Nothing = defaultNothing,
): NavigationBar.Button {
    return remember(
        NavigationBar.Button.Id.redo, scope, visible, enterTransition, exitTransition,
        decoration, onClick, vectorIcon, text, tint, enabled, contentDescription, `_`,
    )
}

val NavigationBar.Button.Id.Companion.export by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.export")
}

/**
 * Export button: enabled only while the engine holds a scene, that is, while scene.get() is
 * non-null. Clicking sends EditorEvent.Export.Start; no export work happens here.
 */
@Composable
fun NavigationBar.Button.Companion.rememberExport(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = { true },
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.Filled.Share },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = null,
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = null,
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = { editorContext.engine.scene.get() != null },
    onClick: NavigationBar.ButtonScope.() -> Unit = { editorContext.eventHandler.send(EditorEvent.Export.Start()) },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Export" },
    `_`: Nothing = defaultNothing,
): NavigationBar.Button {
    return remember(
        NavigationBar.Button.Id.export, scope, visible, enterTransition, exitTransition,
        decoration, onClick, vectorIcon, text, tint, enabled, contentDescription, `_`,
    )
}

val NavigationBar.Button.Id.Companion.togglePreviewMode by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.togglePreviewMode")
}

/**
 * Preview toggle: enabled and visible by default. Clicking sends
 * EditorEvent.Navigation.TogglePreviewMode to the event handler.
 */
@Composable
fun NavigationBar.Button.Companion.rememberTogglePreviewMode(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = EditorComponent.alwaysVisible,
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.Filled.Visibility },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = null,
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = { MaterialTheme.colorScheme.onSurfaceVariant },
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = alwaysEnabled,
    onClick: NavigationBar.ButtonScope.() -> Unit = {
        editorContext.eventHandler.send(EditorEvent.Navigation.TogglePreviewMode())
    },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Toggle preview mode" },
    `_`: Nothing = defaultNothing,
): NavigationBar.Button {
    return remember(
        NavigationBar.Button.Id.togglePreviewMode, scope, visible, enterTransition, exitTransition,
        decoration, onClick, vectorIcon, text, tint, enabled, contentDescription, `_`,
    )
}

/**
 * This id goes to Custom.remember rather than to a Button remember call, because the pages-mode
 * button is built as a custom item.
 */
val NavigationBar.Button.Id.Companion.togglePagesMode by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.togglePagesMode")
}

/**
 * Pages-mode toggle draws its own TextButton through NavigationBar.Custom: a grid icon followed by
 * the "Pages" label. It is visible only when findByType(Page) returns more than one block, so one
 * page hides it and two show it. Clicking sends EditorEvent.Navigation.TogglePagesMode.
 */
@Composable
fun NavigationBar.Button.Companion.rememberTogglePagesMode(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = {
        editorContext.engine.block.findByType(DesignBlockType.Page).size > 1
    },
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.Filled.GridView },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Pages" },
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = { MaterialTheme.colorScheme.onSurfaceVariant },
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = { true },
    onClick: NavigationBar.ButtonScope.() -> Unit = {
        editorContext.eventHandler.send(EditorEvent.Navigation.TogglePagesMode())
    },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Toggle pages mode" },
    @Suppress("UNUSED_PARAMETER") `_`: Nothing = defaultNothing,
): NavigationBar.Custom<NavigationBar.ButtonScope> {
    // Throws IllegalArgumentException during composition if both text and contentDescription are
    // null, so an icon-only button always carries a description. With the defaults, both are set.
    require(text != null || contentDescription != null) {
        "Content description must be provided when invoking NavigationBar.Button.rememberTogglePagesMode with icon only."
    }
    // Only the id, scope, visibility and transitions go to Custom.remember. Decoration, tint,
    // icon, text, enabled and onClick are captured by the content lambda instead.
    return NavigationBar.Custom.remember(
        NavigationBar.Button.Id.togglePagesMode, scope, visible, enterTransition, exitTransition,
    ) {
        decoration {
            // When tint is null, the content color in effect around the button is used. It is read
            // outside TextButton's content, so one color is shared by the icon and the label.
            val contentColor = tint?.invoke(this@remember) ?: LocalContentColor.current
            // onClick and enabled are invoked with this@remember, the receiver of the Custom
            // content lambda.
            TextButton(
                onClick = { onClick(this@remember) },
                enabled = enabled(this@remember),
            ) {
                // Icon comes before the label here; a null vectorIcon leaves only the text.
                vectorIcon?.let {
                    Icon(
                        imageVector = it(this@remember),
                        contentDescription = contentDescription?.invoke(this@remember),
                        tint = contentColor,
                    )
                }
                // A null text leaves only the icon, which is exactly the case where the require()
                // above insists on a contentDescription.
                text?.let {
                    Text(text = it(this@remember), color = contentColor)
                }
            }
        }
    }
}

val NavigationBar.Button.Id.Companion.previousPage by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.previousPage")
}

/**
 * Back button: visible only when the current page's index in getPages() is above 0. With pages [A,
 * B, C], current A hides it and current B shows it, and a page not found (-1) also hides it. The
 * visibility lambda reads the engine during composition, so it relies on the bar recomposing after
 * page changes.
 */
@Composable
fun NavigationBar.Button.Companion.rememberPreviousPage(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = {
        editorContext.engine.scene.getPages().indexOf(editorContext.engine.scene.getCurrentPage()) > 0
    },
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.AutoMirrored.Filled.KeyboardArrowLeft },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Back" },
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = null,
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = alwaysEnabled,
    onClick: NavigationBar.ButtonScope.() -> Unit = {
        editorContext.eventHandler.send(EditorEvent.Navigation.ToPreviousPage())
    },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = null,
    @Suppress("UNUSED_PARAMETER") `_`: Nothing = defaultNothing,
): NavigationBar.Custom<NavigationBar.ButtonScope> {
    // The default contentDescription is null here, so passing text = null without a description
    // throws.
    require(text != null || contentDescription != null) {
        "Content description must be provided when invoking NavigationBar.Button.rememberPreviousPage with icon only."
    }
    return NavigationBar.Custom.remember(
        NavigationBar.Button.Id.previousPage, scope, visible, enterTransition, exitTransition,
    ) {
        decoration {
            // Resolved once per composition of the content, before the button is drawn.
            val contentColor = tint?.invoke(this@remember) ?: LocalContentColor.current
            TextButton(
                onClick = { onClick(this@remember) },
                enabled = enabled(this@remember),
            ) {
                vectorIcon?.let {
                    Icon(
                        imageVector = it(this@remember),
                        contentDescription = contentDescription?.invoke(this@remember),
                        tint = contentColor,
                    )
                }
                text?.let {
                    Text(text = it(this@remember), color = contentColor)
                }
            }
        }
    }
}

val NavigationBar.Button.Id.Companion.nextPage by unsafeLazy {
    EditorComponentId("ly.img.component.navigationBar.button.nextPage")
}

/**
 * Next button: visible while the current page is found and is not the last. With pages [A, B, C],
 * lastIndex is 2: current A (0) or B (1) shows it, C (2) hides it, and a missing page (-1) hides
 * it. An empty page list gives lastIndex -1 and index -1, which also hides it. Clicking sends
 * EditorEvent.Navigation.ToNextPage.
 */
@Composable
fun NavigationBar.Button.Companion.rememberNextPage(
    scope: NavigationBar.ButtonScope = LocalEditorScope.current.run {
        remember(this) { NavigationBar.ButtonScope(this) }
    },
    visible: @Composable NavigationBar.ButtonScope.() -> Boolean = {
        val pages = editorContext.engine.scene.getPages()
        val index = pages.indexOf(editorContext.engine.scene.getCurrentPage())
        index >= 0 && index < pages.lastIndex
    },
    enterTransition: @Composable NavigationBar.ButtonScope.() -> EnterTransition = EditorComponent.noneEnterTransition,
    exitTransition: @Composable NavigationBar.ButtonScope.() -> ExitTransition = EditorComponent.noneExitTransition,
    decoration: @Composable NavigationBar.ButtonScope.(@Composable () -> Unit) -> Unit = { it() },
    vectorIcon: (@Composable NavigationBar.ButtonScope.() -> ImageVector)? = { Icons.AutoMirrored.Filled.KeyboardArrowRight },
    text: (@Composable NavigationBar.ButtonScope.() -> String)? = { "Next" },
    tint: (@Composable NavigationBar.ButtonScope.() -> Color)? = null,
    enabled: @Composable NavigationBar.ButtonScope.() -> Boolean = alwaysEnabled,
    onClick: NavigationBar.ButtonScope.() -> Unit = {
        editorContext.eventHandler.send(EditorEvent.Navigation.ToNextPage())
    },
    contentDescription: (@Composable NavigationBar.ButtonScope.() -> String)? = null,
    @Suppress("UNUSED_PARAMETER") `_`: Nothing = defaultNothing,
): NavigationBar.Custom<NavigationBar.ButtonScope> {
    // Same label check as the other custom buttons; the defaults pass because text is set while
    // contentDescription is null.
    require(text != null || contentDescription != null) {
        "Content description must be provided when calling NavigationBar.Button.rememberNextPage with icon only."
    }
    return NavigationBar.Custom.remember(
        NavigationBar.Button.Id.nextPage, scope, visible, enterTransition, exitTransition,
    ) {
        decoration {
            // Shared by label and icon, and falls back to the surrounding content color when tint
            // is null.
            val contentColor = tint?.invoke(this@remember) ?: LocalContentColor.current
            TextButton(
                onClick = { onClick(this@remember) },
                enabled = enabled(this@remember),
            ) {
                // The label comes before the icon so that the arrow points outwards.
                text?.let {
                    Text(text = it(this@remember), color = contentColor)
                }
                vectorIcon?.let {
                    Icon(
                        imageVector = it(this@remember),
                        contentDescription = contentDescription?.invoke(this@remember),
                        tint = contentColor,
                    )
                }
            }
        }
    }
}
