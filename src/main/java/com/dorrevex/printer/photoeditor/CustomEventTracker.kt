/*
 * Tracks which photo editor edits, frame and stickers were used, and limits the frame choices to
 * the image's aspect ratio. All tracked data lives in the companion object, so it is shared by
 * every instance and persists after the tracker is parcelled and recreated. onSave, onFrameAdded
 * and onStickersAdded only add to or overwrite that shared state, and clear() must be called to
 * reset it between editing sessions. onTransform does not touch the tracked data; it rebuilds the
 * frame list in the frame UI configuration.
 */
package com.dorrevex.printer.photoeditor

import android.os.Parcel
import android.os.Parcelable
import com.dorrevex.printer.common.log
import com.dorrevex.printer.common.replaceWith
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditorEdit
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.EventTracker
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.panels.item.FrameItem

private const val LANDSCAPE_ASPECT_RATIO = "1.6"
private const val PORTRAIT_ASPECT_RATIO = "0.625"

class CustomEventTracker() : EventTracker() {

    /**
     * Always writes a nonzero marker, so CREATOR rebuilds a fresh instance instead of returning
     * null; no tracked data is written because it lives in the companion object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    fun onSave(
        colorAdjustmentSettings: ColorAdjustmentSettings,
        filterSettings: FilterSettings,
        transformSettings: TransformSettings,
        frameSettings: FrameSettings
    ) {
        val hasChangesColorAdjustment = colorAdjustmentSettings.hasChanges()
        val hasChangesFilter = filterSettings.hasChanges()
        val hasChangesTransform = transformSettings.hasChanges()
        val hasChangesFrame = frameSettings.hasChanges()
        // Edits are appended in the order ADJUST, FRAME, FILTER, TRANSFORM, and a second call
        // without clear() adds duplicates.
        if (hasChangesColorAdjustment) edits.add(PhotoEditorEdit.ADJUST)
        if (hasChangesFrame) edits.add(PhotoEditorEdit.FRAME)
        if (hasChangesFilter) edits.add(PhotoEditorEdit.FILTER)
        if (hasChangesTransform) edits.add(PhotoEditorEdit.TRANSFORM)
    }

    fun onFrameAdded(frameSettings: FrameSettings) {
        val frameId = frameSettings.frameConfig.idWithoutVersion
        // Choosing the none frame leaves any earlier frame id in place rather than resetting it to
        // null.
        if (frameId != "imgly_frame_none") {
            addedFrameId = frameId
        }
    }

    fun onStickersAdded(layerList: LayerListSettings) {
        val stickers = layerList.layerSettingsList.filterIsInstance<ImageStickerLayerSettings>()
        // Only image stickers are counted, and toSet collapses repeated uses of one sticker into a
        // single id.
        val stickerIds = stickers.map { it.stickerConfig.idWithoutVersion }.toSet()
        addedStickerIds.replaceWith(stickerIds)
    }

    fun onTransform(transformSettings: TransformSettings) {
        val exportAspectRatio = transformSettings.aspectConfig.aspect

        log("image transformed to: $exportAspectRatio")

        val frameList = mutableListOf<FrameItem>()
        val defaultFrames = listOf(getNoneFrameItem(), getWhiteFrameItem())

        frameList.addAll(defaultFrames)

        // Only an exact 1.6 ratio (16:10) or 0.625 ratio (10:16) adds the matching print frames;
        // any other ratio offers just the none and white frames.
        if (exportAspectRatio == LANDSCAPE_ASPECT_RATIO.toBigDecimal()) {
            frameList.addAll(getHiPrintLandscapeFrameItems())
        } else if (exportAspectRatio == PORTRAIT_ASPECT_RATIO.toBigDecimal()) {
            frameList.addAll(getHiPrintPortraitFrameItems())
        }

        transformSettings.getSettingsModel(UiConfigFrame::class.java).setFrameList(frameList)
    }

    /**
     * Resets the shared companion state that every instance sees.
     */
    fun clear() {
        edits.clear()
        addedFrameId = null
        addedStickerIds.clear()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomEventTracker> = object : Parcelable.Creator<CustomEventTracker> {
            override fun createFromParcel(source: Parcel): CustomEventTracker? {
                return when (source.readInt()) {
                    // A zero marker yields null; writeToParcel writes 1, so a new instance is
                    // produced.
                    0 -> null
                    else -> CustomEventTracker()
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<CustomEventTracker>(size)
        }

        /**
         * Shared by all instances and kept until clear() is called.
         */
        val edits: MutableList<PhotoEditorEdit> = mutableListOf()
        var addedFrameId: String? = null
        var addedStickerIds: MutableSet<String> = mutableSetOf()
    }
}
