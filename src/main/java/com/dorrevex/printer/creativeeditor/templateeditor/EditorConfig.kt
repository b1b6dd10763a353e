/*
 * Builds the engine and editor configurations for a template editor. On create, the engine either
 * builds a blank page with a locked background plate or loads a scene archive and tags it with a
 * template id. It then registers the asset sources, stickers and text, and signals that the scene
 * is loaded. For blank templates, each history update reframes the page. On export, it writes a
 * PNG and a scene archive to temp files and reports both URIs in an ExportDone event. The editor
 * configuration wires the asset library, a reducer that forwards events to the caller, a
 * type-dependent Dock and the navigation bar.
 */
package com.dorrevex.printer.creativeeditor.templateeditor

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorrevex.printer.creativeeditor.BLANK_TEMPLATE_BG_ID
import com.dorrevex.printer.creativeeditor.ExportDone
import com.dorrevex.printer.creativeeditor.TEMPLATE_ID_METADATA_NAME
import com.dorrevex.printer.creativeeditor.TemplateEditorType
import com.dorrevex.printer.creativeeditor.addCelebrationStickers
import com.dorrevex.printer.creativeeditor.addPolaroidStickers
import com.dorrevex.printer.creativeeditor.addPolaroidText
import com.dorrevex.printer.creativeeditor.configTouchGestures
import com.dorrevex.printer.creativeeditor.editorconfiguration.Dock
import com.dorrevex.printer.creativeeditor.editorconfiguration.NavigationBar
import com.dorrevex.printer.creativeeditor.rememberAssetLibrary
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ly.img.editor.EditorConfiguration
import ly.img.editor.EditorDefaults
import ly.img.editor.EditorUiState
import ly.img.editor.EngineConfiguration
import ly.img.editor.HideLoading
import ly.img.editor.OnSceneLoaded
import ly.img.editor.ShowErrorDialogEvent
import ly.img.editor.ShowLoading
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.rememberForDesign
import ly.img.engine.Color
import ly.img.engine.DesignBlockType
import ly.img.engine.FillType
import ly.img.engine.MimeType
import ly.img.engine.ShapeType
import ly.img.engine.addDefaultAssetSources
import ly.img.engine.addDemoAssetSources

