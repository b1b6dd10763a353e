/*
 * Turns the activity's image picker into a suspending call. pickImage creates a fresh deferred,
 * launches an ACTION_PICK intent for external images, and suspends until setResult completes that
 * deferred with the chosen URI or null.
 */
package com.dorrevex.printer.main.imagepicker

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity

import kotlinx.coroutines.CompletableDeferred

object NativeImagePickerImpl: NativeImagePicker {

    // Completed through setResult once the activity's picker launcher returns.
    private var deferred: CompletableDeferred<Uri?>? = null

    override suspend fun pickImage(): String? {
        // Returns null at once when DI's activity is not a MainActivity, before any deferred is
        // created.
        val activity = DI.provideActivity() as? MainActivity ?: return null
        deferred = CompletableDeferred()

        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activity.imagePickerLauncher.launch(pickIntent)

        val result = deferred?.await() ?: return null

        // A null URI gives null; any other URI comes back in its string form.
        return result?.toString()
    }

    /**
     * With no pending deferred nothing happens, and a deferred that is already complete keeps its
     * first value.
     */
    override fun setResult(imageUri: Uri?) {
        deferred?.complete(imageUri)
    }
}
