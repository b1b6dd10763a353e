// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri

/** Reads the editor's result Intent. */
class EditorSDKResult(intent: Intent) {
    val resultUri: Uri? = intent.getStringExtra(EXTRA_RESULT_URI)?.let(Uri::parse)

    companion object {
        const val EXTRA_RESULT_URI = "ly.img.android.pesdk.RESULT_URI"
    }
}
