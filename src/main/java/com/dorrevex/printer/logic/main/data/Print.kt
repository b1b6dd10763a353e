package com.dorrevex.printer.logic.main.data

import org.threeten.bp.LocalDateTime

/**
 * LocalDateTime holds no zone, so times from different zones may misorder.
 */
data class Print (
    val contentPath: String,
    val lastPrintedTime: LocalDateTime,
    val folderPath: String = contentPath,
    val editorSceneArchivePath: String? = null,
    val sceneType: SceneType = SceneType.PHOTO
) {
    /**
     * The other version's form: the print's folder, its image (the content path) and its editor scene.
     */
    constructor(
        folderPath: String,
        imagePath: String,
        editorSceneArchivePath: String?,
        lastPrintedTime: LocalDateTime,
        sceneType: SceneType
    ) : this(imagePath, lastPrintedTime, folderPath, editorSceneArchivePath, sceneType)

    val imagePath get() = contentPath
}
