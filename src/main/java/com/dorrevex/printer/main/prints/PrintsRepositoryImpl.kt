/*
 * Stores each print on disk as its own folder under printsDir and reads these folders back as
 * Print records. Each folder holds a JPEG image, an optional copy of the scene archive, and the
 * scene type written as JSON. save writes a folder on the IO dispatcher, and getAllPrints turns
 * both folders and loose .jpg files into Prints, newest first. The image file's modification time
 * serves as the last-printed time, so touching that file reorders the list. Paths leave this class
 * as file URI strings and are turned back into files with toFile.
 */
package com.dorrevex.printer.main.prints

import android.net.Uri
import androidx.core.net.toFile
import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.dorrevex.printer.logic.main.data.EditorScene
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.data.SceneType
import com.dorrevex.printer.logic.main.root.PrintsRepository
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import java.io.File
import java.lang.reflect.Type
import java.util.UUID

class PrintsRepositoryImpl(
    private val printsDir: File,
    private val clock: Clock
) : PrintsRepository {

    /**
     * Lazy, so the Moshi instance is only built on the first save or load that needs the scene
     * type.
     */
    private val sceneTypeAdapter: JsonConverterAdapter<SceneType> by lazy {
        SceneType::class.java.toJsonConverterAdapter()
    }

    override suspend fun save(imageData: ImageData, editorScene: EditorScene) {
        withContext(Dispatchers.IO) {
            printsDir.mkdirs()
            // A random UUID names each folder, so every save makes a new print and never
            // overwrites an earlier one.
            val printFolder = printsDir.childFile(UUID.randomUUID().toString())
            printFolder.mkdirs()
            printFolder.childFile(IMAGE_FILE_NAME).apply {
                writeBytes(imageData.bytes)
                // The image's mtime, taken from the injected clock, is what loadPrintFromFolder
                // later reports as lastPrintedTime.
                setLastModified(clock.millis())
            }
            // A scene without a uri stores no archive, and the loaded Print then has a null
            // editorSceneArchivePath.
            editorScene.uri?.toFile()?.let {
                printFolder.childFile(SCENE_ARCHIVE_FILE_NAME).apply {
                    it.copyTo(target = this, overwrite = true)
                }
            }
            printFolder.childFile(SCENE_TYPE_FILE_NAME).writeJson(
                value = editorScene.type,
                adapter = sceneTypeAdapter
            )
            printFolder.setLastModified(clock.millis())
        }
    }

    override suspend fun updateLastPrintedTime(imagePath: String) {
        // Touches the image file, not the folder, because lastPrintedTime is read from the image's
        // mtime; toFile throws if the string is not a file URI.
        Uri.parse(imagePath).toFile().setLastModified(clock.millis())
    }

    override suspend fun delete(print: Print) {
        // For a legacy print, folderPath points at the .jpg itself, so this deletes only that
        // file.
        Uri.parse(print.folderPath).toFile().deleteRecursively()
    }

    override suspend fun getAllPrints(): List<Print> = withContext(Dispatchers.IO) {
        // listFiles gives null when printsDir is missing or unreadable; orEmpty turns that into an
        // empty result.
        printsDir.listFiles().orEmpty()
            .mapNotNull { file ->
                when {
                    file.isDirectory -> loadPrintFromFolder(file)
                    // A .jpg at the top level, in any letter case such as "OLD.JPG", is read as a
                    // legacy print with no folder.
                    file.isFile &&
                            "jpg".equals(other = file.extension, ignoreCase = true) ->
                        loadLegacyPrint(file)

                    else -> null
                }
            }
            .sortedByDescending { print -> print.lastPrintedTime }
    }

    private fun loadPrintFromFolder(folder: File): Print? {
        val image = folder.childFile(IMAGE_FILE_NAME)
        // A folder without image.jpg, such as one whose save did not finish, is skipped.
        if (!image.exists()) {
            return null
        }
        val archive = folder.childFile(SCENE_ARCHIVE_FILE_NAME)
        val sceneTypeFile = folder.childFile(SCENE_TYPE_FILE_NAME)
        val sceneType = if (sceneTypeFile.exists()) {
            // A JSON null in the file also falls back to PHOTO.
            sceneTypeFile.readJson(sceneTypeAdapter) ?: SceneType.PHOTO
        } else {
            SceneType.PHOTO
        }

        return Print(
            folderPath = Uri.fromFile(folder).toString(),
            imagePath = Uri.fromFile(image).toString(),
            editorSceneArchivePath = archive
                .takeIf { it.exists() }
                ?.let { Uri.fromFile(it).toString() },
            lastPrintedTime = image.lastModified().toLocalDateTime(),
            sceneType = sceneType
        )
    }

    private fun loadLegacyPrint(file: File): Print {
        return Print(
            folderPath = Uri.fromFile(file).toString(),
            imagePath = Uri.fromFile(file).toString(),
            editorSceneArchivePath = null,
            lastPrintedTime = file.lastModified().toLocalDateTime(),
            sceneType = SceneType.PHOTO
        )
    }

    /**
     * The clock's zone sets the wall time; for example, 0 ms with a UTC zone gives
     * 1970-01-01T00:00.
     */
    private fun Long.toLocalDateTime(): LocalDateTime {
        return Instant.ofEpochMilli(this)
            .atZone(clock.zone)
            .toLocalDateTime()
    }

    private fun File.childFile(name: String): File {
        return File(this, name)
    }

    private fun <T> File.writeJson(value: T, adapter: JsonConverterAdapter<T>) {
        writeText(adapter.toJson(value))
    }

    private fun <T> File.readJson(adapter: JsonConverterAdapter<T>): T? {
        return if (exists()) {
            adapter.fromJson(readText())
        } else {
            null
        }
    }
}

private const val IMAGE_FILE_NAME = "image.jpg"
private const val SCENE_ARCHIVE_FILE_NAME = "scene_archive"
private const val SCENE_TYPE_FILE_NAME = "scene_type"

// Moshi-backed JSON adapter for the given type
private fun <T> Type.toJsonConverterAdapter(): JsonConverterAdapter<T> =
    object : JsonConverterAdapter<T> {
        // Each adapter builds its own Moshi; KotlinJsonAdapterFactory lets it handle Kotlin
        // classes by reflection.
        private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        private val moshiTypeAdapter: JsonAdapter<T> = moshi.adapter(this@toJsonConverterAdapter)

        override fun toJson(t: T): String = moshiTypeAdapter.toJson(t)

        @Suppress("UNCHECKED_CAST")
        override fun fromJson(t: String): T = moshiTypeAdapter.fromJson(t) as T
    }
