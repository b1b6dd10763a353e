/*
 * Models a picture chosen for printing, with its zoom state, an optional edited version, and the
 * edits, template and sticker ids behind that version. Instances are immutable, and the extension
 * functions return copies that callers must keep. calculateImageZoomData fits an image to a
 * PrinterType's dimensions. updateWithEditedImage attaches an edited Image whose zoom is freshly
 * calculated. updateImageZoomData later replaces the zoom on whichever version is shown. The
 * Parcelable code writes and reads fields in one fixed order and nests edited images recursively.
 */
package com.dorrevex.printer.logic.main.data

import android.os.Parcel
import android.os.Parcelable
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.creativeeditor.CreativeEditorEdit
import com.dorrevex.printer.logic.main.utils.ZoomData
import java.net.URLConnection
import kotlin.math.min

data class PreviewImage(
    val contentPath: String,
    val name: String,
    val mimeType: MimeType,
    val orientation: Int,
    val width: Int,
    val height: Int,
    val zoomData: ZoomData? = null,
    val loaded: Boolean = false,
    val editedImage: PreviewImage? = null,
    val edits: List<CreativeEditorEdit> = emptyList(),
    val templateId: String? = null,
    val stickerIds: Set<String> = emptySet(),
) : Parcelable {

    /**
     * True when either dimension is zero; calculateImageZoomData then gives the image a fixed zoom
     * of 1.
     */
    val isSizeMissing get() = width == 0 || height == 0
    val isEdited get() = isZoomed || editedImage != null
    /**
     * True only when an initial zoom was recorded and the current zoom differs from it; a null
     * zoomData or a null initialZoom counts as not zoomed.
     */
    val isZoomed get() = zoomData?.let { it.initialZoom != null && it.initialZoom != it.zoom } == true

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly: optional objects are preceded by a
     * 1 or 0 presence flag, and collections by their size.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentPath)
        parcel.writeString(name)
        // Stored by enum name so that valueOf can restore it when reading.
        parcel.writeString(mimeType.name)
        parcel.writeInt(orientation)
        parcel.writeInt(width)
        parcel.writeInt(height)
        zoomData?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if(loaded) 1 else 0)
        editedImage?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(edits.size)
        edits.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(templateId)
        parcel.writeInt(stickerIds.size)
        stickerIds.forEach { parcel.writeString(it) }
    }

    class Creator : Parcelable.Creator<PreviewImage> {
        /**
         * Reads fields in writeToParcel's order; contentPath, name and mimeType use !!, so a null
         * in any of them throws.
         */
        override fun createFromParcel(parcel: Parcel) = PreviewImage(
            contentPath = parcel.readString()!!,
            name = parcel.readString()!!,
            mimeType = MimeType.valueOf(parcel.readString()!!),
            orientation = parcel.readInt(),
            width = parcel.readInt(),
            height = parcel.readInt(),
            zoomData = if (parcel.readInt() == 0) null else ZoomData.CREATOR.createFromParcel(parcel),
            loaded = parcel.readInt() != 0,
            editedImage = if (parcel.readInt() == 0) null else PreviewImage.CREATOR.createFromParcel(parcel),
            edits = List(parcel.readInt()) { CreativeEditorEdit.CREATOR.createFromParcel(parcel) },
            templateId = parcel.readString(),
            stickerIds = List(parcel.readInt()) { parcel.readString()!! }.toSet()
        )

        override fun newArray(size: Int) = arrayOfNulls<PreviewImage?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewImage> = Creator()
    }
}

/**
 * The edited image's loaded flag wins when an edited image exists; otherwise this image's own flag
 * is used.
 */
val PreviewImage.isLoaded get() = editedImage?.loaded ?: loaded

fun PreviewImage.isTooSmall(printerType: PrinterType): Boolean {
    // Landscape images are compared rotated, except on three-inch printers
    val isLandscape = width > height && printerType != PrinterType.THREE_INCH

    val imageWidth = if (isLandscape) height else width
    val imageHeight = if (isLandscape) width else height

    // For example, a 200x300 portrait image counts as too small if 200 is below printerType.height
    // or 300 is below printerType.width.
    return imageWidth < printerType.height || imageHeight < printerType.width
}

/**
 * The edits, template and sticker ids go on the nested edited preview, not on the returned outer
 * one, and both are marked loaded.
 */
fun PreviewImage.updateWithEditedImage(
    printerType: PrinterType,
    editedImage: Image,
    edits: List<CreativeEditorEdit>,
    templateId: String?,
    stickerIds: Set<String>
): PreviewImage =
    copy(
        loaded = true,
        editedImage = editedImage.toPreview().calculateImageZoomData(printerType).copy(
            loaded = true,
            edits = edits,
            templateId = templateId,
            stickerIds = stickerIds
        )
    )

/**
 * Applies the new zoom to the edited image when there is one, otherwise to this image, and keeps
 * that target's existing initialZoom so isZoomed still compares against the auto-fit value.
 */
fun PreviewImage.updateImageZoomData(zoomData: ZoomData): PreviewImage =
    editedImage?.let {
        copy(
            editedImage = it.copy(
                zoomData = zoomData.copy(initialZoom = it.zoomData?.initialZoom),
                loaded = true
            )
        )
    } ?: copy(zoomData = zoomData.copy(initialZoom = this.zoomData?.initialZoom), loaded = true)

fun PreviewImage.calculateImageZoomData(printerType: PrinterType): PreviewImage =
    if (isSizeMissing) {
        copy(
            zoomData = ZoomData(
                zoom = 1f,
                initialZoom = 1f,
                minZoom = 1f,
                maxZoom = 1f
            )
        )
    } else {
        // Landscape images are compared rotated, except on three-inch printers
        val isLandscape = width > height && printerType != PrinterType.THREE_INCH

        val imageWidth = if (isLandscape) height else width
        val imageHeight = if (isLandscape) width else height

        // Take a printer with height 600 and width 400. A 200x300 portrait image gives ratios
        // 0.333 and 0.75, so zoom starts at 0.333. A 4000x3000 landscape image is swapped to
        // 3000x4000, gives ratios 5 and 10, and is capped at 1.
        val widthToHeightRatio = imageWidth.toFloat() / printerType.height.toFloat()
        val heightToWidthRatio = imageHeight.toFloat() / printerType.width.toFloat()

        // The result is never above 1, and the next line keeps it at least 0.0625, which matches
        // minZoom.
        var imageAutoZoom = min(widthToHeightRatio, heightToWidthRatio).coerceAtMost(1f)
        imageAutoZoom = imageAutoZoom.coerceAtLeast(0.0625f).coerceAtMost(16f)

        // initialZoom equals zoom here, so a freshly calculated preview is not zoomed.
        copy(
            zoomData = ZoomData(
                zoom = imageAutoZoom,
                initialZoom = imageAutoZoom,
                minZoom = 0.0625f,
                maxZoom = 16f
            ),
            loaded = true
        )
    }

/**
 * The image's MIME type is guessed from its path.
 */
fun Image.toPreview(
    edits: List<CreativeEditorEdit> = emptyList(),
    templateId: String? = null,
    stickerIds: Set<String> = emptySet()
) = PreviewImage(
    contentPath,
    displayName,
    MimeType.fromMimeTypeString(URLConnection.guessContentTypeFromName(contentPath)),
    orientation,
    width,
    height,
    edits = edits,
    templateId = templateId,
    stickerIds = stickerIds
)
