/*
 * Stores each saved image as a file in printsDir and lists the files back as Print records. The
 * file's modification time stands for the last printed time: save and updateLastPrintedTime set it
 * from the injected clock, and getAllPrints and getPrintFromUri read it back. Times are turned
 * into LocalDateTime in the clock's zone.
 */
package com.dorrevex.printer.main.home.prints

import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.home.prints.PrintsRepository
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime

class PrintsRepositoryImpl(
    private val printsDir: File,
    private val clock: Clock
) : PrintsRepository {
    override suspend fun save(imageData: ImageData) {
        withContext(Dispatchers.IO) {
            // Creates the folder on the first save and does nothing if it already exists.
            printsDir.mkdirs()
            val file = File(printsDir, generateFileName()).also { it.createNewFile() }
            file.writeBytes(imageData.bytes)
            // Uses the clock's time instead of the write time, so the sort order follows the
            // injected clock.
            file.setLastModified(clock.millis())
            file
        }
    }

    override suspend fun updateLastPrintedTime(print: Print) {
        print.contentPath.toUri().toFile().setLastModified(clock.millis())
    }

    override suspend fun delete(print: Print) {
        print.contentPath.toUri().toFile().delete()
    }

    override suspend fun getAllPrints(): List<Print> {
        // listFiles returns null when the folder is missing, for example before the first save, so
        // the result is an empty list.
        val printsFiles = printsDir.listFiles() ?: emptyArray()
        return printsFiles
            .map { file ->
                Print(
                    contentPath = Uri.fromFile(file).toString(),
                    lastPrintedTime = file.lastModified().toLocalDateTime()
                )
            }
            .sortedByDescending { it.lastPrintedTime }
    }

    override fun getPrintFromUri(contentPath: String): Print =
        Print(
            contentPath = contentPath,
            lastPrintedTime = contentPath.toUri().toFile().lastModified().toLocalDateTime()
        )

    /**
     * A random UUID keeps the names of separate saves from colliding in practice.
     */
    private fun generateFileName() = "${UUID.randomUUID()}.jpg"

    /**
     * Epoch millis 0 with a UTC clock zone gives 1970-01-01T00:00.
     */
    private fun Long.toLocalDateTime(): LocalDateTime =
        Instant.ofEpochMilli(this).atZone(clock.zone).toLocalDateTime()
}
