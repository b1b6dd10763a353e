package com.dorrevex.printer.creativeeditor.templateeditor

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.creativeeditor.CustomEventTracker
import com.dorrevex.printer.creativeeditor.EXTRA_CANVAS_SIZE
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_IMAGE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_SCENE_ARCHIVE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_SCENE_ARCHIVE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_TEMPLATE_ID
import com.dorrevex.printer.creativeeditor.RequestCode
import com.dorrevex.printer.creativeeditor.photoeditor.ActivityResult
import com.dorrevex.printer.creativeeditor.photoeditor.EmptyActivityLifecycleCallbacks
import com.dorrevex.printer.logic.main.analytics.AmplitudeEventType
import com.dorrevex.printer.logic.main.analytics.amplitudeTrack
import com.dorrevex.printer.logic.main.analytics.FirebaseEventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.creativeeditor.CreativeEditorEdit
import com.dorrevex.printer.logic.main.creativeeditor.EditResult
import com.dorrevex.printer.logic.main.creativeeditor.TemplateEditor
import kotlinx.coroutines.CompletableDeferred

/**
 * This is the facade implementation of [TemplateEditor]
 */
internal class TemplateEditorImpl : EmptyActivityLifecycleCallbacks, TemplateEditor, ActivityResult {

    /**
     * Holds the last created activity whose string form contains "MainActivity"; editTemplate and
     * openBlankTemplate launch from it.
     */
    private var activity: Activity? = null
    /**
     * Pending result of the open editor session. It is set just before launch, completed by
     * onActivityResult and reset to null once awaited.
     */
    private var def: CompletableDeferred<EditResult?>? = null
    private val customEventTracker = CustomEventTracker()
    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
        }
    }
    override fun onActivityPaused(activity: Activity) = super.onActivityPaused(activity)
    override fun onActivityResumed(activity: Activity) = super.onActivityResumed(activity)
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        super.onActivitySaveInstanceState(activity, bundle)
    }

    override fun onActivityStarted(activity: Activity) = super.onActivityStarted(activity)
    override fun onActivityStopped(activity: Activity) = super.onActivityStopped(activity)
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        super.onActivityCreated(activity, bundle)
        // Activity.toString() starts with the class name, so this matches any activity whose class
        // name contains "MainActivity". The most recently created match replaces the previous one.
        if (activity.toString().contains("MainActivity")) {
            this.activity = activity
        }
    }

    /**
     * Opens the template editor with the specified scene archive URI. Returns [EditResult] which contains:
     *
     * - [EditResult.archiveUri]: if the template was edited and saved you can find the scene archive with
     * the edited template data in this URI
     * - [EditResult.imagePath]: the path of the image exported by the template editor
     * - [EditResult.edits]: Contains a set of [CreativeEditorEdit] that represent any action the user did in the editor
     * - [EditResult.addedTemplateId]: If the user added a template to their design this will be its id
     * - [EditResult.addedStickerIds]: If the user added any stickers to their design, this will be their ids
     *
     * Returns null if there was an issue opening the editor.
     */
    override suspend fun editTemplate(templateId: String?, sceneArchiveUri: Uri?): EditResult? {
        // Cleared before the activity check, so a call that returns null still resets tracked
        // events.
        customEventTracker.clear()
        // No matching activity has been created yet, so the editor cannot be launched.
        val activity = activity ?: return null
        // Must exist before startActivityForResult so that onActivityResult has something to
        // complete.
        def = CompletableDeferred()
        val intent = Intent(activity, TemplateEditorActivity::class.java)
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId)
        intent.putExtra(EXTRA_SCENE_ARCHIVE_URI, sceneArchiveUri)
        // Request code 22 must match the check in onActivityResult.
        activity.startActivityForResult(intent, RequestCode.TEMPLATE_EDITOR)
        // Suspends until onActivityResult completes def with a result or null.
        val result = def?.await()
        // Cleared so a later result cannot complete a deferred that has already been consumed.
        def = null
        return result
    }

    /**
     * Opens the template editor with a fresh canvas of the specified [PrinterType]. Returns [EditResult] which contains:
     *
     * - [EditResult.archiveUri]: if the template was edited and saved you can find the scene archive with
     * the edited template data in this URI
     * - [EditResult.imagePath]: the path of the image exported by the template editor
     * - [EditResult.edits]: Contains a set of [CreativeEditorEdit] that represent any action the user did in the editor
     * - [EditResult.addedTemplateId]: If the user added a template to their design this will be its id
     * - [EditResult.addedStickerIds]: If the user added any stickers to their design, this will be their ids
     *
     * Returns null if there was an issue opening the editor.
     */
    override suspend fun openBlankTemplate(printerType: PrinterType?): EditResult? {
        customEventTracker.clear()
        // Returns null without launching when no matching activity has been created, as in
        // editTemplate.
        val activity = activity ?: return null
        printerType ?: return null
        def = CompletableDeferred()
        val intent = Intent(activity, TemplateEditorActivity::class.java)
        intent.putExtra(
            EXTRA_CANVAS_SIZE,
            CanvasSize(
                printerType.width.toFloat(),
                printerType.height.toFloat(),
            ),
        )
        // Same request code 22 as editTemplate, so both share the same result handling.
        activity.startActivityForResult(intent, RequestCode.TEMPLATE_EDITOR)
        val result = def?.await()
        def = null
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 22 is handled here. Any other request code also resolves the pending call with
        // null.
        if (requestCode == RequestCode.TEMPLATE_EDITOR) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // API 33 and later use the typed getParcelableExtra overload; older levels use the
                // deprecated untyped one. A missing archive URI throws IllegalStateException.
                val exportedSceneArchiveUri = (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra(EXTRA_EXPORTED_SCENE_ARCHIVE_URI, Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableExtra<Uri>(EXTRA_EXPORTED_SCENE_ARCHIVE_URI)
                    }
                    ) ?: error("Missing exportedSceneArchiveUri")
                // The image URI is optional here. Without an image path the pending call resolves
                // with null and no scan is requested.
                val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(EXTRA_EXPORTED_IMAGE_URI, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<Uri>(EXTRA_EXPORTED_IMAGE_URI)
                }

                // Events are sent before the media scan, using the shared CustomEventTracker
                // state.
                track(
                    FirebaseEventType.ExitTemplateEditor(
                        edits = CustomEventTracker.edits,
                    ),
                )
                amplitudeTrack(
                    AmplitudeEventType.TemplateEditorExited(
                        template = CustomEventTracker.addedTemplateId,
                        edits = CustomEventTracker.edits,
                        stickers = CustomEventTracker.addedStickerIds,
                    ),
                )

                // The deferred completes only inside the scan callback, so callers resume after
                // the exported image has been scanned. The callback's path becomes imagePath, and
                // checkNotNull throws if it is null.
                val imagePath = imageUri?.path
                if (imagePath == null) {
                    def?.complete(null)
                    return
                }
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(imagePath),
                    null,
                ) { path, _ ->
                    checkNotNull(path)
                    val result = EditResult(
                        sceneArchiveUri = exportedSceneArchiveUri,
                        imageFilePath = path,
                        edits = CustomEventTracker.edits,
                        templateId = CustomEventTracker.addedTemplateId,
                        stickerIds = CustomEventTracker.addedStickerIds,
                    )
                    def?.complete(result)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                def?.complete(null)
            }
        } else {
            def?.complete(null)
        }
    }
}
