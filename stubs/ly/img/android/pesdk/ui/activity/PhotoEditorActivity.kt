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
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * Plain editor screen without UI or editing tools: it exports the unedited source as if Save were pressed
 * (copying it to PhotoEditorSaveSettings.outputToUri, or returning the source unless EXPORT_ALWAYS), sends
 * the save event to the tracker, and finishes with RESULT_OK and an EditorSDKResult intent.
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
        thread(name = "PhotoEditorExport") {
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
    }

    override fun onDestroy() {
        if (isFinishing) sessions.remove(session)
        super.onDestroy()
    }

    private fun export(settingsList: SettingsList): Uri {
        val source = checkNotNull(settingsList.getSettingsModel(LoadSettings::class.java).source) { "LoadSettings.source is not set" }
        val save = settingsList.getSettingsModel(PhotoEditorSaveSettings::class.java)
        // Nothing is edited here, so only EXPORT_ALWAYS writes an output file.
        if (save.outputMode != OutputMode.EXPORT_ALWAYS) return source
        val target = checkNotNull(save.outputToUri) { "PhotoEditorSaveSettings.outputToUri is not set" }
        if (target.scheme == ContentResolver.SCHEME_FILE) target.path?.let { File(it).parentFile?.mkdirs() }
        val output = checkNotNull(contentResolver.openOutputStream(target, "wt")) { "Cannot write $target" }
        output.use { out ->
            if (save.exportFormat == ImageExportFormat.PNG && mimeType(source) != "image/png") {
                val bitmap = open(source).use { BitmapFactory.decodeStream(it) } ?: error("Cannot decode $source")
                check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) { "Cannot encode PNG" }
                bitmap.recycle()
            } else {
                open(source).use { it.copyTo(out) }
            }
        }
        return target
    }

    private fun open(uri: Uri): InputStream = checkNotNull(contentResolver.openInputStream(uri)) { "Cannot read $uri" }

    private fun mimeType(uri: Uri): String? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(uri).use { BitmapFactory.decodeStream(it, null, options) }
        return options.outMimeType
    }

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
