/*
 * Turns the startActivityForResult flow into a suspending call. editFile launches
 * PhotoEditorActivity and suspends on a CompletableDeferred, which onActivityResult completes with
 * an EditResult or null. The launching activity comes from the lifecycle callbacks, so this object
 * must be registered for them and must be sent activity results before editFile can launch
 * anything. The deferred is the only state shared between launch and result. A successful export
 * is run through the media scanner before the result is delivered.
 */
package com.dorrevex.printer.creativeeditor.photoeditor

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.creativeeditor.CustomEventTracker
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_IMAGE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_SCENE_ARCHIVE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_PHOTO_EDITOR_TYPE
import com.dorrevex.printer.creativeeditor.EXTRA_PRINTER_TYPE
import com.dorrevex.printer.creativeeditor.PhotoEditorType
import com.dorrevex.printer.creativeeditor.RequestCode
import com.dorrevex.printer.logic.main.analytics.AmplitudeEventType
import com.dorrevex.printer.logic.main.analytics.FirebaseEventType
import com.dorrevex.printer.logic.main.analytics.amplitudeTrack
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.creativeeditor.EditResult
import com.dorrevex.printer.logic.main.creativeeditor.PhotoEditor
import com.dorrevex.printer.logic.main.data.PreviewImage
import kotlinx.coroutines.CompletableDeferred

internal class PhotoEditorImpl : PhotoEditor,
    ActivityResult,
    EmptyActivityLifecycleCallbacks {

    /**
     * Set when an activity whose toString contains MainActivity is created, and cleared when that
     * same instance is destroyed; while null, editFile returns null without launching.
     */
    private var activity: Activity? = null
    /**
     * Pending result of the current editFile call; created just before launch and reset to null
     * after await returns, so a result arriving with no call in progress completes nothing.
     */
    private var def: CompletableDeferred<EditResult?>? = null
    private val customEventTracker = CustomEventTracker()

    override suspend fun editFile(
        sceneArchiveUri: Uri?,
        image: PreviewImage,
        printerType: PrinterType?
    ): EditResult? {
        // A non-null sceneArchiveUri wins over the preview image: the editor reopens that scene,
        // and the image is used only when no archive is given.
        val photoEditorType = if (sceneArchiveUri != null) {
            PhotoEditorType.SceneArchive(
                sceneArchiveUri = sceneArchiveUri,
            )
        } else {
            PhotoEditorType.Image(image)
        }
        // Tracker state is cleared before the activity check, so clearing happens even when no
        // editor is launched.
        customEventTracker.clear()
        activity ?: return null
        // The deferred must exist before startActivityForResult so the later onActivityResult has
        // something to complete.
        def = CompletableDeferred()
        activity!!.startActivityForResult(
            Intent(activity, PhotoEditorActivity::class.java)
                .apply {
                    putExtra(EXTRA_PHOTO_EDITOR_TYPE, photoEditorType)
                    putExtra(EXTRA_PRINTER_TYPE, printerType)
                },
            RequestCode.PHOTO_EDITOR,
        )
        // Suspends until onActivityResult completes the deferred
        val result = def?.await()
        def = null
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCode.PHOTO_EDITOR) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The class-typed getParcelableExtra overload needs API 33 (TIRAMISU); older
                // versions use the generic one.
                val sceneArchiveUri = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(EXTRA_EXPORTED_SCENE_ARCHIVE_URI, Uri::class.java)
                } else {
                    data.getParcelableExtra<Uri>(EXTRA_EXPORTED_SCENE_ARCHIVE_URI)
                }) ?: error("Missing exportedSceneArchiveUri")
                val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(EXTRA_EXPORTED_IMAGE_URI, Uri::class.java)
                } else {
                    data.getParcelableExtra<Uri>(EXTRA_EXPORTED_IMAGE_URI)
                }
                track(FirebaseEventType.ExitPhotoEditor(CustomEventTracker.edits))
                amplitudeTrack(
                    AmplitudeEventType.PhotoEditorExited(
                        edits = CustomEventTracker.edits,
                        stickers = CustomEventTracker.addedStickerIds,
                    )
                )
                // With no image path, the caller gets null even though a scene archive was
                // exported.
                val imagePath = imageUri?.path
                if (imagePath == null) {
                    def?.complete(null)
                    return
                }
                // The deferred is completed from the scan callback, so editFile resumes only after
                // the scan finishes and gets the path the scanner reports.
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(imagePath),
                    null,
                    { path, _ ->
                        def?.complete(
                            EditResult(
                                sceneArchiveUri = sceneArchiveUri,
                                imageFilePath = path!!,
                                edits = CustomEventTracker.edits,
                                templateId = null,
                                stickerIds = CustomEventTracker.addedStickerIds,
                            )
                        )
                    }
                )
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled editor resolves the pending call with null.
                def?.complete(null)
            }
        } else {
            // A result for any other request code also resolves a pending edit with null.
            def?.complete(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the main activity is kept as the launcher of the editor
        if (activity.toString().contains("MainActivity")) {
            this.activity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the stored launcher when some other activity is destroyed.
        if (this.activity === activity) {
            this.activity = null
        }
    }
}
