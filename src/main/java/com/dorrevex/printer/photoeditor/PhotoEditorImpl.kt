/*
 * Launches the image editor on a preview image and turns its activity result into a suspending
 * EditResult. editFile stores a CompletableDeferred, and openEditor builds a settings list with
 * the app's stickers, frames, fonts, filters and print crop ratios, then starts the editor from
 * the tracked host activity. onActivityResult completes that deferred. On success the exported
 * file is passed through the media scanner, and its scanned path is returned together with the
 * edit data read from CustomEventTracker. Lifecycle callbacks supply the host activity and end the
 * wait when the editor activity is destroyed.
 */
package com.dorrevex.printer.photoeditor

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.photoeditor.EditResult
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.PreviewImage
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.assets.filter.basic.FilterPackBasic
import ly.img.android.pesdk.assets.font.basic.FontPackBasic
import ly.img.android.pesdk.assets.sticker.emoticons.StickerPackEmoticons
import ly.img.android.pesdk.assets.sticker.shapes.StickerPackShapes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.PhotoEditorBuilder
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.panels.item.ToolItem

/**
 * tmpDir is the folder that receives each exported result file; results are delivered through
 * onActivityResult, so the host must forward its results here.
 */
class PhotoEditorImpl(private val tmpDir: File) :
    PhotoEditor, ActivityResult, EmptyActivityLifecycleCallbacks {

    /**
     * Host used to launch the editor and to run the media scan; openEditor does nothing while it
     * is null.
     */
    private var activity: Activity? = null

    /**
     * Attached to every settings list before launch, while the result data is read back through
     * CustomEventTracker's class-level edits, addedFrameId and addedStickerIds.
     */
    private val customEventTracker = CustomEventTracker()

    /**
     * Holds the pending edit. It is null when no edit is running or its result is being scanned,
     * and each editFile call replaces
     * it, so only one edit can be waited on at a time.
     */
    private var def: CompletableDeferred<EditResult?>? = null

    /**
     * The deferred is created before the editor starts so that any result arriving afterwards has
     * something to complete.
     */
    override suspend fun editFile(image: PreviewImage): EditResult {
        def = CompletableDeferred()
        openEditor(image)
        // A null completion (cancel, no output path, unrelated request) becomes an empty
        // EditResult, and the field is cleared once the wait ends.
        return (def?.await() ?: EditResult()).also { def = null }
    }

    /**
     * Only an activity whose string form contains "MainActivity" becomes the host; every other
     * activity leaves the field unchanged.
     */
    override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(act, savedInstanceState)
        if (act.toString().contains("MainActivity")) {
            activity = act
        }
    }

    override fun onActivityDestroyed(act: Activity) {
        // If the editor closes without a usable result, this ends the wait with an empty
        // EditResult; after a successful result the deferred was already detached, and an already
        // completed deferred ignores a second complete.
        if (act is PhotoEditorActivity) def?.complete(EditResult())
        // Dropping the destroyed host keeps openEditor from launching on a dead activity.
        if (act == activity) activity = null

        super.onActivityDestroyed(act)
    }

    private fun openEditor(image: PreviewImage) {
        activity?.let {
            val settingsList = createPhotoEditorSettingsList(image, it)

            // The editor loads the image from its contentPath parsed as a Uri.
            settingsList.getSettingsModel(LoadSettings::class.java).source =
                Uri.parse(image.contentPath)
            // The shared tracker is cleared before each launch so that values from an earlier
            // session are not reported again.
            customEventTracker.clear()
            settingsList.setEventTracker(customEventTracker)

            // PESDK_RESULT is the request code that onActivityResult later matches.
            PhotoEditorBuilder(it)
                .setSettingsList(settingsList)
                .startActivityForResult(it, PESDK_RESULT)
        }
    }

    /**
     * Assets must be registered in config first; the UI lists below refer to them by id.
     */
    private fun createPhotoEditorSettingsList(image: PreviewImage, activity: Activity) =
        PhotoEditorSettingsList().apply {
            // stickers and frame assets
            val hiPrintStickers = getHiPrintStickersAssets(false) + getWhiteFrameAsset() +
                    getHiPrintDynamicFrameAssets()
            // The false flag registers the plain sticker drawables, under the same ids that the
            // shadowed picker items use.
            config.addAsset(*hiPrintStickers.toTypedArray())

            // configure Main menu
            configureMenu().apply {
                // filters
                getSettingsModel(UiConfigFilter::class.java).setFilterList(
                    FilterPackBasic.getFilterPack()
                )
                // fonts
                getSettingsModel(UiConfigText::class.java).setFontList(FontPackBasic.getFontPack())
                // frames
                getSettingsModel(UiConfigFrame::class.java).setFrameList(
                    arrayListOf<FrameItem>().apply {
                        // The frame list order is none, white, then the frame set chosen by
                        // isLandscape, for example landscape frames for a rotated 3000x4000
                        // portrait.
                        add(getNoneFrameItem())
                        add(getWhiteFrameItem())
                        addAll(if (image.isLandscape()) getHiPrintLandscapeFrameItems() else getHiPrintPortraitFrameItems())
                    }
                )
                // stickers
                getSettingsModel(UiConfigSticker::class.java).setStickerLists(
                    createHiPrintStickerCategory(),
                    StickerPackEmoticons.getStickerCategory(),
                    StickerPackShapes.getStickerCategory()
                )
                // crop ratios
                getSettingsModel(AssetConfig::class.java)
                    .getAssetMap(CropAspectAsset::class.java)
                    .clear()

                // The default crop map was emptied just above, so only free crop, 1:1, 16:10 and
                // 10:16 exist, and these ids must match the aspect items and the forced crop
                // below.
                getSettingsModel(AssetConfig::class.java)
                    .getAssetMap(CropAspectAsset::class.java)
                    .add(
                        CropAspectAsset.FREE_CROP,
                        CropAspectAsset("aspect_1_1", 1, 1, false),
                        CropAspectAsset("aspect_16_10", 16, 10, false),
                        CropAspectAsset("aspect_10_16", 10, 16, false)
                    )

                val icon = ImageSource.create(R.drawable.imgly_icon_custom_crop)

                // Menu order is free, square, portrait 10:16, landscape 16:10; the three print
                // ratios take their labels from the app's strings via the activity.
                getSettingsModel(UiConfigAspect::class.java)
                    .setAspectList(
                        CropAspectItem(
                            "imgly_crop_free",
                            R.string.pesdk_transform_button_freeCrop,
                            icon
                        ),
                        CropAspectItem(
                            "aspect_1_1",
                            activity.getString(R.string.square_aspect_ratio_name)
                        ),
                        CropAspectItem(
                            "aspect_10_16",
                            activity.getString(R.string.portrait_print_aspect_ratio_name)
                        ),
                        CropAspectItem(
                            "aspect_16_10",
                            activity.getString(R.string.landscape_print_aspect_ratio_name)
                        )
                    )

                // The crop tool is not opened automatically at start.
                getSettingsModel(UiConfigAspect::class.java)
                    .setForceCropMode(UiConfigAspect.ForceCrop.SHOW_TOOL_NEVER)
                // The forced crop is limited to the two print ratios, portrait 10:16 and landscape
                // 16:10.
                getSettingsModel(TransformSettings::class.java)
                    .setForceCrop("aspect_10_16", "aspect_16_10")

                // result
                val settings = getSettingsModel(PhotoEditorSaveSettings::class.java).apply {
                    // Each launch writes to a new file in tmpDir named with a random int, such as
                    // result_ followed by that number.
                    outputToUri = Uri.fromFile(
                        File(
                            tmpDir,
                            "result_${Random.nextInt()}"
                        )
                    )
                    // PNG is used when the path or the name ends with png in any letter case, for
                    // example IMG.Png; otherwise the editor's default export format stays.
                    if (image.contentPath.endsWithPng() || image.name.endsWithPng())
                        exportFormat = ImageExportFormat.PNG
                }
                // EXPORT_ALWAYS makes the editor write an output file even when nothing was
                // edited.
                settings.outputMode = OutputMode.EXPORT_ALWAYS
            }
        }

    /**
     * Returns the same list so it can be chained; the order of the six tools sets the order of the
     * main menu.
     */
    private fun PhotoEditorSettingsList.configureMenu() = apply {
        getSettingsModel(UiConfigMainMenu::class.java).setToolList(
            ToolItem(
                "imgly_tool_adjustment",
                R.string.pesdk_adjustments_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_adjust)
            ),
            ToolItem(
                "imgly_tool_filter",
                R.string.pesdk_filter_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_filters)
            ),
            ToolItem(
                "imgly_tool_text_design",
                R.string.pesdk_textDesign_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_text_design)
            ),
            ToolItem(
                "imgly_tool_sticker_selection",
                R.string.pesdk_sticker_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_sticker)
            ),
            ToolItem(
                "imgly_tool_frame_replacement",
                R.string.pesdk_frame_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_frame)
            ),
            ToolItem(
                "imgly_tool_transform",
                R.string.pesdk_transform_title_name,
                ImageSource.create(R.drawable.imgly_icon_tool_transform)
            )
        )
    }

    /**
     * Only PESDK_RESULT with RESULT_OK and an intent yields a file; a cancel or any other request
     * code completes with null, and other result codes leave the wait open until the editor is
     * destroyed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == PESDK_RESULT) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val data = EditorSDKResult(intent)

                val uri = data.resultUri
                // Detaches the pending edit so the editor's destroy callback leaves it for the scan.
                val pending = def
                def = null

                // The exit event is tracked before scanning, even when no output path follows.
                track(EventType.ExitPhotoEditor(CustomEventTracker.edits))

                // Without a file path the waiter gets null, which editFile turns into an empty
                // EditResult.
                val uriPath = uri?.path ?: run { pending?.complete(null); return }
                // The scan registers the export with the media store, and the path from its
                // callback becomes the EditResult path.
                MediaScannerConnection.scanFile(activity, arrayOf(uriPath), null) { path, _ ->
                    val res = EditResult(
                        path,
                        CustomEventTracker.edits,
                        CustomEventTracker.addedFrameId,
                        CustomEventTracker.addedStickerIds
                    )
                    pending?.complete(res)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                def?.complete(null)
            }
        } else {
            def?.complete(null)
        }
    }

    /**
     * These lifecycle overrides only pass the call to the interface defaults.
     */
    override fun onActivityPaused(act: Activity) {
        super.onActivityPaused(act)
    }

    override fun onActivityResumed(act: Activity) {
        super.onActivityResumed(act)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        super.onActivitySaveInstanceState(activity, bundle)
    }

    override fun onActivityStarted(act: Activity) {
        super.onActivityStarted(act)
    }

    override fun onActivityStopped(act: Activity) {
        super.onActivityStopped(act)
    }

    companion object {
        /**
         * Request code passed to startActivityForResult and checked in onActivityResult.
         */
        const val PESDK_RESULT = 1
    }
}
