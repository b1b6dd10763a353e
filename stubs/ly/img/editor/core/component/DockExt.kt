// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Dock presets and buttons: only what the first commit's files call, made of the first commit's dock parts.
package ly.img.editor.core.component

import android.content.ContentValues
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.iconpack.AddCameraBackground
import ly.img.editor.core.iconpack.AddGalleryBackground
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.adjustments
import ly.img.editor.core.iconpack.plus
import ly.img.editor.core.iconpack.shapes
import ly.img.editor.core.iconpack.StickerEmoji
import ly.img.editor.core.iconpack.TextFields
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.sheet.SheetType

@Composable
fun Dock.Companion.rememberForDesign(): Dock = Dock.remember(
    listBuilder = Dock.ListBuilder.remember {
        add(rememberForDesignElementsLibrary)
        add(rememberForDesignSystemGallery)
        add(rememberForDesignSystemCamera)
        add(rememberForDesignImagesLibrary)
        add(rememberForDesignTextLibrary)
        add(rememberForDesignShapesLibrary)
    },
    horizontalArrangement = rememberForDesignHorizontalArrangement,
)

@Composable
fun Dock.Companion.rememberForPhoto(
    decoration: @Composable Dock.Scope.(@Composable () -> Unit) -> Unit = { it() },
    listBuilder: EditorComponent.ListBuilder<Dock.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> = Dock.ListBuilder.remember {
        add { Dock.Button.rememberCrop() }
        add { Dock.Button.rememberAdjustments() }
        add { Dock.Button.rememberFilter() }
        add { Dock.Button.rememberEffect() }
        add { Dock.Button.rememberBlur() }
    },
): Dock = Dock.remember(decoration = decoration, listBuilder = listBuilder)

@Composable
fun Dock.Companion.rememberForApparel(): Dock = Dock.remember(
    visible = rememberForApparelIsVisible,
    listBuilder = Dock.ListBuilder.remember(rememberForApparelListBuilder),
    horizontalArrangement = rememberForApparelHorizontalArrangement,
)

@Composable
fun Dock.Companion.rememberForPostcard(): Dock = Dock.remember(
    visible = { PostcardIsNotPreview },
    listBuilder = Dock.ListBuilder.remember {
        add { PostcardAssetLibraryButton }
        add { PostcardDivider }
        add { PostcardGreetingFontButton }
    },
    horizontalArrangement = { PostcardArrangement },
)

/** The video dock's buttons are not in the first commit, so its list is empty. */
@Composable
fun Dock.Companion.rememberForVideo(): Dock = Dock.remember(listBuilder = Dock.ListBuilder.remember { })

@Composable
fun Dock.Button.Companion.rememberElementsLibrary(): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.elementsLibrary"),
    onClick = { ElementsLibraryClick() },
    vectorIcon = { getElementsLibraryIcon() },
    text = { getElementsLibraryLabel() },
)

@Composable
fun Dock.Button.Companion.rememberImagesLibrary(): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.imagesLibrary"),
    onClick = { imagesLibraryOpen() },
    vectorIcon = { imagesLibraryIcon() },
    text = { imagesLibraryLabel() },
)

@Composable
fun Dock.Button.Companion.rememberShapesLibrary(): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.shapesLibrary"),
    onClick = {
        editorContext.eventHandler.send(
            EditorEvent.Sheet.Open(SheetType.LibraryAdd(libraryCategory = editorContext.assetLibrary.shapes(editorContext.engine.scene.getMode()))),
        )
    },
    vectorIcon = { IconPack.shapes },
    text = { stringResource(R.string.ly_img_editor_asset_library_section_shapes) },
)

@Composable
fun Dock.Button.Companion.rememberAssetLibrary(
    visible: @Composable Dock.ButtonScope.() -> Boolean = EditorComponent.alwaysVisible,
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.assetLibrary"),
    visible = visible,
    onClick = {
        editorContext.eventHandler.send(
            EditorEvent.Sheet.Open(SheetType.LibraryAdd(libraryCategory = editorContext.assetLibrary.elements(editorContext.engine.scene.getMode()))),
        )
    },
    vectorIcon = { IconPack.plus },
    text = { stringResource(R.string.ly_img_editor_timeline_add_clip_option_library) },
)

/** Picks an image with the system photo picker and adds it to the image uploads, as the camera result does. */
@Composable
fun Dock.Button.Companion.rememberSystemGallery(): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.systemGallery"),
    onClick = {
        editorContext.eventHandler.send(
            EditorEvent.LaunchContract(
                ActivityResultContracts.PickVisualMedia(),
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            ) { uri ->
                if (uri != null) {
                    AssetSourceType.imageUploads.addUri(editorContext.engine, uri, "image")
                }
            },
        )
    },
    vectorIcon = { IconPack.AddGalleryBackground },
    text = { stringResource(R.string.ly_img_editor_asset_library_section_gallery) },
)

