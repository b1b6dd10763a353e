package ly.img.engine

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import java.nio.ByteBuffer

/**
 * Various Scene level APIs such as scene create/load, etc.
 */
sealed interface SceneApi {
    /**
     * Create a new scene.
     * @param[sceneLayout] the `Layout` of a new scene,
     * @return the ID of the newly created scene
     */
    fun create(sceneLayout: SceneLayout = SceneLayout.FREE): DesignBlock

    /**
     * Create a new scene with defaults for a video.
     * @return the ID of the created scene
     */
    @Throws(InterruptedException::class)
    fun createForVideo(): DesignBlock

    /**
     * Create a new scene with default for an image given by the `[imageUri]`.
     * Sets the width and height of the scene to match the size of the image.
     * @param imageUri The uri identifying the image
     * @param dpi the scene `DesignUnit` will be set to `DesignUnit.MILLIMETER` and
     * `dpi` to the given value
     * @param pixelScaleFactor The scale factor assigned to each pixel of the image when
     * calculating the height and width of the scene
     * @param sceneLayout the `Layout` of a new scene
     * @return the ID of the created scene
     */
    suspend fun createFromImage(
        imageUri: Uri,
        dpi: Float = 300f,
        pixelScaleFactor: Float = 1f,
        sceneLayout: SceneLayout = SceneLayout.FREE
    ): DesignBlock

    /**
     * Unlike createFromImage, this takes no dpi, pixel scale or layout arguments.
     */
    suspend fun createFromVideo(videoUri: Uri): DesignBlock

    /**
     * Load a scene from a given `[sceneUri]`.
     * If there are multiple pages, only the first page gets loaded.
     * If there is no page in the scene, a page will be created automatically.
     * @param sceneUri the URI to the `.scene`/`.archive` file or an image with embedded scene.
     * @param overrideEditorConfig set this option only to true if the scene contents are in fact not user content. Normally you want this to be `false`.
     * @param waitForResources When true, wait for all resources (e.g. images) to be loaded.
     * @return the `DesignBlock` id of the scene
     */
    suspend fun load(sceneUri: Uri, overrideEditorConfig: Boolean = false, waitForResources: Boolean = false): DesignBlock

    /**
     * Overload taking the scene as a String instead of a Uri. Its defaults match the Uri variant,
     * so switching between the two overloads keeps the same flag behaviour.
     */
    suspend fun load(scene: String, overrideEditorConfig: Boolean = false, waitForResources: Boolean = false): DesignBlock

    /**
     * Load a scene archive from a zip `[archiveUri]`.
     * The archive, which is just a zip of a folder, which contains a `scene`/`scene.json` file and other resources.
     * If there are multiple pages, only the first page gets loaded.
     * If there is no page in the scene, a page will be created automatically.
     * @param archiveUri the URI to the zip archive
     * @param overrideEditorConfig set this option only to true if the scene contents are in fact not user content. Normally you want this to be `false`.
     * @param waitForResources When true, wait for all resources (e.g. images) to be loaded.
     * @return the `DesignBlock` id of the scene
     */
    suspend fun loadArchive(
        archiveUri: Uri,
        overrideEditorConfig: Boolean = false,
        waitForResources: Boolean = false,
    ): DesignBlock

    /**
     * Returns no block ID, unlike load and loadArchive, so a caller needing the scene afterwards
     * has to query it separately.
     */
    suspend fun applyTemplate(templateUri: Uri)

    /**
     * String counterpart of the Uri overload above; it likewise returns nothing.
     */
    suspend fun applyTemplate(template: String)

    /**
     * Takes the scene ID as a plain Int, like saveToString. The whole archive is returned in one
     * ByteBuffer rather than written to a Uri.
     */
    suspend fun saveToArchive(scene: Int): ByteBuffer

    /**
     * Takes the scene ID as a plain Int, not a DesignBlock. The default scheme list is built anew
     * on each call that omits it. Passing an explicit list replaces all five default entries
     * rather than adding to them.
     */
    suspend fun saveToString(
        scene: Int,
        allowedResourceSchemes: List<String> = listOf("blob", "bundle", "file", "http", "https")
    ): String

