/*
 * Configures a photo editor built on the ly.img editor. The engine configuration's create callback
 * builds a scene from either an image or a saved scene archive, then adds settings, stickers, text
 * and touch gestures. It then reads the first page's crop values and passes them out as a
 * Transformation. Its export callback writes a PNG and a scene archive to temp files and reports
 * both Uris through an ExportDone event. The editor configuration supplies the asset library, the
 * dock, the navigation bar and a state reducer that forwards events to the caller.
 */
package com.dorrevex.printer.creativeeditor.photoeditor

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.creativeeditor.ExportDone
import com.dorrevex.printer.creativeeditor.PhotoEditorType
import com.dorrevex.printer.creativeeditor.Transformation
import com.dorrevex.printer.creativeeditor.addCelebrationStickers
import com.dorrevex.printer.creativeeditor.addPolaroidStickers
import com.dorrevex.printer.creativeeditor.addPolaroidText
import com.dorrevex.printer.creativeeditor.configTouchGestures
import com.dorrevex.printer.creativeeditor.getEditorImageSize
import com.dorrevex.printer.creativeeditor.rememberAssetLibrary
import com.dorrevex.printer.creativeeditor.editorconfiguration.Dock
import com.dorrevex.printer.creativeeditor.editorconfiguration.NavigationBar
import ly.img.editor.EditorConfiguration
import ly.img.editor.EditorDefaults
import ly.img.editor.EditorUiState
import ly.img.editor.EngineConfiguration
import ly.img.editor.HideLoading
import ly.img.editor.OnSceneLoaded
import ly.img.editor.ShowErrorDialogEvent
import ly.img.editor.ShowLoading
import ly.img.editor.core.EditorContext
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.rememberForPhoto
import ly.img.engine.MimeType
import ly.img.engine.addDefaultAssetSources

@Composable
fun EngineConfiguration.Companion.photoEditor(
    context: Context,
    licenseKey: String,
    photoEditorType: PhotoEditorType,
    printerType: PrinterType,
    startingTransformation: (Transformation) -> Unit,
): EngineConfiguration {
    // Order matters in onCreate: the scene must exist before settings, assets and gestures are
    // applied. It must also exist before reading crop values, because getPages().first() throws if
    // the scene has no pages.
    return EngineConfiguration.remember(
        license = licenseKey,
        onCreate = {
            // Create the scene based on photoEditorType
            val engine = editorContext.engine
            when (photoEditorType) {
                is PhotoEditorType.Image -> {
                    // Pass the image size that engine need
                    EditorDefaults.onCreateFromImage(
                        engine,
                        Uri.parse(photoEditorType.image.contentPath),
                        editorContext.eventHandler,
                        getEditorImageSize(photoEditorType.image, printerType)
                    )
                }

                is PhotoEditorType.SceneArchive -> {
                    // Only this branch calls addDefaultAssetSources itself; the image branch
                    // relies on onCreateFromImage, sized by getEditorImageSize for the given
                    // printerType.
                    engine.scene.loadArchive(photoEditorType.sceneArchiveUri)
                    engine.addDefaultAssetSources()
                }
            }

            // Add customization to the scene
            engine.editor.setSettingBoolean("touch/dragStartCanSelect", true)
            engine.editor.setSettingBoolean("touch/singlePointPanning", false)

            addPolaroidStickers(engine, context)
            addCelebrationStickers(engine, context)
            addPolaroidText(engine, context)

            configTouchGestures(engine)

            // Read the initial crop state of the first page
            val page = engine.scene.getPages().first()
            val rotation = engine.block.getFloat(page, "crop/rotation")
            val scaleRatio = engine.block.getFloat(page, "crop/scaleRatio")
            val scaleX = engine.block.getFloat(page, "crop/scaleX")
            val scaleY = engine.block.getFloat(page, "crop/scaleY")
            val translationX = engine.block.getFloat(page, "crop/translationX")
            val translationY = engine.block.getFloat(page, "crop/translationY")
            val transformation = Transformation(
                rotation,
                scaleRatio,
                scaleX,
                scaleY,
                translationX,
                translationY
            )
            startingTransformation(transformation)

            // Hide the loading
            if (photoEditorType is PhotoEditorType.SceneArchive) {
                // Only the archive branch sends HideLoading and OnSceneLoaded here. The image
                // branch hands the event handler to onCreateFromImage instead and sends neither of
                // these events from this block.
                editorContext.eventHandler.send(HideLoading)
                editorContext.eventHandler.send(OnSceneLoaded())
            }
        },
        onExport = {
            val engine = editorContext.engine

            val sceneId = engine.scene.get()
                ?: error("Could not get scene from PhotoEditor")
            val eventHandler = editorContext.eventHandler

            suspend fun doExport() = kotlin.runCatching {
                // The whole scene is exported as PNG bytes, written to a temp file and turned into
                // a file Uri.
                val imageUri = engine.block
                    .export(sceneId, MimeType.PNG)
                    .let { EditorDefaults.writeToTempFile(it, MimeType.PNG) }
                    .let { Uri.fromFile(it) }

                // The same scene id is saved as an archive into a second temp file. If this step
                // throws after the PNG was written, runCatching turns the whole export into a
                // failure.
                val archiveUri = engine.scene
                    .saveToArchive(sceneId)
                    .let { EditorDefaults.writeToTempFile(it, MimeType.BINARY) }
                    .let { Uri.fromFile(it) }

                // The pair is ordered image first, archive second. ExportDone receives them in the
                // reverse order, archive then image.
                imageUri to archiveUri
            }

            eventHandler.send(ShowLoading)
            doExport().onSuccess { (imageUri, archiveUri) ->
                eventHandler.send(ExportDone(archiveUri, imageUri))
            }.onFailure {
                // Any exception from either step becomes an error dialog event. HideLoading is
                // sent after the success/failure chain either way, so loading ends after both
                // outcomes.
                eventHandler.send(ShowErrorDialogEvent(it))
            }
            eventHandler.send(HideLoading)
        }
    )
}

/**
 * Builds the photo editor UI configuration; photoEditorType decides what the dock shows.
 */
@Composable
fun EditorConfiguration.Companion.photoEditor(
    photoEditorType: PhotoEditorType,
    onEvent: (current: EditorUiState, event: EditorEvent, context: EditorContext) -> EditorUiState
): EditorConfiguration<EditorUiState> {
    // The asset library is created through rememberAssetLibrary and passed into rememberForPhoto
    // as the library.
    val assetLibrary = rememberAssetLibrary()

    // Every state event is passed to onEvent along with editorContext, so the caller's function
    // alone decides the next EditorUiState.
    return EditorConfiguration.rememberForPhoto(
        library = assetLibrary,
        state = { current, event ->
            onEvent(current, event, editorContext)
        },
        content = ComposableSingletonsEditorConfigKt.overlayLambda,
        dock = {
            Dock(photoEditorType)
        },
        navigationBar = {
            NavigationBar()
        }
    )
}
