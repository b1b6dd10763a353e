// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * Plain editor screen with one Save button and no editing tools. Save applies the forced crop of the TransformSettings and exports
 * as if Save were pressed (to PhotoEditorSaveSettings.outputToUri, or returning the source when nothing changed and
 * the mode isn't EXPORT_ALWAYS), sends the save event to the tracker, and finishes with RESULT_OK and an
 * EditorSDKResult intent. Back cancels: no result.
 */
class PhotoEditorActivity : Activity() {
    private var session = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = intent.getIntExtra(EXTRA_SESSION, -1)
        // Settings live in this process; after a process restart the session is gone.
        val settingsList = sessions[session]
        if (settingsList == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setContentView(Button(this).apply {
            text = "Save"
            setOnClickListener { isEnabled = false; save(settingsList) }
        })
    }

    private fun save(settingsList: SettingsList) = thread(name = "PhotoEditorExport") {
        val result = runCatching { export(settingsList) }
        runOnUiThread {
            result.onSuccess { uri ->
                settingsList.eventTracker?.deliverEvent(settingsList, SAVE_EVENT)
                setResult(RESULT_OK, Intent().putExtra(EditorSDKResult.EXTRA_RESULT_URI, uri.toString()))
            }.onFailure { e ->
                Log.e(TAG, "Export failed", e)
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }

    override fun onDestroy() {
        if (isFinishing) sessions.remove(session)
        super.onDestroy()
    }

    private fun export(settingsList: SettingsList): Uri {
        val source = checkNotNull(settingsList.getSettingsModel(LoadSettings::class.java).source) { "LoadSettings.source is not set" }
        val save = settingsList.getSettingsModel(PhotoEditorSaveSettings::class.java)
        val transform = settingsList.getSettingsModel(TransformSettings::class.java)
        val aspects = settingsList.config.getAssetMap(CropAspectAsset::class.java)
        val forced = transform.forcedCropIds.mapNotNull { aspects[it] }.filter { it.width > 0 && it.height > 0 }
        // Without a forced crop nothing is edited here, so only EXPORT_ALWAYS writes an output file.
        if (forced.isEmpty() && save.outputMode != OutputMode.EXPORT_ALWAYS) return source
        val target = checkNotNull(save.outputToUri) { "PhotoEditorSaveSettings.outputToUri is not set" }
        // Decoded before the target is opened: the source may be the target of an earlier edit.
        val decoded = BitmapFactory.Options()
        var bitmap = open(source).use { BitmapFactory.decodeStream(it, null, decoded) } ?: error("Cannot decode $source")
        val png = save.exportFormat == ImageExportFormat.PNG || decoded.outMimeType == "image/png"
        // The forced crop takes the ratio nearest the image's own (the first on a tie), centred.
        forced.minByOrNull { ratioDistance(it.width.toDouble() / it.height, bitmap.width.toDouble() / bitmap.height) }?.let { aspect ->
            val width = minOf(bitmap.width, (bitmap.height.toLong() * aspect.width / aspect.height).toInt())
            val height = minOf(bitmap.height, (bitmap.width.toLong() * aspect.height / aspect.width).toInt())
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            transform.aspectConfig = aspect
        }
        if (target.scheme == ContentResolver.SCHEME_FILE) target.path?.let { File(it).parentFile?.mkdirs() }
        val output = checkNotNull(contentResolver.openOutputStream(target, "wt")) { "Cannot write $target" }
        output.use { out ->
            val format = if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            check(bitmap.compress(format, 95, out)) { "Cannot encode $format" }
        }
        bitmap.recycle()
        return target
    }

    private fun ratioDistance(a: Double, b: Double) = maxOf(a / b, b / a)

    private fun open(uri: Uri): InputStream = checkNotNull(contentResolver.openInputStream(uri)) { "Cannot read $uri" }

    companion object {
        private const val TAG = "PhotoEditorActivity"
        private const val EXTRA_SESSION = "ly.img.android.pesdk.SESSION"
        private const val SAVE_EVENT = "UiStateMenu.SAVE_CLICKED"
        private val sessions = ConcurrentHashMap<Int, SettingsList>()
        private val nextSession = AtomicInteger()

        /** The editor runs in this process, so the SettingsList is handed over by session id. */
        internal fun intentFor(context: Context, settingsList: SettingsList): Intent {
            val id = nextSession.incrementAndGet()
            sessions[id] = settingsList
            return Intent(context, PhotoEditorActivity::class.java).putExtra(EXTRA_SESSION, id)
        }
    }
}
