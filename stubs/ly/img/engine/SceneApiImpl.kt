// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) scene API implementation: the stand-in engine never runs, so every call fails as on an engine that was not started.
package ly.img.engine

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import ly.img.engine.internal.api.engineNotRunning
import java.nio.ByteBuffer

/**
 * No engine is held here, so the mode, pages and currentPage properties throw on every read,
 * because they read through the getters. Each suspend call also throws at once, without
 * suspending. The engine's own scene API returns values once the engine has started.
 */
class SceneApiImpl internal constructor() : SceneApi {
    @get:JvmName("mode")
    val mode: SceneMode
        get() = getMode()

    @get:JvmName("pages")
    val pages: List<DesignBlock>
        get() = getPages()

    @get:JvmName("currentPage")
    val currentPage: DesignBlock?
        get() = getCurrentPage()

    override fun create(sceneLayout: SceneLayout): DesignBlock = engineNotRunning()

    override fun createForVideo(): DesignBlock = engineNotRunning()

    override suspend fun createFromImage(imageUri: Uri, dpi: Float, pixelScaleFactor: Float, sceneLayout: SceneLayout): DesignBlock =
        engineNotRunning()

    override suspend fun createFromVideo(videoUri: Uri): DesignBlock = engineNotRunning()

    override suspend fun load(sceneUri: Uri, overrideEditorConfig: Boolean, waitForResources: Boolean): DesignBlock = engineNotRunning()

    override suspend fun load(scene: String, overrideEditorConfig: Boolean, waitForResources: Boolean): DesignBlock = engineNotRunning()

    override suspend fun loadArchive(archiveUri: Uri, overrideEditorConfig: Boolean, waitForResources: Boolean): DesignBlock =
        engineNotRunning()

    override suspend fun applyTemplate(templateUri: Uri): Unit = engineNotRunning()

    override suspend fun applyTemplate(template: String): Unit = engineNotRunning()

    override suspend fun saveToArchive(scene: Int): ByteBuffer = engineNotRunning()

    override suspend fun saveToString(scene: Int, allowedResourceSchemes: List<String>): String = engineNotRunning()

    override fun getLayout(): SceneLayout = engineNotRunning()

    override fun setLayout(layout: SceneLayout): Unit = engineNotRunning()

    override fun getDesignUnit(): DesignUnit = engineNotRunning()

    override fun setDesignUnit(designUnit: DesignUnit): Unit = engineNotRunning()

    override fun getPages(): List<DesignBlock> = engineNotRunning()

    override fun getCurrentPage(): DesignBlock? = engineNotRunning()

    override fun getMode(): SceneMode = engineNotRunning()

    override fun get(): DesignBlock? = engineNotRunning()

    override fun onActiveChanged(): Flow<Unit> = engineNotRunning()

    override fun getZoomLevel(): Float = engineNotRunning()

    override fun setZoomLevel(level: Float): Unit = engineNotRunning()

    override fun onZoomLevelChanged(): Flow<Unit> = engineNotRunning()

    override suspend fun zoomToBlock(
        block: DesignBlock,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
    ): Unit = engineNotRunning()

    override fun immediateZoomToBlock(
        block: DesignBlock,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
        forceUpdate: Boolean,
    ): Unit = engineNotRunning()

    override fun enableZoomAutoFit(
        block: DesignBlock,
        axis: ZoomAutoFitAxis,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
    ): Unit = engineNotRunning()

    override fun disableZoomAutoFit(block: DesignBlock): Unit = engineNotRunning()

    override fun isZoomAutoFitEnabled(block: DesignBlock): Boolean = engineNotRunning()

    override fun enableCameraPositionClamping(
        blocks: List<DesignBlock>,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
        scaledPaddingLeft: Float,
        scaledPaddingTop: Float,
        scaledPaddingRight: Float,
        scaledPaddingBottom: Float,
    ): Unit = engineNotRunning()

    override fun disableCameraPositionClamping(): Unit = engineNotRunning()

    override fun isCameraPositionClampingEnabled(blockOrScene: DesignBlock): Boolean = engineNotRunning()

    override fun enableCameraZoomClamping(
        blocks: List<DesignBlock>,
        minZoomLimit: Float,
        maxZoomLimit: Float,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
    ): Unit = engineNotRunning()

    override fun disableCameraZoomClamping(): Unit = engineNotRunning()

    override fun isCameraZoomClampingEnabled(blockOrScene: DesignBlock): Boolean = engineNotRunning()

    override fun findNearestToViewPortCenterByKind(blockKind: String): List<DesignBlock> = engineNotRunning()

    @Deprecated("Use type safe overload instead.", ReplaceWith("this.findNearestToViewPortCenterByType(DesignBlockType.)"))
    override fun findNearestToViewPortCenterByType(blockType: String): List<DesignBlock> = engineNotRunning()

    override fun findNearestToViewPortCenterByType(blockType: DesignBlockType): List<DesignBlock> = engineNotRunning()
}