    @Throws(InterruptedException::class)
    fun getLayout(): SceneLayout
    /**
     * Declares InterruptedException like getLayout, so both directions of the layout accessor need
     * the same handling.
     */
    @Throws(InterruptedException::class)
    fun setLayout(layout: SceneLayout)

    /**
     * Declares no InterruptedException, unlike the layout accessors beside it.
     */
    fun getDesignUnit(): DesignUnit

    /**
     * Declares no InterruptedException, so Java callers need no try block here.
     */
    fun setDesignUnit(designUnit: DesignUnit)


    /**
     * Returns, the pages of the scene in the active stack
     */
    fun getPages(): List<DesignBlock>

    /**
     * Finds the current page of the main camera or null if no page was found
     * This page is the page with the biggest area intersecting the cameras viewport or the page
     * containing the block with the highest screen space coverage or the closest page to the camera
     */
    fun getCurrentPage(): DesignBlock?
    fun getMode(): SceneMode

    /**
     * Gets the ID of the currently open scene, or null.
     */
    fun get(): DesignBlock?

    /**
     * Emits when the active scene changes.
     */
    fun onActiveChanged(): Flow<Unit>

    /**
     * The getter declares no exception, while the setter below may throw InterruptedException.
     */
    fun getZoomLevel(): Float
    /**
     * Only this setter of the zoom pair can throw InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun setZoomLevel(level: Float)

    /**
     * Emits Unit only, so the new value has to be read again with getZoomLevel.
     */
    fun onZoomLevelChanged(): Flow<Unit>

    /**
     * Zoom to visually fit the given block in the viewport
     * @param paddingLeft Padding on the left as factor between -1.0 and 1.0. The sign
     * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     * @param paddingTop Padding on the top as factor between -1.0 and 1.0. The sign
     * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     * @param paddingRight Padding on the right as factor between -1.0 and 1.0. The sign
     * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     * @param paddingBottom Padding on the bottom as factor between -1.0 and 1.0. The sign
     * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     */
    suspend fun zoomToBlock(
        block: DesignBlock,
        paddingLeft: Float = 0f,
        paddingTop: Float = 0f,
        paddingRight: Float = 0f,
        paddingBottom: Float = 0f,
    )

    /**
     * Non-suspending variant of [zoomToBlock].
     */
    fun immediateZoomToBlock(
        block: DesignBlock,
        paddingLeft: Float = 0f,
        paddingTop: Float = 0f,
        paddingRight: Float = 0f,
        paddingBottom: Float = 0f,
        forceUpdate: Boolean = false,
    )

    /**
     * Enable automatic zoom adjustment for given block and axis
     * When the zoom level changes or the camera position changes, we check if the given [block] is outside of the camera's viewport and zoom/translate to fit it back in.
     * @param paddingLeft Padding on the left as factor between -1.0 and 1.0. The sign
     *    * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     * @param paddingTop Padding on the top as factor between -1.0 and 1.0. The sign
     *    * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     * @param paddingRight Padding on the right as factor between -1.0 and 1.0. The sign
     *    * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     * @param paddingBottom Padding on the bottom as factor between -1.0 and 1.0. The sign
     *    * depends on the block's layout direction. If no padding is desired (therefore default), set it to 0.
     */
    @Throws(InterruptedException::class)
    fun enableZoomAutoFit(
        block: DesignBlock,
        axis: ZoomAutoFitAxis,
        paddingLeft: Float = 0f,
        paddingTop: Float = 0f,
        paddingRight: Float = 0f,
        paddingBottom: Float = 0f,
    )

    /**
     * Per-block counterpart of enableZoomAutoFit; it takes no axis, unlike the enable call.
     */
    @Throws(InterruptedException::class)
    fun disableZoomAutoFit(block: DesignBlock)

    /**
     * Check if the given block's zoom is automatically adjusted.
     */
    @Throws(InterruptedException::class)
    fun isZoomAutoFitEnabled(block: DesignBlock): Boolean

