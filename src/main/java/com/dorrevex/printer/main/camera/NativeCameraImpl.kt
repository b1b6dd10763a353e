/*
 * Takes a photo through the main activity's camera launcher and returns the saved image's URI
 * string, or null. takePicture creates a file, gets a URI for it from the file provider, launches
 * the camera, then suspends on a deferred that setResult completes with the camera outcome. On
 * success the image is rewritten on the IO dispatcher with its EXIF orientation applied to the
 * pixels, and the tag is then reset.
 */
package com.dorrevex.printer.main.camera

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import com.dorrevex.printer.logic.main.data.IMAGE_QUALITY
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.printer.FileWriter
import com.dorrevex.printer.main.utils.HiPrintFileProvider
import com.dorrevex.printer.util.openInputStream
import com.dorrevex.printer.util.readBitmap
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NativeCameraImpl(
    private val fileWriter: FileWriter
) : NativeCamera {

    /**
     * Pending result of the latest launch, replaced on each takePicture call, so setResult
     * completes only the most recent one and does nothing when none exists.
     */
    private var deferred: CompletableDeferred<Boolean>? = null

    override suspend fun takePicture(): String? {
        // Returns null without launching when the provided activity isn't a MainActivity.
        val activity = DI.provideActivity() as? MainActivity ?: return null
        // Created before launching so that a result delivered right after launch finds it.
        deferred = CompletableDeferred()
        val image: File = fileWriter.createFile()
        val imageUri: Uri = HiPrintFileProvider.getUriForFile(activity, image)
        // The outcome reaches this class only through setResult.
        activity.cameraLauncher.launch(imageUri)

        // Suspends until setResult is called; false gives null and skips the rotation step.
        return if (deferred?.await() == true) {
            withContext(Dispatchers.IO) {
                correctExifRotation(
                    activity = activity,
                    path = imageUri.toString()
                )
            }

            imageUri.toString()
        } else null
    }

    override fun setResult(success: Boolean) {
        deferred?.complete(success)
    }

    /**
     * Reads the orientation from the same URI that it later overwrites, all on the IO dispatcher.
     */
    @Suppress("SwallowedException", "LongMethod")
    private suspend fun correctExifRotation(
        activity: MainActivity,
        path: String
    ) {
        withContext(Dispatchers.IO) {
            val cr: ContentResolver = activity.contentResolver
            val tuUri: Uri = path.toUri()
            // The descriptor stays open while the image is rewritten
            cr.openFileDescriptor(tuUri, "rw")?.use { descriptor ->
                val orientation: Int = ExifInterface(descriptor.fileDescriptor).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1
                )

                // Returns without changes if the image can't be opened or decoded, leaving the
                // file as the camera wrote it.
                val imageStream: InputStream = openInputStream(cr, path) ?: return@withContext
                var bitmap: Bitmap = readBitmap(imageStream) ?: return@withContext
                // Undefined and normal orientations need no transform; for example, a 4000x3000
                // image tagged ROTATE_90 becomes 3000x4000 after a 90 degree turn.
                if (orientation != 0 && orientation != ExifInterface.ORIENTATION_NORMAL) {
                    val matrix = Matrix()
                    when (orientation) {
                        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.preScale(-1f, 1f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.preScale(1f, -1f)
                        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                        // Transpose and transverse each combine a quarter turn with a horizontal
                        // mirror.
                        ExifInterface.ORIENTATION_TRANSPOSE -> {
                            matrix.postRotate(90f)
                            matrix.postScale(-1f, 1f)
                        }
                        ExifInterface.ORIENTATION_TRANSVERSE -> {
                            matrix.postRotate(-90f)
                            matrix.postScale(-1f, 1f)
                        }
                    }

                    bitmap = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                    )
                }

                // Mode "w" overwrites the file with the re-encoded JPEG at IMAGE_QUALITY.
                cr.openOutputStream(tuUri, "w")?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, it)
                }

                // Marks the orientation as normal so that viewers honoring EXIF don't turn the
                // already-rotated pixels a second time.
                cr.openFileDescriptor(tuUri, "rw")?.use {
                    with(ExifInterface(it.fileDescriptor)) {
                        resetOrientation()
                        saveAttributes()
                    }
                }
            }
        }
    }

}