/** Takes a picture into a new media store entry and adds it to the image uploads; a cancelled capture removes the entry. */
@Composable
fun Dock.Button.Companion.rememberSystemCamera(): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.systemCamera"),
    onClick = {
        val contentResolver = editorContext.activity.contentResolver
        val uri = requireNotNull(contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()))
        editorContext.eventHandler.send(
            EditorEvent.LaunchContract(ActivityResultContracts.TakePicture(), uri) { success ->
                if (success) {
                    AssetSourceType.imageUploads.addUri(editorContext.engine, uri, "image")
                } else {
                    contentResolver.delete(uri, null, null)
                }
            },
        )
    },
    vectorIcon = { IconPack.AddCameraBackground },
    text = { stringResource(R.string.ly_img_editor_dock_button_camera) },
)

@Composable
fun Dock.Button.Companion.rememberTextLibrary(
    tint: (@Composable Dock.ButtonScope.() -> Color)? = null,
    onClick: Dock.ButtonScope.() -> Unit = {
        editorContext.eventHandler.send(
            EditorEvent.Sheet.Open(SheetType.LibraryAdd(libraryCategory = editorContext.assetLibrary.text(editorContext.engine.scene.getMode()))),
        )
    },
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.textLibrary"),
    onClick = onClick,
    vectorIcon = { IconPack.TextFields },
    text = { stringResource(R.string.ly_img_editor_dock_button_text) },
    tint = tint,
)

@Composable
fun Dock.Button.Companion.rememberStickersLibrary(
    tint: (@Composable Dock.ButtonScope.() -> Color)? = null,
    onClick: Dock.ButtonScope.() -> Unit = {
        editorContext.eventHandler.send(
            EditorEvent.Sheet.Open(SheetType.LibraryAdd(libraryCategory = editorContext.assetLibrary.stickers(editorContext.engine.scene.getMode()))),
        )
    },
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.stickersLibrary"),
    onClick = onClick,
    vectorIcon = { IconPack.StickerEmoji },
    text = { stringResource(R.string.ly_img_editor_dock_button_stickers) },
    tint = tint,
)

@Composable
fun Dock.Button.Companion.rememberCrop(
    visible: @Composable Dock.ButtonScope.() -> Boolean = { isCropSelected() },
    tint: (@Composable Dock.ButtonScope.() -> Color)? = null,
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.crop"),
    visible = visible,
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Crop(mode = SheetType.Crop.Mode.PageCrop))) },
    vectorIcon = { getCropIcon() },
    text = { getCropLabel() },
    tint = tint,
)

@Composable
fun Dock.Button.Companion.rememberAdjustments(
    visible: @Composable Dock.ButtonScope.() -> Boolean = {
        remember(this) {
            val scene = editorContext.engine.scene
            editorContext.engine.block.isAllowedByScope(scene.getCurrentPage() ?: scene.getPages()[0], "appearance/adjustments")
        }
    },
    tint: (@Composable Dock.ButtonScope.() -> Color)? = null,
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.adjustments"),
    visible = visible,
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Adjustments())) },
    vectorIcon = { IconPack.adjustments },
    text = { stringResource(R.string.ly_img_editor_dock_button_adjustments) },
    tint = tint,
)

@Composable
fun Dock.Button.Companion.rememberFilter(
    visible: @Composable Dock.ButtonScope.() -> Boolean = rememberFilterIsVisible,
    tint: (@Composable Dock.ButtonScope.() -> Color)? = null,
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.filter"),
    visible = visible,
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Filter())) },
    vectorIcon = rememberFilterIcon,
    text = rememberFilterText,
    tint = tint,
)

@Composable
fun Dock.Button.Companion.rememberEffect(
    visible: @Composable Dock.ButtonScope.() -> Boolean = { isEffectSelected() },
    tint: (@Composable Dock.ButtonScope.() -> Color)? = null,
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.effect"),
    visible = visible,
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Effect())) },
    vectorIcon = { getEffectIcon() },
    text = { getEffectLabel() },
    tint = tint,
)

@Composable
fun Dock.Button.Companion.rememberBlur(
    visible: @Composable Dock.ButtonScope.() -> Boolean = { isBlurSelected() },
    tint: (@Composable Dock.ButtonScope.() -> Color)? = null,
): Dock.Button = Dock.Button.remember(
    id = EditorComponentId("ly.img.component.dock.button.blur"),
    visible = visible,
    onClick = { editorContext.eventHandler.send(EditorEvent.Sheet.Open(SheetType.Blur())) },
    vectorIcon = { getBlurIcon() },
    text = { getBlurLabel() },
    tint = tint,
)