@Composable
fun EngineConfiguration.Companion.templateEditor(
    context: Context,
    licenseKey: String,
    templateEditorType: TemplateEditorType,
    templateId: String?
): EngineConfiguration {
    // The lifecycle owner is a CompositionLocal, so it must be read here during composition; its
    // lifecycleScope is captured for the history collector launched later from trackHistory.
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = lifecycleOwner.lifecycleScope
    // Runs when the engine is created. It first builds or loads the scene, then registers asset
    // sources, stickers and text. HideLoading and OnSceneLoaded are sent only after all of that
    // has finished, and touch gestures are configured last.
    val loadTemplate: suspend EditorScope.() -> Unit = {

        val engine = editorContext.engine
        val eventHandler = editorContext.eventHandler

        when (templateEditorType) {
            is TemplateEditorType.Blank -> {
                // Create the scene and page
                val sceneBlockId = engine.scene.create()
                // The page must be a child of the scene to be part of the document; the blank
                // plate below is in turn appended to this page.
                val pageBlockId = engine.block.create(DesignBlockType.Page)
                engine.block.appendChild(sceneBlockId, pageBlockId)

                // Apply basic page restrictions
                engine.block.setScopeEnabled(pageBlockId, "appearance/adjustments", false)
                engine.block.setScopeEnabled(pageBlockId, "appearance/filter", false)
                engine.block.setScopeEnabled(pageBlockId, "appearance/effect", false)
                engine.block.setScopeEnabled(pageBlockId, "appearance/blur", false)
                engine.block.setScopeEnabled(pageBlockId, "layer/crop", false)
                // The page dimensions come from the Blank variant's size, so each blank template
                // type sets its own canvas size.
                engine.block.setWidth(pageBlockId, templateEditorType.size.width)
                engine.block.setHeight(pageBlockId, templateEditorType.size.height)

                // Create a simple background layer
                val bgPlate = engine.block.create(DesignBlockType.Graphic)
                engine.block.setName(bgPlate, BLANK_TEMPLATE_BG_ID)
                val rectShape = engine.block.createShape(ShapeType.Rect)
                engine.block.setShape(bgPlate, rectShape)
                val colorFill = engine.block.createFill(FillType.Color)
                engine.block.setColor(
                    colorFill,
                    "fill/color/value",
                    Color.fromRGBA(r = 1, g = 1, b = 1, a = 1)
                )
                engine.block.setFill(bgPlate, colorFill)

                // Lock the block so it cannot be moved or deleted
                engine.block.setScopeEnabled(bgPlate, "layer/move", false)
                engine.block.setScopeEnabled(bgPlate, "layer/resize", false)
                engine.block.setScopeEnabled(bgPlate, "layer/rotate", false)
                engine.block.setScopeEnabled(bgPlate, "lifecycle/destroy", false)
                engine.block.setScopeEnabled(bgPlate, "lifecycle/duplicate", false)
                engine.block.setScopeEnabled(bgPlate, "layer/opacity", false)
                engine.block.setScopeEnabled(bgPlate, "layer/blendMode", false)

                // Allow the fill to change
                engine.block.setScopeEnabled(bgPlate, "fill/change", true)
                // The plate's fill content stays editable through fill/change, while its fill type
                // and its rectangle shape are fixed.
                engine.block.setScopeEnabled(bgPlate, "fill/changeType", false)
                engine.block.setScopeEnabled(bgPlate, "shape/change", false)

                // Keeps the plate beneath every element added later, so it always acts as the page
                // background.
                engine.block.setAlwaysOnBottom(bgPlate, true)

                // Size and append the plate
                val pageW = engine.block.getWidth(pageBlockId)
                val pageH = engine.block.getHeight(pageBlockId)
                // The plate takes the page's dimensions as read back from the engine, so it covers
                // the whole page.
                engine.block.setWidth(bgPlate, pageW)
                engine.block.setHeight(bgPlate, pageH)
                engine.block.appendChild(pageBlockId, bgPlate)
            }

            is TemplateEditorType.SceneArchive -> {
                // Load the scene archive from the given URI
                engine.scene.loadArchive(
                    templateEditorType.sceneArchiveUri
                )

                val sceneId = engine.scene.get()
                // The template id is written as scene metadata only when a caller supplied one and
                // a scene was actually loaded. Otherwise the archive opens untagged.
                if (templateId != null && sceneId != null) {
                    engine.block.setMetadata(
                        block = sceneId,
                        key = TEMPLATE_ID_METADATA_NAME,
                        value = templateId
                    )
                }
            }
        }

        engine.editor.setSettingBoolean("touch/dragStartCanSelect", true)
        engine.editor.setSettingBoolean("touch/singlePointPanning", false)

        engine.addDefaultAssetSources()
        engine.addDemoAssetSources(
            sceneMode = engine.scene.getMode(),
            withUploadAssetSources = true
        )

        addPolaroidStickers(engine, context)
        addCelebrationStickers(engine, context)
        addPolaroidText(engine, context)

        eventHandler.send(HideLoading)
        eventHandler.send(OnSceneLoaded())
        configTouchGestures(engine)
    }

    // Runs once the editor has loaded and only does work for blank templates. It takes the first
    // page, which is the one appended in loadTemplate's Blank branch; first() throws if the scene
    // has no pages.
    val trackHistory: suspend EditorScope.() -> Unit = {

        // Keep the blank page framed after every history change
        if (templateEditorType is TemplateEditorType.Blank) {
            val engine = editorContext.engine
            val blankBlock = engine.scene.getPages().first()

            // Each history change, such as an edit, undo or redo, re-zooms to the page with
            // 16-unit padding on all four sides. The collection is launched in the lifecycle scope
            // and lasts as long as that scope.
            engine.editor
                .onHistoryUpdated()
                .onEach {
                    engine.scene.zoomToBlock(
                        block = blankBlock,
                        paddingLeft = 16f,
                        paddingTop = 16f,
                        paddingRight = 16f,
                        paddingBottom = 16f
                    )
                }
                .launchIn(scope)
        }
    }

    // checkNotNull throws before ShowLoading is sent, so a missing scene never leaves the loading
    // indicator on.
    val exportDone: suspend EditorScope.() -> Unit = {

        val engine = editorContext.engine
        val scene = checkNotNull(engine.scene.get()) { "Could not get scene from TemplateEditor" }
        val eventHandler = editorContext.eventHandler

        eventHandler.send(ShowLoading)

        runCatching {
            // The whole scene is rendered to PNG bytes for the preview or print image.
            val bytes = engine.block.export(scene, mimeType = MimeType.PNG)
            val imageFile = EditorDefaults.writeToTempFile(bytes, MimeType.PNG)
            val imageUri = Uri.fromFile(imageFile)

            // The scene is also saved as an archive, which the SceneArchive branch of loadTemplate
            // can later reopen for editing.
            val sceneArchive = engine.scene.saveToArchive(scene)
            val sceneFile = EditorDefaults.writeToTempFile(sceneArchive, MimeType.BINARY)
            val sceneArchiveUri = Uri.fromFile(sceneFile)

            imageUri to sceneArchiveUri
        }.onSuccess { (imageUri, sceneArchiveUri) ->
            eventHandler.send(ExportDone(sceneArchiveUri, imageUri))
        }.onFailure {
            // A failure in any export or file-write step inside runCatching is reported as an
            // error dialog. HideLoading follows on both the success and failure paths.
            eventHandler.send(ShowErrorDialogEvent(it))
        }
        eventHandler.send(HideLoading)
    }

    // The three suspend blocks are passed to the engine configuration as its create, loaded and
    // export callbacks, together with the license key.
    return remember(
        license = licenseKey,
        onCreate = loadTemplate,
        onLoaded = trackHistory,
        onExport = exportDone
    )
}

/**
 * Assembles the editor UI configuration for a design scene. It uses the remembered asset library,
 * shows a Dock chosen by templateEditorType and adds the navigation bar.
 */
@Composable
fun EditorConfiguration.Companion.templateEditor(
    templateEditorType: TemplateEditorType,
    onEvent: (state: EditorUiState, event: EditorEvent, context: EditorContext) -> EditorUiState
): EditorConfiguration<EditorUiState> {

    val assetLibrary = rememberAssetLibrary()

    // Adapts the caller's three-argument onEvent to the receiver-style reducer, supplying
    // editorContext from the EditorScope. The state the caller returns becomes the new UI state.
    val reducer: EditorScope.(
        state: EditorUiState,
        event: EditorEvent
    ) -> EditorUiState = { state, event ->
        onEvent(state, event, editorContext)
    }

    return rememberForDesign(
        library = assetLibrary,
        state = reducer,
        content = overlayContent,
        dock = {
            Dock(templateEditorType)
        },
        navigationBar = {
            NavigationBar()
        },
    )
}