    /**
     * Enable camera position clamping so that the camera doesn't move outside of the given [blocks].
     * If you enable this on a block, make sure to either disable it again before you destroy the block or destroy all cameras referencing that block before destroying the block.
     * @param paddingLeft Padding on the left as factor between -1.0 and 1.0, default is 0.
     * @param paddingTop Padding on the top as factor between -1.0 and 1.0, default is 0.
     * @param paddingRight Padding on the right as factor between -1.0 and 1.0, default is 0.
     * @param paddingBottom Padding on the bottom as factor between -1.0 and 1.0, default is 0.
     * @param scaledPaddingLeft The engine will zoom so that the block fits the viewport and only then clamps the position. Use this to add padding on top of the standard fit zoom level. The value is a factor and the sign depends on the position of the [blocks].
     * @param scaledPaddingTop The engine will zoom so that the block fits the viewport and only then clamps the position. Use this to add padding on top of the standard fit zoom level. The value is a factor and the sign depends on the position of the [blocks].
     * @param scaledPaddingRight The engine will zoom so that the block fits the viewport and only then clamps the position. Use this to add padding on top of the standard fit zoom level. The value is a factor and the sign depends on the position of the [blocks].
     * @param scaledPaddingBottom The engine will zoom so that the block fits the viewport and only then clamps the position. Use this to add padding on top of the standard fit zoom level. The value is a factor and the sign depends on the position of the [blocks].
     */
    fun enableCameraPositionClamping(
        blocks: List<DesignBlock>,
        paddingLeft: Float = 0f,
        paddingTop: Float = 0f,
        paddingRight: Float = 0f,
        paddingBottom: Float = 0f,
        scaledPaddingLeft: Float = 0f,
        scaledPaddingTop: Float = 0f,
        scaledPaddingRight: Float = 0f,
        scaledPaddingBottom: Float = 0f,
    )

    /**
     * Takes no block list, so it turns clamping off as a whole. Per the enable docs, do this
     * before destroying a block that clamping still refers to.
     */
    fun disableCameraPositionClamping()

    /**
     * Accepts either a block or a scene ID.
     */
    fun isCameraPositionClampingEnabled(blockOrScene: DesignBlock): Boolean

    /**
     * Clamps the main camera's maximum zoom level. The sign of the padding value depends on the
     * block's x axis direction.
     * @param minZoomLimit Zoom factor, e.g. 2.0 means the camera can only zoom in until 200%, default is -1.0 (no limit).
     * @param maxZoomLimit Zoom factor, e.g. 2.0 means the camera can only zoom out until 200%, default is -1.0 (no limit).
     */
    fun enableCameraZoomClamping(
        blocks: List<DesignBlock>,
        minZoomLimit: Float = -1f,
        maxZoomLimit: Float = -1f,
        paddingLeft: Float = 0f,
        paddingTop: Float = 0f,
        paddingRight: Float = 0f,
        paddingBottom: Float = 0f,
    )

    /**
     * Like the position variant, this takes no blocks and turns zoom clamping off as a whole.
     */
    fun disableCameraZoomClamping()

    /**
     * Check if scene's camera zoom clamping is enabled.
     */
    fun isCameraZoomClampingEnabled(blockOrScene: DesignBlock): Boolean

    /**
     * Returns a list of design blocks that are found in the viewport of all cameras
     */
    @Throws(InterruptedException::class)
    fun findNearestToViewPortCenterByKind(blockKind: String): List<DesignBlock>

    /**
     * Returns a list of design blocks that are found in the viewport of all cameras
     */
    @Deprecated(
        "Use type safe overload instead.",
        ReplaceWith("this.findNearestToViewPortCenterByType(DesignBlockType.)"),
    )
    /**
     * String-typed overload kept for compatibility. The overload taking a DesignBlockType below
     * does the same lookup with a type-checked argument.
     */
    @Throws(InterruptedException::class)
    fun findNearestToViewPortCenterByType(blockType: String): List<DesignBlock>

    /**
     * Returns a list of design blocks that are found in the viewport of all cameras
     */
    @Throws(InterruptedException::class)
    fun findNearestToViewPortCenterByType(blockType: DesignBlockType): List<DesignBlock>
}
