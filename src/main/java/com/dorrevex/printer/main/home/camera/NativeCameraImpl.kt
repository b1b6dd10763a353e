/*
 * Captures a photo via the system camera app, returning a content URI string for the saved image.
 * A new file from the file writer is the output target, and the call suspends until the camera
 * activity returns.
 */
package com.dorrevex.printer.main.home.camera

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.afollestad.inlineactivityresult.coroutines.startActivityAwaitResult
import com.dorrevex.printer.R
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.printer.FileWriter

class NativeCameraImpl(
    private val fileWriter: FileWriter
) : NativeCamera {

    override suspend fun takePicture(): String? {
        // Without an activity to launch from, no capture is attempted.
        val context: MainActivity = DI.provideActivity() as MainActivity? ?: return null
        val file = fileWriter.createFile()

        val photoUri = FileProvider.getUriForFile(
            context,
            context.getString(R.string.file_provider),
            file
        )

        val intent = Intent("android.media.action.IMAGE_CAPTURE").apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }

        val result = context.startActivityAwaitResult(intent)
        // Cancellation yields null.
        if (!result.success) return null

        return photoUri.toString()
    }

}
